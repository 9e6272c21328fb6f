package callback;

import function.ResultConsumer;
import render.SurfaceOutput;
import render.TextureRenderer;
import surface.SurfaceResult;

/**
 * Drops a stream's output surface from a renderer (kind 1) or dual renderer (kind 2) when the stream
 * asks for it to be closed, then closes the stream.
 */
public final class SurfaceCallback implements ResultConsumer<SurfaceResult> {
    public final int kind;
    private final TextureRenderer renderer;
    private final SurfaceOutput stream;

    public SurfaceCallback(int kind, TextureRenderer renderer, SurfaceOutput stream) {
        this.kind = kind;
        this.renderer = renderer;
        this.stream = stream;
    }

    @Override
    public void accept(SurfaceResult result) {
        var surface = renderer.outputSurfaces.remove(stream);
        if (renderer.glContext.outputSurface == surface) {
            renderer.glContext.setOutputSurface(null);
        }
        result.output.close();
    }
}
