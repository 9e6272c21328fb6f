package spatial;

import android.media.Spatializer;

/**
 * Runs the runnable whenever the spatializer is enabled, disabled or changes availability.
 */
public final class SpatializerListener implements Spatializer.OnSpatializerStateChangedListener {
    public final Runnable runnable;

    public SpatializerListener(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSpatializerEnabledChanged(Spatializer spatializer, boolean enabled) {
        runnable.run();
    }

    @Override
    public void onSpatializerAvailableChanged(Spatializer spatializer, boolean available) {
        runnable.run();
    }
}
