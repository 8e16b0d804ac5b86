// Stand-in for the maker's utility library (com.lb.library): resource and layout-direction lookups.
package com.lb.library;

import android.content.Context;
import android.view.View;

public final class ResourceUtil {

    public static int getDimensionPixelSize(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
