/*
 * Forwards each size change of this frame layout to one optional listener, after the framework has
 * handled it, passing only the new width and height; the old size is dropped.
 */
package com.prisario.camera.model.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that reports its new size whenever it changes.
 */
public class FrameLayoutObserver extends FrameLayout {

    private OnSizeChangedListener mListener;

    public FrameLayoutObserver(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With no listener set, the change is ignored.
        if (mListener != null) {
            mListener.onSizeChanged(w, h);
        }
    }

    public interface OnSizeChangedListener {

        void onSizeChanged(int width, int height);
    }
}
