/*
 * Runnable that forwards a width and height to the VideoSinkListener of the FrameSink held as
 * adapter.target.
 */
package video;

import R.DispatchAdapter;

/**
 * Passes a size change to the listener of the adapter's sink.
 */
public final class SizeTask implements Runnable {
    public final DispatchAdapter adapter;
    public final int width;
    public final int height;
    public final int kind;

    public SizeTask(final DispatchAdapter adapter, final int width, final int height, final int kind) {
        this.adapter = adapter;
        this.width = width;
        this.height = height;
        this.kind = kind;
    }

    /**
     * adapter.target is cast to FrameSink, so any other target throws ClassCastException. kind is
     * not read.
     */
    @Override
    public void run() {
        ((FrameSink) adapter.target).listener.onSizeChanged(width, height);
    }
}
