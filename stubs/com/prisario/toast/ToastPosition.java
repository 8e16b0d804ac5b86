// Stand-in for the maker's toast library (com.prisario.toast): where a toast appears.
package com.prisario.toast;

import android.view.Gravity;

public class ToastPosition {

    int mGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    int mOffsetY;

    public ToastPosition setGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public ToastPosition setOffsetY(int offsetY) {
        mOffsetY = offsetY;
        return this;
    }
}
