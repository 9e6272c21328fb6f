package playback;

/**
 * A task that may fail with an exception.
 */
public interface GuardedTask {
    void run() throws Exception;
}
