package support;

import R.DispatchAdapter;
import video.FrameSink;

/**
 * Runs a deferred callback for an adapter; kind 20 tells its sink's listener of the start.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final DispatchAdapter adapter;

    public DispatchRunnable(final int kind, final DispatchAdapter adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ((FrameSink) adapter.target).listener.onStart();
    }
}
