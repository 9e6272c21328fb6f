package core;

import android.os.Handler;
import android.os.HandlerThread;

import async.ListenableResult;

import java.util.HashMap;
import java.util.Map;

/**
 * The camera runtime: its state, worker thread and registered listeners, guarded by lock.
 */
public class CameraRuntime {
    public final Object lock = new Object();
    /** Listener to its owner. */
    public final Map<Object, Object> listenerRegistry = new HashMap<>();
    public final HandlerThread resources;
    public final Handler handler;
    public RuntimeState state = RuntimeState.UNINITIALIZED;
    public ListenableResult shutdownFuture;

    /** resources must be started. */
    public CameraRuntime(final HandlerThread resources) {
        this.resources = resources;
        this.handler = new Handler(resources.getLooper());
    }

    /** Lets the worker thread end once its queue is done. */
    public static void releaseResources(final HandlerThread resources) {
        resources.quitSafely();
    }
}
