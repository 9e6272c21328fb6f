/*
 * Runnable that, whatever its kind, casts the adapter's target to ImageAssetLoader, passes the
 * bitmap and format to that loader's listener, and then sets the loader's progress to 100.
 */
package decoding;

import android.graphics.Bitmap;

import R.DispatchAdapter;
import media.TrackFormat;
import transformer.ImageAssetLoader;

/**
 * Hands a decoded frame on; kind 12 gives the bitmap to the adapter's image loader's listener.
 */
public final class FrameTask implements Runnable {
    public final DispatchAdapter adapter;
    public final Bitmap bitmap;
    public final TrackFormat format;
    public final int kind;

    public FrameTask(final DispatchAdapter adapter, final Bitmap bitmap, final TrackFormat format, final int kind) {
        this.adapter = adapter;
        this.bitmap = bitmap;
        this.format = format;
        this.kind = kind;
    }

    @Override
    public void run() {
        final ImageAssetLoader loader = (ImageAssetLoader) adapter.target;
        loader.listener.onFrame(bitmap, format);
        // Progress is set only after onFrame returns, so a listener that throws leaves progress
        // unchanged.
        loader.progress = 100;
    }
}
