package logging;

import android.util.Log;

/**
 * Writes to the Android log.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void error(final String tag, final String message, final Throwable error) {
        Log.e(tag, message, error);
    }
}
