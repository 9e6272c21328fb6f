/*
 * Tells whether the calling thread runs the main Looper; a thread without a Looper gets false.
 */
package common;

import android.os.Looper;

/**
 * Thread helpers.
 */
public final class Threads {
    private Threads() {
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
