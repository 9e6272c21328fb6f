// Stand-in for the JPush SDK's logger; q(e, sb, tag) logs the message with the exception under the tag via android.util.Log.
package cn.jiguang.commons.a;

import android.util.Log;

/**
 * Logger.
 */
public final class A_2 {
    private A_2() {
    }

    /** Logs message followed by the exception's message, with the exception, under tag. */
    public static void q(Throwable e, StringBuilder message, String tag) {
        Log.e(tag, message.append(e.getMessage()).toString(), e);
    }
}
