package metrics;

import android.os.SystemClock;

import source.PeriodId;

import java.util.ArrayList;
import java.util.List;

/**
 * Stamps analytics events with the time and period they belong to and sends them to listeners.
 */
public final class EventCollector {
    public final PeriodQueue periodQueue = new PeriodQueue();
    public final List<Listener> listeners = new ArrayList<>();

    /** Event time for periodId, now. */
    public EventTime createEventTime(PeriodId periodId) {
        return new EventTime(SystemClock.elapsedRealtime(), periodId);
    }

    /** Sends the event with its flag and action to each listener. */
    public void sendEvent(EventTime eventTime, int eventFlag, EventAction action) {
        for (Listener listener : listeners) {
            listener.onEvent(eventTime, eventFlag, action);
        }
    }

    /** The periods being played and read. */
    public static final class PeriodQueue {
        public PeriodId readingPeriodId;
    }

    /** When an event happened and in which period. */
    public static final class EventTime {
        public final long realtimeMs;
        public final PeriodId periodId;

        public EventTime(long realtimeMs, PeriodId periodId) {
            this.realtimeMs = realtimeMs;
            this.periodId = periodId;
        }
    }

    /** Receives analytics events. */
    public interface Listener {
        void onEvent(EventTime eventTime, int eventFlag, EventAction action);
    }
}
