/*
 * Floating action button that paints one fixed drawable, centered and 72 dp plus one pixel square,
 * in place of the button's own onDraw content.
 */
package com.prisario.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import cam.sweet.selfie.effect.camera.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lb.library.DimenUtil;

public class CustomFAB extends FloatingActionButton {

    private final Drawable drawable;

    public CustomFAB(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawable = ContextCompat.getDrawable(context, R.drawable.main_camera_buttom_background);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawable.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // If dpToPx gives 216, size is 217; in a 230 px view the bounds run from 6 to 223, exactly
        // 217 wide.
        int size = DimenUtil.dpToPx(getContext(), 72) + 1;
        int left = (w - size) / 2;
        int top = (h - size) / 2;
        drawable.setBounds(left, top, (w + size) / 2, (h + size) / 2);
    }
}
