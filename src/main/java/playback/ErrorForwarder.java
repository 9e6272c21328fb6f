package playback;

/**
 * Passes errors to its listener.
 */
public final class ErrorForwarder {
    public final ErrorListener listener;

    public ErrorForwarder(ErrorListener listener) {
        this.listener = listener;
    }
}
