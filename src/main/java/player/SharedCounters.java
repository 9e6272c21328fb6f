package player;

/**
 * Counters shared between threads, guarded by their own monitor.
 */
public final class SharedCounters {
}
