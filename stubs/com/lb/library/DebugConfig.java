// Stand-in for the maker's utility library (com.lb.library): debug switches and error logging.
package com.lb.library;

import android.util.Log;

public final class DebugConfig {

    public static boolean DEBUG = false;
    /** Shows a toast with the model preload time. */
    public static boolean SHOW_PRELOAD_TIME = false;

    public static void log(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
