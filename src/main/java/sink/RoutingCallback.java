package sink;

import android.media.AudioRouting;

import app.tasks.DispatchTask;
import routing.AudioRoutingHandler;

/**
 * Routing listener of an audio sink's track: each change runs a kind 26 task for its handler.
 */
public final class RoutingCallback implements AudioRouting.OnRoutingChangedListener {
    public final AudioRoutingHandler routingHandler;

    public RoutingCallback(AudioRoutingHandler routingHandler) {
        this.routingHandler = routingHandler;
    }

    @Override
    public void onRoutingChanged(AudioRouting router) {
        new DispatchTask(26, routingHandler, router).run();
    }
}
