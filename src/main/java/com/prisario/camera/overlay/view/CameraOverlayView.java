/*
 * Feeds each touch to the scale detector first, and to the gesture detector only while no pinch is
 * in progress, so the fingers of a zoom are not read as a tap or a double tap. onDown and
 * onTouchEvent return true so the view keeps getting the rest of each gesture. Each listener call
 * is skipped while no listener is set.
 */
package com.prisario.camera.overlay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Transparent view over the old camera preview that turns touches into camera requests: a tap
 * (focus), a pinch (zoom by the scale factor of each step) and a double tap (switch camera).
 */
public class CameraOverlayView extends View {

    private OnOverlayTouchListener mListener;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    public CameraOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mListener != null) {
                    mListener.onTapUp(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mListener != null) {
                    mListener.requestCameraSwitch();
                }
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous scale event, not to the start of the
                // pinch: 1.05 means the span grew by 5% since that event.
                if (mListener != null) {
                    mListener.requestCameraZoom(detector.getScaleFactor());
                }
                return true;
            }
        });
    }

    public void setOnOverlayTouchListener(OnOverlayTouchListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    public interface OnOverlayTouchListener {

        void onTapUp(MotionEvent event);

        void requestCameraZoom(float newOldFactor);

        void requestCameraSwitch();
    }
}
