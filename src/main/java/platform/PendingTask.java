package platform;

import oauth.LifecycleDelegate;

/**
 * Kind 13 runs the pending work held as the delegate of a LifecycleDelegate.
 */
public final class PendingTask implements Runnable {
    public final int kind;
    public final Object target;

    public PendingTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((Runnable) ((LifecycleDelegate) target).delegate).run();
    }
}
