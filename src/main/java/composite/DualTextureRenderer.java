/*
 * A TextureRenderer that also holds a primary and a secondary SurfaceTexture;
 * DualSurfaceReleaseListener later releases each texture and its surface through
 * SurfaceReleaseListener.
 */
package composite;

import android.graphics.SurfaceTexture;
import android.os.Handler;

import gl.GlContext;
import render.TextureRenderer;

import java.util.concurrent.Executor;

/**
 * Renderer with a primary and a secondary input texture.
 */
public final class DualTextureRenderer extends TextureRenderer {
    public SurfaceTexture primaryTexture;
    public SurfaceTexture secondaryTexture;

    public DualTextureRenderer(GlContext glContext, Executor executor, Handler handler) {
        super(glContext, executor, handler);
    }
}
