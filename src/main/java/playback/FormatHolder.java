package playback;

import holder.ValueHolder;

/**
 * Holds a format, whose value is what gets reported.
 */
public final class FormatHolder {
    public final ValueHolder format;

    public FormatHolder(ValueHolder format) {
        this.format = format;
    }
}
