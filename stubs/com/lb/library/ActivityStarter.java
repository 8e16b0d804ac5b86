// Stand-in for the maker's utility library (com.lb.library): starts an activity, ignoring a missing target.
package com.lb.library;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class ActivityStarter {

    public static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("ActivityStarter", "no activity for " + intent, e);
        }
    }
}
