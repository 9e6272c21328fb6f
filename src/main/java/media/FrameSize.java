package media;

/**
 * A video frame's size in pixels.
 */
public final class FrameSize {
    public final int width;
    public final int height;

    public FrameSize(final int width, final int height) {
        this.width = width;
        this.height = height;
    }
}
