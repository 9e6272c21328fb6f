/*
 * Static state check that throws IllegalStateException with the given message, which may be null,
 * when the expression is false.
 */
package common;

/**
 * Argument and state checks.
 */
public final class Checks {
    private Checks() {
    }

    public static void checkState(final String message, final boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
