package R;

/**
 * Told once an asynchronous result succeeds or fails.
 */
public interface ResultCallback {
    void onSuccess(Object value);

    void onError(Throwable t);
}
