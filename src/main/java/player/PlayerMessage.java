package player;

/**
 * A message of a type with a payload for a target.
 */
public final class PlayerMessage {
    public final Target target;
    public final int type;
    public final Object payload;
    public boolean delivered;
    public boolean processed;

    public PlayerMessage(Target target, int type, Object payload) {
        this.target = target;
        this.type = type;
        this.payload = payload;
    }

    /** Marks the message processed, and delivered when isDelivered, and wakes waiting threads. */
    public synchronized void markProcessed(boolean isDelivered) {
        delivered |= isDelivered;
        processed = true;
        notifyAll();
    }

    /** Handles messages. */
    public interface Target {
        void handleMessage(int type, Object payload) throws PlaybackFailure;
    }
}
