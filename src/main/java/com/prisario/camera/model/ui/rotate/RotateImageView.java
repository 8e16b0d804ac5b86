/*
 * Joins the shared RotateHelper registry once attached to a window and leaves it on detach, so the
 * helper only holds this view while it is on screen.
 */
package com.prisario.camera.model.ui.rotate;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image that stays upright when the device turns (see RotateHelper).
 */
public class RotateImageView extends AppCompatImageView {

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered after the superclass attach completes, and removed at 27 after the detach, so
        // each attach is paired with exactly one unregister.
        RotateHelper.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RotateHelper.getInstance().unregister(this);
    }
}
