// Stand-in for the maker's utility library (com.lb.library): lookups in view arrays.
package com.lb.library;

import android.view.View;

public final class ViewArrayUtil {

    public static boolean contains(View[] views, View view) {
        for (View v : views) {
            if (v == view) {
                return true;
            }
        }
        return false;
    }
}
