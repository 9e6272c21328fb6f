package audio;

/**
 * Passes an event to a dispatcher's listener; kind 6 is an audio sink error.
 */
public final class AudioEventTask implements Runnable {
    public final AudioRenderer.EventDispatcher dispatcher;
    public final Object argument;
    public final int kind;

    public AudioEventTask(final AudioRenderer.EventDispatcher dispatcher, final Object argument, final int kind) {
        this.dispatcher = dispatcher;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        dispatcher.listener.onAudioSinkError((Exception) argument);
    }
}
