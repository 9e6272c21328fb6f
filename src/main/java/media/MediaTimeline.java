package media;

/**
 * A sequence of periods.
 */
public class MediaTimeline {
    public final PeriodInfo[] periods;

    public MediaTimeline(PeriodInfo... periods) {
        this.periods = periods;
    }

    public boolean isEmpty() {
        return periods.length == 0;
    }

    /** Copies the period with the given uid into period and returns it. */
    public PeriodInfo getPeriod(Object uid, PeriodInfo period) {
        for (PeriodInfo p : periods) {
            if (p.uid.equals(uid)) {
                period.uid = p.uid;
                period.windowIndex = p.windowIndex;
                period.windowOffset = p.windowOffset;
                return period;
            }
        }
        throw new IllegalArgumentException("No period " + uid);
    }
}
