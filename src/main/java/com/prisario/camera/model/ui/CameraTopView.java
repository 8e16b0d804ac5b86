package com.prisario.camera.model.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The top bar of the camera and save screens. Its icons sit below the status bar, and a margin
 * view elsewhere in the layout keeps the bar's height, so the preview can start below the bar.
 */
public class CameraTopView extends LinearLayout {

    public CameraTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindView(final View marginView) {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        setPadding(getPaddingLeft(), getPaddingTop() + statusBarHeight, getPaddingRight(), getPaddingBottom());
        addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            ViewGroup.LayoutParams params = marginView.getLayoutParams();
            if (params.height != bottom - top) {
                params.height = bottom - top;
                // Posted: a layout request from inside a layout pass would wait for the next one.
                marginView.post(() -> marginView.setLayoutParams(params));
            }
        });
    }
}
