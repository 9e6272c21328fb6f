package audio;

import android.os.Handler;

/**
 * An audio renderer that reports its events through eventDispatcher.
 */
public class AudioRenderer {
    public final EventDispatcher eventDispatcher;

    public AudioRenderer(final EventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }

    /** Told of the renderer's events. */
    public interface Listener {
        void onAudioSinkError(Exception error);
    }

    /** Posts events to listener on handler; a null handler drops them. */
    public static final class EventDispatcher {
        public final Handler handler;
        public final Listener listener;

        public EventDispatcher(final Handler handler, final Listener listener) {
            this.handler = handler;
            this.listener = listener;
        }
    }
}
