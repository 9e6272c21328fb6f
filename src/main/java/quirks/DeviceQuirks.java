/*
 * Checks the device build once, when the class loads, and keeps one instance of each quirk that
 * applies in a map keyed by its class; the shown check can add only the large JPEG quirk.
 */
package quirks;

import android.os.Build;

import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The quirks of this device, by class, found when first used.
 */
public final class DeviceQuirks {
    public static final Map<Class<?>, Object> all = new HashMap<>();

    static {
        // The && binds tighter than ||, so the second check alone adds the quirk whatever the
        // brand; the model is uppercased with Locale.US so the match does not depend on the
        // default locale.
        if ("Samsung".equalsIgnoreCase(Build.BRAND) && LargeJpegImageQuirk.a.contains(Build.MODEL.toUpperCase(Locale.US))
                || LargeJpegImageQuirk.b()) {
            all.put(LargeJpegImageQuirk.class, new LargeJpegImageQuirk());
        }
    }

    private DeviceQuirks() {
    }
}
