package gl;

import android.view.Surface;

/**
 * GL state of a renderer: its texture ids, the thread it was initialized on and the current output surface.
 */
public final class GlContext {
    public final int textureId;
    public final int primaryTextureId;
    public final int secondaryTextureId;
    public boolean initialized;
    public Thread glThread;
    public Surface outputSurface;

    public GlContext(int textureId, int primaryTextureId, int secondaryTextureId) {
        this.textureId = textureId;
        this.primaryTextureId = primaryTextureId;
        this.secondaryTextureId = secondaryTextureId;
    }

    /** Marks the context initialized on the calling thread, which becomes its GL thread. */
    public void init() {
        glThread = Thread.currentThread();
        initialized = true;
    }

    public void setOutputSurface(Surface surface) {
        outputSurface = surface;
    }
}
