package plugin;

import events.EventDispatcher;

/**
 * Publishes its current state to its sink, if any.
 */
public class StateBroadcaster {
    public EventDispatcher sink;
    public Object state;

    public void publish() {
        if (sink != null) {
            sink.send(state);
        }
    }
}
