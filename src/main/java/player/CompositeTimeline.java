package player;

import media.MediaTimeline;
import media.PeriodInfo;

import java.util.Arrays;

/**
 * Timeline made of one child timeline per source, with the children's periods in order.
 */
public final class CompositeTimeline extends MediaTimeline {
    public final MediaTimeline[] timelines;

    public CompositeTimeline(MediaTimeline... timelines) {
        super(Arrays.stream(timelines).flatMap(t -> Arrays.stream(t.periods)).toArray(PeriodInfo[]::new));
        this.timelines = timelines;
    }
}
