/*
 * Posts each event to a handler on the main Looper, so the emitter's success runs on the main
 * thread in send order, whichever thread called send.
 */
package events;

import android.os.Handler;
import android.os.Looper;

import channels.EventEmitter;

/**
 * Sends events to an emitter on the main thread.
 */
public final class EventDispatcher {
    public final EventEmitter emitter;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public EventDispatcher(final EventEmitter emitter) {
        this.emitter = emitter;
    }

    public void send(final Object event) {
        handler.post(() -> emitter.success(event));
    }
}
