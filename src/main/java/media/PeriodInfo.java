package media;

/**
 * A period of a timeline: its uid, the window it belongs to and its offset in that window.
 */
public final class PeriodInfo {
    public Object uid;
    public int windowIndex;
    public long windowOffset;

    public PeriodInfo() {
    }

    public PeriodInfo(Object uid, int windowIndex, long windowOffset) {
        this.uid = uid;
        this.windowIndex = windowIndex;
        this.windowOffset = windowOffset;
    }
}
