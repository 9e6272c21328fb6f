package lifecycle;

/**
 * Lifecycle states of the app, in the order the channel reports them.
 */
public enum AppLifecycleState {
    DETACHED,
    RESUMED,
    INACTIVE,
    HIDDEN,
    PAUSED
}
