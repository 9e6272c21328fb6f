package checks;

import common.Checks;

/**
 * State checks.
 */
public final class Assertions {
    private Assertions() {
    }

    /** Throws IllegalStateException unless expression is true. */
    public static void checkState(boolean expression) {
        Checks.checkState(null, expression);
    }
}
