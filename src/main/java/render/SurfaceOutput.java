package render;

import android.view.Surface;

import app.tasks.DispatchTask;
import function.ResultConsumer;
import surface.SurfaceResult;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * An output stream's surface, handed to a renderer that draws into it until the stream asks it to stop.
 */
public final class SurfaceOutput {
    private final Surface surface;
    private final AtomicReference<ResultConsumer<SurfaceResult>> consumer = new AtomicReference<>();
    private Executor executor;
    public boolean closed;

    public SurfaceOutput(Surface surface) {
        this.surface = surface;
    }

    /** Returns the surface; consumer hears of close requests on executor. */
    public Surface getSurface(Executor executor, ResultConsumer<SurfaceResult> consumer) {
        this.executor = executor;
        this.consumer.set(consumer);
        return surface;
    }

    /** Asks the holder of the surface to stop using it. */
    public void requestClose() {
        executor.execute(new DispatchTask(14, this, consumer));
    }

    public void close() {
        closed = true;
    }
}
