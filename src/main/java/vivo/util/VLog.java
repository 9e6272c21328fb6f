/*
 * Debug log with an optional throwable.
 */
package vivo.util;

import android.util.Log;

public final class VLog {
    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }
}
