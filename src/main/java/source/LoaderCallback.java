package source;

/**
 * Told when a period wants to continue loading.
 */
public interface LoaderCallback {
    void onContinueLoading(LoadingPeriod period);
}
