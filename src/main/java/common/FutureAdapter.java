package common;

import async.ListenableResult;
import concurrent.CompleterResolver;
import concurrent.ResultCompleter;

/**
 * Builds a future that a resolver completes.
 */
public final class FutureAdapter {
    private FutureAdapter() {
    }

    /** A resolver that throws fails the future. */
    public static ListenableResult getFuture(final CompleterResolver resolver) {
        final ResultCompleter completer = new ResultCompleter();
        try {
            resolver.onChain(completer);
        } catch (RuntimeException e) {
            completer.setException(e);
        }
        return completer.future;
    }
}
