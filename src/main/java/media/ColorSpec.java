package media;

/**
 * A color space, range and transfer.
 */
public final class ColorSpec {
    /** sRGB, BT.709 primaries, full range: what a Bitmap holds. */
    public static final ColorSpec BITMAP_DEFAULT = new ColorSpec(1, 1, 2);

    public final int colorSpace;
    public final int colorRange;
    public final int colorTransfer;

    public ColorSpec(final int colorSpace, final int colorRange, final int colorTransfer) {
        this.colorSpace = colorSpace;
        this.colorRange = colorRange;
        this.colorTransfer = colorTransfer;
    }
}
