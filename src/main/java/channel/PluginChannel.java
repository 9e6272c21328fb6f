package channel;

/**
 * Named channel that passes method calls to its receiver.
 */
public final class PluginChannel {
    public final String name;
    public final Receiver receiver;

    public PluginChannel(String name, Receiver receiver) {
        this.name = name;
        this.receiver = receiver;
    }

    /** Calls method with arguments on the receiver; callback, when not null, gets the result. */
    public void invoke(String method, Object arguments, Receiver.Callback callback) {
        receiver.onCall(method, arguments, callback);
    }

    /** Handles method calls. */
    public interface Receiver {
        void onCall(String method, Object arguments, Callback callback);

        /** Receives a call's result. */
        interface Callback {
            void onResult(Object result);
        }
    }
}
