package checks;

/**
 * State checks.
 */
public final class Assertions {
    private Assertions() {
    }

    /** Throws IllegalStateException unless expression is true. */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
