package render;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import surface.SurfaceOrder;

/**
 * Releases an input texture and its surface once the order's consumer is done with them.
 */
public final class SurfaceReleaseListener implements Runnable {
    private final TextureRenderer renderer;
    private final SurfaceOrder order;
    private final SurfaceTexture texture;
    private final Surface surface;

    public SurfaceReleaseListener(TextureRenderer renderer, SurfaceOrder order, SurfaceTexture texture, Surface surface) {
        this.renderer = renderer;
        this.order = order;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void run() {
        release(renderer, texture, surface);
        order.surface = null;
    }

    /** Stops the texture's frame callbacks, releases texture and surface and counts one input less. */
    public static void release(TextureRenderer renderer, SurfaceTexture texture, Surface surface) {
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        renderer.inputCount--;
    }
}
