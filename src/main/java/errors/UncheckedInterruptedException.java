/*
 * Wraps an InterruptedException in a RuntimeException so it can pass through methods that declare
 * no checked exceptions.
 */
package errors;

/**
 * An interrupt rethrown unchecked.
 */
public class UncheckedInterruptedException extends RuntimeException {
    public UncheckedInterruptedException(final InterruptedException cause) {
        super(cause);
    }
}
