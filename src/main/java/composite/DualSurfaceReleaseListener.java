package composite;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import render.SurfaceReleaseListener;

/**
 * Releases one of a dual renderer's input textures and its surface once the consumer is done with them.
 */
public final class DualSurfaceReleaseListener implements Runnable {
    private final DualTextureRenderer renderer;
    private final SurfaceTexture texture;
    private final Surface surface;

    public DualSurfaceReleaseListener(DualTextureRenderer renderer, SurfaceTexture texture, Surface surface) {
        this.renderer = renderer;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void run() {
        SurfaceReleaseListener.release(renderer, texture, surface);
    }
}
