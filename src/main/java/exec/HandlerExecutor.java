/*
 * Executor that runs each command by posting it to the given Handler, so commands run later on
 * that handler's Looper thread in post order.
 */
package exec;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Executor that posts commands to a Handler.
 */
public final class HandlerExecutor implements Executor {
    public final int kind;
    public final Handler handler;

    public HandlerExecutor(int kind, Handler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
