package api;

/**
 * Makes a call on a connected client, completing the task source.
 */
public interface RemoteCall {
    void invokeRemote(Object client, Object taskSource);
}
