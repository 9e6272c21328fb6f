/*
 * Runs a task and then counts a latch down, so a thread waiting on the latch learns that the task
 * has finished.
 */
package util;

import java.util.concurrent.CountDownLatch;

/**
 * Runs a task, then counts the latch down.
 */
public final class LatchedRunnable implements Runnable {
    public final int kind;
    public final Runnable task;
    public final CountDownLatch latch;

    public LatchedRunnable(final int kind, final Runnable task, final CountDownLatch latch) {
        this.kind = kind;
        this.task = task;
        this.latch = latch;
    }

    @Override
    public void run() {
        task.run();
        // Reached only when task returns normally. If task throws, the latch stays as it was.
        latch.countDown();
    }
}
