package playback;

/**
 * Passes errors to its listener.
 */
public final class StreamSession {
    public final ErrorListener listener;

    public StreamSession(ErrorListener listener) {
        this.listener = listener;
    }
}
