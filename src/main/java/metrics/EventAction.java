package metrics;

/**
 * An analytics event action, chosen by kind.
 */
public final class EventAction {
    public final int kind;

    public EventAction(int kind) {
        this.kind = kind;
    }
}
