// Stand-in for the maker's utility library (com.lb.library): state colour lists and state drawables.
package com.lb.library;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

public final class ColorUtil {

    private static final int SELECTED = android.R.attr.state_selected;
    private static final int ENABLED = android.R.attr.state_enabled;
    private static final int FOCUSED = android.R.attr.state_focused;
    private static final int PRESSED = android.R.attr.state_pressed;

    private static ColorStateList create(int state, int onColor, int otherColor) {
        return new ColorStateList(new int[][]{{state}, {}}, new int[]{onColor, otherColor});
    }

    public static ColorStateList createSelectedColorList(int normal, int selected) {
        return create(SELECTED, selected, normal);
    }

    public static ColorStateList createEnabledColorList(int enabled, int disabled) {
        return new ColorStateList(new int[][]{{-ENABLED}, {}}, new int[]{disabled, enabled});
    }

    public static ColorStateList createFocusedColorList(int normal, int focused) {
        return create(FOCUSED, focused, normal);
    }

    /** drawableRes[0] normal, drawableRes[1] selected. */
    public static Drawable createStateDrawable(Context context, int[] drawableRes) {
        return createSelectedDrawable(ContextCompat.getDrawable(context, drawableRes[0]),
                ContextCompat.getDrawable(context, drawableRes[1]), null);
    }

    /** Any drawable may be null; the pressed one is used only when given. */
    public static Drawable createSelectedDrawable(Drawable normal, Drawable selected, Drawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        if (pressed != null) {
            drawable.addState(new int[]{PRESSED}, pressed);
        }
        if (selected != null) {
            drawable.addState(new int[]{SELECTED}, selected);
        }
        if (normal != null) {
            drawable.addState(new int[]{}, normal);
        }
        return drawable;
    }

    public static Drawable createEnabledDrawable(Drawable enabled, Drawable disabled) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{-ENABLED}, disabled);
        drawable.addState(new int[]{}, enabled);
        return drawable;
    }
}
