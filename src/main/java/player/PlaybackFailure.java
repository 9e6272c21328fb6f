package player;

/**
 * A failure while handling a player message.
 */
public final class PlaybackFailure extends Exception {
    public PlaybackFailure(String message) {
        super(message);
    }
}
