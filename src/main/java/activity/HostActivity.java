/*
 * Bridges Activity callbacks into an androidx Lifecycle. Each onX override moves HostLifecycle to
 * that event's target state and notifies its observers, so LifecycleEventObservers such as
 * LifecycleBinding hear the activity's events. Back presses go through backCallbacks as a stack:
 * the last callback added handles the press, and with none the platform default finishes the
 * activity.
 */
package activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Activity with its own lifecycle; a back press goes to the most recently added back callback, or
 * finishes the activity when there is none.
 */
public class HostActivity extends Activity implements LifecycleOwner {
    /**
     * LifecycleBinding adds to the tail on ON_START and removes on ON_STOP, so the tail is the
     * most recently started binding's callback.
     */
    public final Deque<BackCallback> backCallbacks = new ArrayDeque<>();
    private final HostLifecycle lifecycle = new HostLifecycle(this);

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On create, start and resume, observers are told after super; on pause, stop and destroy
        // they are told before super, while the activity is still in its earlier platform state.
        lifecycle.move(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.move(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.move(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycle.move(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.move(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.move(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // peekLast returns null on an empty deque, which sends the press to super.onBackPressed.
        var callback = backCallbacks.peekLast();
        if (callback != null) {
            callback.handleOnBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /** Lifecycle that tells its event observers of each event the activity moves through. */
    static final class HostLifecycle extends Lifecycle {
        private final LifecycleOwner owner;
        private final List<LifecycleEventObserver> observers = new ArrayList<>();
        /**
         * Stays INITIALIZED until the first event; move then sets it to the event's target state,
         * e.g. ON_PAUSE gives STARTED and ON_DESTROY gives DESTROYED.
         */
        private State state = State.INITIALIZED;

        HostLifecycle(LifecycleOwner owner) {
            this.owner = owner;
        }

        /** Adds an event observer and brings it up to the current state. */
        @Override
        public void addObserver(LifecycleObserver observer) {
            // The cast throws ClassCastException for an observer that is not a
            // LifecycleEventObserver.
            var eventObserver = (LifecycleEventObserver) observer;
            observers.add(eventObserver);
            // Replays missed events in order: at RESUMED a new observer gets ON_CREATE, ON_START
            // and ON_RESUME; at STARTED it gets the first two; after ON_STOP (CREATED) only
            // ON_CREATE; after ON_DESTROY none, since DESTROYED is below CREATED.
            for (var event : new Event[] {Event.ON_CREATE, Event.ON_START, Event.ON_RESUME}) {
                if (state.isAtLeast(event.getTargetState())) {
                    eventObserver.onStateChanged(owner, event);
                }
            }
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return state;
        }

        void move(Event event) {
            // The state is set before notifying, so an observer calling getCurrentState sees the
            // new state.
            state = event.getTargetState();
            // Iterating a copy lets an observer remove itself during dispatch, as LifecycleBinding
            // does on ON_DESTROY, without a ConcurrentModificationException.
            for (var observer : new ArrayList<>(observers)) {
                observer.onStateChanged(owner, event);
            }
        }
    }
}
