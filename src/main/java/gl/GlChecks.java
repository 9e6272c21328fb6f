package gl;

import common.Checks;

/**
 * State checks for GL work.
 */
public final class GlChecks {
    private GlChecks() {
    }

    /** Throws IllegalStateException unless flag equals expected. */
    public static void checkFlag(boolean flag, boolean expected) {
        Checks.checkState("GL context state is " + flag, flag == expected);
    }

    /** Throws IllegalStateException unless called on thread. */
    public static void checkThread(Thread thread) {
        Checks.checkState("Not on the GL thread", Thread.currentThread() == thread);
    }
}
