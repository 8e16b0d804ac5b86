// Stand-in for the maker's utility library (com.lb.library): opens and closes activities.
package com.lb.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class AndroidUtil {

    public static void start(Context context, Class<?> activityClass) {
        context.startActivity(new Intent(context, activityClass));
    }

    public static void end(Activity activity) {
        activity.finish();
    }
}
