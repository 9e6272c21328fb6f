/*
 * The application context, set when a session is made.
 */
package util;

import android.content.Context;

public final class AppContext {
    private static Context context;

    public static void set(Context appContext) {
        context = appContext;
    }

    public static Context get() {
        return context;
    }
}
