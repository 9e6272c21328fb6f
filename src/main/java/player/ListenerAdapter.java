package player;

/**
 * Receives component events for its owning player.
 */
public final class ListenerAdapter {
    public final PlayerImpl owner;

    public ListenerAdapter(PlayerImpl owner) {
        this.owner = owner;
    }
}
