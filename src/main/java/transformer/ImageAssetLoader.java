package transformer;

import android.graphics.Bitmap;

import java.util.concurrent.ExecutorService;

import media.TrackFormat;

/**
 * Loads an image as a video track; its listener gets the track, the frame and errors.
 */
public class ImageAssetLoader {
    /** Told of the loader's track, frame and errors. */
    public interface Listener {
        void onTrackAdded(int trackType, TrackFormat format);

        void onFrame(Bitmap bitmap, TrackFormat format);

        void onError(ExportError error);
    }

    public final Listener listener;
    public final ExecutorService executor;
    /** Keep the bitmap's gainmap, where it has one. */
    public final boolean keepGainmap;
    /** Percent done. */
    public int progress;

    public ImageAssetLoader(final Listener listener, final ExecutorService executor, final boolean keepGainmap) {
        this.listener = listener;
        this.executor = executor;
        this.keepGainmap = keepGainmap;
    }
}
