package com.prisario.camera.model.ui;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;

import theme.OverlayTheme;
import theme.ThemeApplier;

/**
 * The GL surface the renderer draws the preview on. With a gesture listener set, a pinch zooms, a
 * tap focuses and a double tap switches the camera; without one, a tap is a click.
 */
public class CameraSurfaceView extends GLSurfaceView {

    public interface CameraGestureListener {
        void requestCameraSwitch();

        /**
         * A relative zoom step: 0.1 is 10% closer, -0.1 10% farther.
         */
        void requestCameraZoom(float delta);

        void requestCameraFocus(float x, float y);
    }

    private CameraGestureListener mGestureListener;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleGestureDetector;

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                mGestureListener.requestCameraFocus(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                mGestureListener.requestCameraSwitch();
                return true;
            }
        });
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mGestureListener.requestCameraZoom(detector.getScaleFactor() - 1f);
                return true;
            }
        });
    }

    public void setOnCameraGestureListener(CameraGestureListener listener) {
        mGestureListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureListener == null) {
            return super.onTouchEvent(event);
        }
        mScaleGestureDetector.onTouchEvent(event);
        if (!mScaleGestureDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Sets the alpha after delay milliseconds.
     */
    public void setAlphaDelay(float alpha, long delay) {
        postDelayed(() -> setAlpha(alpha), delay);
    }

    /**
     * Sizes the surface for a preview ratio (0 full screen, 1 16:9, 2 4:3, 3 1:1, height to
     * width, at full width) and returns the camera screen's theme for it.
     */
    public OverlayTheme setSurfaceViewSize(int ratio) {
        ViewGroup.LayoutParams params = getLayoutParams();
        int width = getResources().getDisplayMetrics().widthPixels;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ratio == 1 ? width * 16 / 9 : ratio == 2 ? width * 4 / 3 : ratio == 3 ? width : ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
        return ThemeApplier.getTheme(ratio, true);
    }
}
