package streaming;

import source.LoadingPeriod;
import source.StreamGroupArray;

/**
 * A period that loads its streams and reports to its callback.
 */
public class StreamingPeriod implements LoadingPeriod {
    /** Told when the period wants to load more, or is prepared. */
    public Object callback;
    /** Wrappers whose preparation is still awaited. */
    public int pendingPrepareCount;
    public StreamWrapper[] wrappers;
    /** Every wrapper's groups, set once all are prepared. */
    public StreamGroupArray trackGroups;
}
