// Stand-in for the maker's utility library (com.lb.library): rounded colour backgrounds with a pressed state.
package com.lb.library;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.graphics.ColorUtils;

public final class DrawableBuilderUtil {

    public static Drawable createRoundDrawable(float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /** The pressed state lays pressedOverlay over color. */
    public static Drawable createPressedDrawable(int color, int pressedOverlay, float radius) {
        return createRoundSelector(color, ColorUtils.compositeColors(pressedOverlay, color), radius);
    }

    public static Drawable createRoundSelector(int normalColor, int pressedColor, float radius) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, createRoundDrawable(radius, pressedColor));
        drawable.addState(new int[]{}, createRoundDrawable(radius, normalColor));
        return drawable;
    }
}
