/*
 * Turns touches into a pressed or released signal: down marks the view pressed and reports true,
 * while up or cancel clears it and reports false. Moves and other actions are ignored.
 */
package com.prisario.camera.model.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that reports when a finger goes down on it and when it lifts (the compare button).
 */
public class TouchStateImageView extends AppCompatImageView {

    private OnTouchStateChangedListener mListener;

    public TouchStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchStateChangedListener(OnTouchStateChangedListener listener) {
        mListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Cancel is treated like up, so the listener never stays in the touching state when the
        // gesture is taken away.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            boolean touching = action == MotionEvent.ACTION_DOWN;
            setPressed(touching);
            if (mListener != null) {
                mListener.onTouchStateChanged(touching);
            }
        }
        // Returning true consumes every event, so this view receives the rest of the gesture and
        // the superclass click handling never runs.
        return true;
    }

    public interface OnTouchStateChangedListener {

        void onTouchStateChanged(boolean touching);
    }
}
