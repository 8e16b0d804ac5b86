// Stand-in for the maker's utility library (com.lb.library): shared Handler on the main thread.
package com.lb.library;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler extends Handler {

    private static final MainHandler sInstance = new MainHandler();

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    public static MainHandler getInstance() {
        return sInstance;
    }

    public void remove(Runnable runnable) {
        removeCallbacks(runnable);
    }
}
