package player;

import media.MediaTimeline;
import source.PeriodId;

/**
 * A snapshot of playback: timeline, playing period, position and the position last requested.
 */
public final class PlaybackState {
    public final MediaTimeline timeline;
    public final PeriodId periodId;
    public final long position;
    public final long requestedPosition;

    public PlaybackState(MediaTimeline timeline, PeriodId periodId, long position, long requestedPosition) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.position = position;
        this.requestedPosition = requestedPosition;
    }
}
