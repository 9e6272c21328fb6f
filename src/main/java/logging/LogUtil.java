/*
 * Static wrapper that passes tag, message and throwable unchanged to Logger.error.
 */
package logging;

import util.Logger;

/**
 * Writes to the Android log.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void error(final String tag, final String message, final Throwable error) {
        Logger.error(tag, message, error);
    }
}
