package video;

import R.DispatchAdapter;

/**
 * Passes a volume to the listener of the adapter's sink.
 */
public final class FloatTask implements Runnable {
    public final DispatchAdapter adapter;
    public final float value;
    public final int kind;

    public FloatTask(final DispatchAdapter adapter, final float value, final int kind) {
        this.adapter = adapter;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((FrameSink) adapter.target).listener.onVolume(value);
    }
}
