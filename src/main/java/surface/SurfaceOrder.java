package surface;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

/**
 * A consumer's request for an input surface of a given size, backed by the primary or secondary texture.
 */
public final class SurfaceOrder {
    public final Size size;
    public final boolean primary;
    public Surface surface;
    private Executor cancelExecutor;
    private Runnable cancelListener;
    private Executor releaseExecutor;
    private Runnable releaseListener;

    public SurfaceOrder(Size size, boolean primary) {
        this.size = size;
        this.primary = primary;
    }

    /** Sets the listener run on executor when the order is cancelled. */
    public void setCancelListener(Executor executor, Runnable listener) {
        cancelExecutor = executor;
        cancelListener = listener;
    }

    /** Hands the surface to the consumer; listener runs on executor once the consumer is done with it. */
    public void provideSurface(Surface surface, Executor executor, Runnable listener) {
        this.surface = surface;
        releaseExecutor = executor;
        releaseListener = listener;
    }

    /** Called by the consumer when it no longer uses the surface. */
    public void release() {
        releaseExecutor.execute(releaseListener);
    }

    /** Called by the consumer when it withdraws the order. */
    public void cancel() {
        cancelExecutor.execute(cancelListener);
    }
}
