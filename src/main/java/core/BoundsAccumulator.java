package core;

/**
 * Grows bounds {minX, maxX, minY, maxY} to take in points mapped by a column-major 4x4 matrix.
 * Unless affine, mapped points are divided by their w.
 */
public final class BoundsAccumulator {
    public boolean affine;
    public double[] matrix;
    public double[] bounds;

    public void include(final double x, final double y) {
        double[] m = matrix;
        double w = affine ? 1.0 : m[3] * x + m[7] * y + m[15];
        double px = (m[0] * x + m[4] * y + m[12]) / w;
        double py = (m[1] * x + m[5] * y + m[13]) / w;
        bounds[0] = Math.min(bounds[0], px);
        bounds[1] = Math.max(bounds[1], px);
        bounds[2] = Math.min(bounds[2], py);
        bounds[3] = Math.max(bounds[3], py);
    }
}
