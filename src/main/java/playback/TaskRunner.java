package playback;

/**
 * Runs guarded tasks and is told of their failures.
 */
public interface TaskRunner {
    void onFailure(Exception e);
}
