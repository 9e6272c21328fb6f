package function;

/**
 * Accepts a result.
 */
public interface ResultConsumer<T> {
    void accept(T result);
}
