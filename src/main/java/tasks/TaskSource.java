package tasks;

import java.util.concurrent.CompletableFuture;

/**
 * The completing side of a task.
 */
public final class TaskSource {
    public final CompletableFuture<Object> task = new CompletableFuture<>();

    public void setResult(final Object result) {
        task.complete(result);
    }
}
