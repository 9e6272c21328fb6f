/*
 * Log lines of the OAuth client.
 */
package oauth;

import android.util.Log;

public final class OauthLog {
    /**
     * Tags are trimmed, so padded tags log under one name; error also prints the throwable's stack
     * trace.
     */
    public static void info(String tag, String msg) {
        Log.i(tag.trim(), msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag.trim(), msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag.trim(), msg, tr);
    }
}
