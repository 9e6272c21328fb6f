/*
 * Runnable that forwards a seek position in microseconds and a reset flag to the VideoSinkListener
 * of the FrameSink held as adapter.target.
 */
package video;

import R.DispatchAdapter;

/**
 * Passes a seek to the listener of the adapter's sink.
 */
public final class PositionTask implements Runnable {
    public final DispatchAdapter adapter;
    public final long positionUs;
    public final boolean resetPosition;
    public final int kind;

    public PositionTask(final DispatchAdapter adapter, final long positionUs, final boolean resetPosition, final int kind) {
        this.adapter = adapter;
        this.positionUs = positionUs;
        this.resetPosition = resetPosition;
        this.kind = kind;
    }

    /**
     * adapter.target is cast to FrameSink, so any other target throws ClassCastException. kind is
     * not read here.
     */
    @Override
    public void run() {
        ((FrameSink) adapter.target).listener.onSeek(positionUs, resetPosition);
    }
}
