package events;

/**
 * Delivers events to listeners.
 */
public final class EventDispatch {
    private EventDispatch() {
    }

    /** Passes event to each listener in order. */
    public static void dispatch(Iterable<? extends Listener> listeners, Object event) {
        for (Listener listener : listeners) {
            listener.onEvent(event);
        }
    }

    /** Receives events. */
    public interface Listener {
        void onEvent(Object event);
    }
}
