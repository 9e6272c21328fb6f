package workers;

import media.FrameSize;
import video.FrameSink;

/**
 * Passes an event to a sink's listener; kind 7 is a video size.
 */
public final class SinkTask implements Runnable {
    public final int kind;
    public final FrameSink sink;
    public final Object argument;

    public SinkTask(final int kind, final FrameSink sink, final Object argument) {
        this.kind = kind;
        this.sink = sink;
        this.argument = argument;
    }

    @Override
    public void run() {
        sink.listener.onVideoSize((FrameSize) argument);
    }
}
