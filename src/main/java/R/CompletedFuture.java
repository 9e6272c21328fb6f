package R;

import async.ListenableResult;

/**
 * A result that is complete from the start.
 */
public final class CompletedFuture extends ListenableResult {
    /** Complete with null. */
    public static final ListenableResult NULL_FUTURE = new CompletedFuture(null);

    public CompletedFuture(final Object value) {
        complete(value);
    }
}
