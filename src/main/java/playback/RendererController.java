package playback;

/**
 * Passes renderer errors to its listener.
 */
public final class RendererController {
    public final RendererListener listener;

    public RendererController(RendererListener listener) {
        this.listener = listener;
    }
}
