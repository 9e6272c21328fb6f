/*
 * Immutable format whose four fields are copied from a FormatBuilder. buildUpon copies them back
 * into a fresh builder, so a changed format is built without touching this one.
 */
package media;

/**
 * An immutable track format.
 */
public final class TrackFormat {
    public final int width;
    public final int height;
    public final String sampleMimeType;
    public final ColorSpec colorInfo;

    public TrackFormat(final FormatBuilder builder) {
        width = builder.width;
        height = builder.height;
        sampleMimeType = builder.sampleMimeType;
        // colorInfo is shared by reference rather than copied; ColorSpec's fields are final.
        colorInfo = builder.colorInfo;
    }

    /** A builder holding this format's values. */
    public FormatBuilder buildUpon() {
        final FormatBuilder builder = new FormatBuilder();
        builder.width = width;
        builder.height = height;
        builder.sampleMimeType = sampleMimeType;
        builder.colorInfo = colorInfo;
        return builder;
    }
}
