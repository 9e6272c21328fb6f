package surface;

/**
 * Runs a surface action chosen by kind; kind 6 cancels the order's surface for the renderer, so the
 * surface is released as when the consumer is done with it.
 */
public final class SurfaceTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public SurfaceTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (kind == 6) {
            ((SurfaceOrder) argument).release();
        }
    }
}
