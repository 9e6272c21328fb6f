package playback;

/**
 * Reports format values to its listener.
 */
public final class FormatReporter {
    public final Listener listener;

    public FormatReporter(Listener listener) {
        this.listener = listener;
    }

    /** Receives format values. */
    public interface Listener {
        void onFormatValue(Object value);
    }
}
