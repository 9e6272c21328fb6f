package video;

import java.util.concurrent.Executor;

import media.VideoSinkListener;

/**
 * Takes video frames; its listener is told of events on executor.
 */
public class FrameSink {
    public final Executor executor;
    public final VideoSinkListener listener;
    /** Whether playback started from position 0. */
    public boolean startedAtZero;
    public long positionUs;

    public FrameSink(final Executor executor, final VideoSinkListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void reset() {
        startedAtZero = false;
        positionUs = 0;
    }
}
