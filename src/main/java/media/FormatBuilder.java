package media;

/**
 * Collects the values of a TrackFormat.
 */
public final class FormatBuilder {
    public int width;
    public int height;
    public String sampleMimeType;
    public ColorSpec colorInfo;
}
