// Stand-in for the maker's utility library (com.lb.library): drops taps that come too soon after the last accepted one.
package com.lb.library;

import android.os.SystemClock;

public final class ClickGuard {

    private static long sLastTime;

    public static boolean isAllowed() {
        return isAllowed(500L);
    }

    public static boolean isAllowed(long interval) {
        long now = SystemClock.elapsedRealtime();
        // a clock behind the last tap is a new clock (a new process under test): the tap counts
        if (now >= sLastTime && now - sLastTime < interval) {
            return false;
        }
        sLastTime = now;
        return true;
    }
}
