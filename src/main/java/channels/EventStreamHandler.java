package channels;

/**
 * Told when a listener subscribes to an event channel or cancels.
 */
public interface EventStreamHandler {
    void onListen(EventEmitter sink);

    void onCancel();
}
