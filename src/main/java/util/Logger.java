/*
 * Non-instantiable static helper that logs an error with its throwable through android.util.Log.
 */
package util;

import android.util.Log;

/**
 * Logging helpers.
 */
public final class Logger {
    private Logger() {
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
