package channels;

/**
 * Sends events to a channel's listener.
 */
public interface EventEmitter {
    void success(Object event);
}
