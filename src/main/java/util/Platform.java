package util;

import android.os.Build;

/**
 * Facts about the device.
 */
public final class Platform {
    /** Device, model, manufacturer and SDK level. */
    public static final String description =
            Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    private Platform() {
    }
}
