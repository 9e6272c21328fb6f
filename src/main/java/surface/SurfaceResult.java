package surface;

import render.SurfaceOutput;

/**
 * Tells the holder of an output surface that the surface's stream asks it to stop using it.
 */
public final class SurfaceResult {
    public final SurfaceOutput output;

    public SurfaceResult(SurfaceOutput output) {
        this.output = output;
    }
}
