// Stand-in for the maker's utility library (com.lb.library): Android version checks.
package com.lb.library;

import android.os.Build;

public final class VersionUtil {

    /** Scoped storage applies from Android 10 (API 29). */
    public static boolean isScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
