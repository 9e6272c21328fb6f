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
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        order.surface = null;
        renderer.inputCount--;
    }
}
