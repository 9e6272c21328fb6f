package routing;

import android.os.Handler;

import holder.ValueHolder;
import sink.RoutingCallback;

/**
 * Follows routing changes of an audio sink on a Handler; callback is null once released.
 */
public final class AudioRoutingHandler {
    public final Handler handler;
    public final ValueHolder sinkHolder;
    public RoutingCallback callback;

    public AudioRoutingHandler(Handler handler, ValueHolder sinkHolder) {
        this.handler = handler;
        this.sinkHolder = sinkHolder;
    }
}
