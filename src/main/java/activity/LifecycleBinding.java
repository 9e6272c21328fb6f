package activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle observer chosen by kind; kind 0 keeps a back callback registered with the activity while
 * it is started and drops the binding when the activity is destroyed.
 */
public final class LifecycleBinding implements LifecycleEventObserver {
    public final int kind;
    private final Object target;
    private final HostActivity activity;

    public LifecycleBinding(int kind, Object target, HostActivity activity) {
        this.kind = kind;
        this.target = target;
        this.activity = activity;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (kind != 0) {
            return;
        }
        var callback = (BackCallback) target;
        switch (event) {
            case ON_START -> activity.backCallbacks.add(callback);
            case ON_STOP -> activity.backCallbacks.remove(callback);
            case ON_DESTROY -> source.getLifecycle().removeObserver(this);
            default -> { }
        }
    }
}
