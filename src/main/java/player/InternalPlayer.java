package player;

/**
 * Playback side of the player that delivers messages.
 */
public final class InternalPlayer {
}
