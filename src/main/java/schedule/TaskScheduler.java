package schedule;

import android.os.Handler;

/**
 * Scheduler that posts tasks to the Handler registered on it.
 */
public final class TaskScheduler {
    public Handler handler;

    public void post(Runnable task) {
        handler.post(task);
    }
}
