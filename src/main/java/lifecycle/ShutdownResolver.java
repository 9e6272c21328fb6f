/*
 * CompleterResolver that completes the given completer with null at once and returns a label
 * naming the target, so FutureAdapter.getFuture with it yields an already completed future.
 */
package lifecycle;

import concurrent.CompleterResolver;
import concurrent.ResultCompleter;

/**
 * Completes a runtime's shutdown future with null.
 */
public final class ShutdownResolver implements CompleterResolver {
    public final int kind;
    public final Object target;

    public ShutdownResolver(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object onChain(final ResultCompleter completer) {
        completer.set(null);
        return "Shutdown[" + target + "]";
    }
}
