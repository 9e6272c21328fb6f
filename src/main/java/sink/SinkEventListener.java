package sink;

import player.ListenerAdapter;

/**
 * Receives audio sink events and hands them to the player's adapter.
 */
public final class SinkEventListener {
    public final ListenerAdapter adapter;

    public SinkEventListener(ListenerAdapter adapter) {
        this.adapter = adapter;
    }
}
