package player;

/**
 * Counts of decoder events, passed to listeners as one object.
 */
public final class EventCounters {
}
