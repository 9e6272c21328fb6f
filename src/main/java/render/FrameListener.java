package render;

import android.graphics.SurfaceTexture;

/**
 * Hears of each new frame on a renderer's input texture.
 */
public interface FrameListener {
    void onFrame(SurfaceTexture texture);
}
