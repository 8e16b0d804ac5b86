/*
 * Draws a vertical exposure slider whose value runs from 0 at the bottom to 1 at the top. A touch
 * sets the value straight from the finger's height. The value can also be set in integer steps
 * through setMax and setProgress, which divide progress by max. show() puts the bar just right of
 * the bound focus view, centred on its height. It then makes the bar visible and posts mHide two
 * seconds later. Each touch posts the hide again, so the bar stays up while it is in use.
 * Placement only happens once setCameraFocusView has been called.
 */
package com.prisario.camera.activity.camera.overlay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prisario.camera.model.ui.CameraFocusView;

/**
 * The exposure bar shown beside the focus ring after a tap: a vertical track with a sun-like
 * thumb, value 0..1 from bottom to top (0.5 is neutral). It sits at the same origin as the focus
 * view, follows the ring and hides two seconds after the last touch.
 */
public class ExposureCompensationSeekView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    /**
     * A single Runnable instance, so removeCallbacks can cancel an earlier pending hide before a
     * new one is posted.
     */
    private final Runnable mHide = () -> setVisibility(View.INVISIBLE);
    private CameraFocusView mCameraFocusView;
    private float mValue = 0.5f;
    private int mMax;

    public ExposureCompensationSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(1.5f * mDensity);
        // Starts hidden, and onTouchEvent ignores touches until show() makes it visible.
        setVisibility(View.INVISIBLE);
    }

    public void setCameraFocusView(CameraFocusView cameraFocusView) {
        mCameraFocusView = cameraFocusView;
    }

    public void setExposureCompensation(float value) {
        // Clamped to 0..1 so thumbY stays on the track; for example, 1.3 becomes 1 and puts the
        // thumb at the top.
        mValue = Math.max(0f, Math.min(1f, value));
        invalidate();
    }

    /**
     * The old camera's steps: progress 0..max from bottom to top.
     */
    public void setMax(int max) {
        mMax = max;
    }

    public int getMax() {
        return mMax;
    }

    public void setProgress(int progress) {
        // A max of zero means no steps, so the neutral 0.5 is used instead of dividing by zero;
        // for example, max 12 with progress 3 gives 0.25.
        setExposureCompensation(mMax == 0 ? 0.5f : (float) progress / mMax);
    }

    public void show() {
        if (mCameraFocusView != null) {
            int focusWidth = mCameraFocusView.getFocusWidth();
            setTranslationX(mCameraFocusView.getTranslationX() + focusWidth);
            // Offsets by half the focus width minus half this bar's height, centring the bar on
            // the focus square.
            setTranslationY(mCameraFocusView.getTranslationY() + focusWidth / 2f - getHeight() / 2f);
        }
        setVisibility(View.VISIBLE);
        removeCallbacks(mHide);
        postDelayed(mHide, 2000);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always 32 x 160 dp, whatever the parent's measure specs.
        setMeasuredDimension((int) (32 * mDensity), (int) (160 * mDensity));
    }

    private float thumbY() {
        float radius = 8 * mDensity;
        // Insets the track by one thumb radius at each end: value 1 gives y = radius and 0 gives
        // height - radius. At density 1 and 160 px tall, value 0.5 gives 8 + 0.5 * 144 = 80.
        return radius + (1 - mValue) * (getHeight() - 2 * radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float radius = 8 * mDensity;
        float y = thumbY();
        // The track is drawn as two lines that leave a gap of radius + 2 dp above and below the
        // thumb.
        canvas.drawLine(cx, radius, cx, y - radius - 2 * mDensity, mPaint);
        canvas.drawLine(cx, y + radius + 2 * mDensity, cx, getHeight() - radius, mPaint);
        // The paint is shared, so its style is switched to stroke for the ring and then to fill
        // for the centre dot.
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, y, radius * 0.6f, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, y, radius * 0.3f, mPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getVisibility() != View.VISIBLE) {
            return false;
        }
        float radius = 8 * mDensity;
        // Inverse of thumbY: a touch at y = radius gives 1, and one at height - radius gives 0.
        // Touches beyond either end are clamped.
        setExposureCompensation(1 - (event.getY() - radius) / (getHeight() - 2 * radius));
        // Every touch restarts the two-second hide timer.
        removeCallbacks(mHide);
        postDelayed(mHide, 2000);
        // Consuming ACTION_DOWN keeps the following MOVE events coming to this view.
        return true;
    }
}
