package playback;

/**
 * Passes errors to its listener.
 */
public final class OutputController {
    public final ErrorListener listener;

    public OutputController(ErrorListener listener) {
        this.listener = listener;
    }
}
