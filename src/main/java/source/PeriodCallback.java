package source;

/**
 * Told when a period is prepared.
 */
public interface PeriodCallback extends LoaderCallback {
    void onPrepared(LoadingPeriod period);
}
