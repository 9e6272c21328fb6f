package async;

import java.util.concurrent.CompletableFuture;

/**
 * A result that completes later, through its completer.
 */
public class ListenableResult extends CompletableFuture<Object> {
}
