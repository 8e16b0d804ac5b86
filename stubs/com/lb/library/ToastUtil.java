// Stand-in for the maker's utility library (com.lb.library): plain toasts, safe to call from any thread.
package com.lb.library;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {

    public static void show(Context context, int textRes) {
        show(context, textRes, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int textRes, int duration) {
        post(context, context.getString(textRes), duration);
    }

    public static void show(Context context, String text) {
        post(context, text, Toast.LENGTH_SHORT);
    }

    /** Toast accepts only LENGTH_SHORT and LENGTH_LONG; any other duration shows as short. */
    private static void post(Context context, final CharSequence text, final int duration) {
        final Context appContext = context.getApplicationContext();
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }
}
