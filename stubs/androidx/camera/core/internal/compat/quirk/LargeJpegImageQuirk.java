/*
 * Stand-in for CameraX's LargeJpegImageQuirk (a CameraX internal, not served): marks devices whose
 * JPEG output has extra data after the end-of-image marker.
 */
package androidx.camera.core.internal.compat.quirk;

import android.os.Build;

import java.util.Locale;
import java.util.Set;

public class LargeJpegImageQuirk {
    /** Affected Samsung models, upper case. */
    public static final Set<String> a = Set.of("SM-A520F", "SM-A720F", "SM-G930F");

    /** Whether this device is affected apart from the Samsung list. */
    public static boolean b() {
        return "vivo".equalsIgnoreCase(Build.BRAND) && Build.MODEL.toUpperCase(Locale.US).startsWith("VIVO 1");
    }
}
