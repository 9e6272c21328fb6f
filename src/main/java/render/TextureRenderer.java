/*
 * Holds the GL context, executor and handler a texture renderer works with, plus its output
 * surfaces per SurfaceOutput. It fans each frame-available callback out to the registered frame
 * listeners in list order. SurfaceReleaseListener.release lowers inputCount as input textures are
 * let go.
 */
package render;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import gl.GlContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Renders input textures into output surfaces on its executor, telling its frame listeners of each new frame.
 */
public class TextureRenderer implements SurfaceTexture.OnFrameAvailableListener {
    public final List<FrameListener> frameListeners = new ArrayList<>();
    public final Map<SurfaceOutput, Surface> outputSurfaces = new HashMap<>();
    public final GlContext glContext;
    public final Executor executor;
    public final Handler handler;
    public int inputCount;

    public TextureRenderer(GlContext glContext, Executor executor, Handler handler) {
        this.glContext = glContext;
        this.executor = executor;
        this.handler = handler;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // The plain ArrayList is iterated unguarded, so a listener added or removed during this
        // loop makes it throw ConcurrentModificationException.
        for (FrameListener listener : frameListeners) {
            listener.onFrame(surfaceTexture);
        }
    }
}
