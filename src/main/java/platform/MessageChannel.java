package platform;

/**
 * Channel that delivers each message to the handler registered on it.
 */
public final class MessageChannel {
    public interface Handler {
        void onMessage(String message, Object reply);
    }

    public Handler handler;

    public void send(String message, Object reply) {
        if (handler != null) {
            handler.onMessage(message, reply);
        }
    }
}
