package concurrent;

import async.ListenableResult;

/**
 * Completes its future once, with a value or a throwable.
 */
public final class ResultCompleter {
    public final ListenableResult future = new ListenableResult();

    public boolean set(final Object value) {
        return future.complete(value);
    }

    public boolean setException(final Throwable t) {
        return future.completeExceptionally(t);
    }
}
