package media;

/**
 * A playback failure with the time it happened at.
 */
public final class PlaybackError extends Exception {
    public final long timeMs;

    private PlaybackError(Exception cause, long timeMs) {
        super(cause);
        this.timeMs = timeMs;
    }

    /** Wraps cause as a PlaybackError at timeMs. */
    public static PlaybackError from(Exception cause, long timeMs) {
        return new PlaybackError(cause, timeMs);
    }
}
