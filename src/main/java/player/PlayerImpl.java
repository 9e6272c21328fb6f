package player;

import events.EventDispatch;
import media.MediaTimeline;
import media.PeriodInfo;
import metrics.EventCollector;
import source.PeriodId;

import java.util.ArrayList;
import java.util.List;

/**
 * Application side of the player: applies state updates and tells its listener.
 */
public final class PlayerImpl {
    public final List<Object> sourceHolders = new ArrayList<>();
    public final List<EventDispatch.Listener> listeners = new ArrayList<>();
    public final EventCollector collector = new EventCollector();
    public final PeriodInfo period = new PeriodInfo();
    public final Listener listener;
    public PlaybackState state = new PlaybackState(new MediaTimeline(), new PeriodId(null, -1), 0L, 0L);
    public int pendingAcks;
    public boolean hasPendingDiscontinuity;
    public int pendingDiscontinuityReason;
    public int maskingWindowIndex = -1;
    public long maskingPositionMs;

    public PlayerImpl(Listener listener) {
        this.listener = listener;
    }

    /** Window of the playing period, or the masking window while the timeline is empty; 0 if unset. */
    public int getCurrentWindowIndex() {
        int index = state.timeline.isEmpty()
                ? maskingWindowIndex
                : state.timeline.getPeriod(state.periodId.uid, period).windowIndex;
        return index == -1 ? 0 : index;
    }

    /** Applies newState and reports it, with the discontinuity when one is pending. */
    public void updateState(PlaybackState newState, int timelineChangeReason, boolean positionDiscontinuity,
            int discontinuityReason, long discontinuityPositionMs, int discontinuityWindowIndex) {
        state = newState;
        listener.onStateChanged(newState, timelineChangeReason);
        if (positionDiscontinuity) {
            listener.onDiscontinuity(discontinuityReason, discontinuityWindowIndex, discontinuityPositionMs);
        }
    }

    /** Receives player state changes. */
    public interface Listener {
        void onStateChanged(PlaybackState state, int timelineChangeReason);

        void onDiscontinuity(int reason, int windowIndex, long positionMs);
    }
}
