package gl;

/**
 * State checks for GL work.
 */
public final class GlChecks {
    private GlChecks() {
    }

    /** Throws IllegalStateException unless flag equals expected. */
    public static void checkFlag(boolean flag, boolean expected) {
        if (flag != expected) {
            throw new IllegalStateException("GL context state is " + flag);
        }
    }

    /** Throws IllegalStateException unless called on thread. */
    public static void checkThread(Thread thread) {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Not on the GL thread");
        }
    }
}
