/*
 * A custom-drawn horizontal slider whose whole-number progress always passes through setProgress,
 * which clamps it to min..max and notifies the listener on every set, including sets from code
 * with fromUser false. A touch maps the finger's x across the inset track to a progress value.
 * Down starts tracking and asks the parent not to intercept, down and move set the progress, and
 * up or cancel end tracking. Drawing lays out, in order, the track, a fill from zero to the thumb,
 * an optional preset dot, the thumb and its number.
 */
package com.prisario.camera.model.ui.seekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Strength slider. Progress is a whole number from min to max (0..100, or -50..50 for items that
 * adjust both ways); the float form is progress / (max - min), so 0..1 or -0.5..0.5. The fill
 * starts at zero, a dot marks the preset value, and the number shows above the thumb.
 */
public class BeautySeekBar extends View {

    private int mMin = 0;
    private int mMax = 100;
    private int mProgress;
    /**
     * NaN means no preset dot; a set value is drawn only when it maps inside min..max.
     */
    private float mPresetF = Float.NaN;
    /**
     * Makes onStopTrackingTouch fire only for a gesture that began with a down while enabled.
     */
    private boolean mTracking;
    private OnSeekBarChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public BeautySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * mDensity);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mListener = listener;
    }

    public int getMax() {
        return mMax;
    }

    public void setMinAndMax(int min, int max) {
        mMin = min;
        mMax = max;
        // Re-clamps the current progress into the new range and notifies with fromUser false: a
        // progress of 80 becomes 50 after setMinAndMax(-50, 50).
        setProgress(mProgress, false);
    }

    public float getProgressF() {
        // With -50..50 and progress 25 this gives 25 / 100 = 0.25.
        return mProgress / (float) (mMax - mMin);
    }

    public void setProgressF(float progress) {
        // The fraction is scaled by the range width and rounded: 0.3 gives 30 on either 0..100 or
        // -50..50, then it is clamped.
        setProgress(Math.round(progress * (mMax - mMin)), false);
    }

    public void setPresetValueF(float preset) {
        mPresetF = preset;
        invalidate();
    }

    private void setProgress(int progress, boolean fromUser) {
        // The listener runs even when the clamped value equals the old one.
        mProgress = Math.max(mMin, Math.min(mMax, progress));
        invalidate();
        if (mListener != null) {
            mListener.onProgressChanged(this, mProgress, fromUser);
        }
    }

    /**
     * Both ends are inset 12 dp inside the padding, leaving room for the 8 dp thumb circle at the
     * extremes.
     */
    private float trackLeft() {
        return getPaddingLeft() + 12 * mDensity;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - 12 * mDensity;
    }

    private float xOf(float progress) {
        // Linear map from min..max onto the track: on -50..50, progress 0 lands at the track's
        // midpoint.
        return trackLeft() + (progress - mMin) / (mMax - mMin) * (trackRight() - trackLeft());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fixed 48 dp content height plus vertical padding, resolved against the parent's spec.
        int height = (int) (48 * mDensity) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The line sits at 65% of the content height, leaving the space above for the number.
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) * 0.65f;
        mPaint.setStrokeWidth(2 * mDensity);
        mPaint.setColor(0x66FFFFFF);
        canvas.drawLine(trackLeft(), y, trackRight(), y, mPaint);
        // Zero is clamped into the range, so on 0..100 the fill starts at the left end and on
        // -50..50 it starts at the middle, running left for negative values.
        float zeroX = xOf(Math.max(mMin, Math.min(mMax, 0)));
        float thumbX = xOf(mProgress);
        mPaint.setColor(0xFFFF4081);
        canvas.drawLine(zeroX, y, thumbX, y, mPaint);
        if (!Float.isNaN(mPresetF)) {
            // Turns the preset fraction into progress units the same way setProgressF does, e.g.
            // 0.2 on 0..100 gives 20.
            float preset = mPresetF * (mMax - mMin);
            if (preset >= mMin && preset <= mMax) {
                mPaint.setColor(Color.WHITE);
                canvas.drawCircle(xOf(preset), y, 3 * mDensity, mPaint);
            }
        }
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(thumbX, y, 8 * mDensity, mPaint);
        // Drawn 14 dp above the line and centred on the thumb by the CENTER alignment set in the
        // constructor.
        canvas.drawText(String.valueOf(mProgress), thumbX, y - 14 * mDensity, mPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar consumes nothing, so the events go to other views.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTracking = true;
                // Stops a scrolling parent from taking the gesture while the thumb is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                // fall through: the thumb jumps to the finger
            case MotionEvent.ACTION_MOVE:
                // Finger position as a fraction of the track, which may fall below 0 or above 1
                // off the ends; setProgress clamps. With a track from 12 to 312 px, x = 162 gives
                // 0.5, so 50 on 0..100.
                float fraction = (event.getX() - trackLeft()) / (trackRight() - trackLeft());
                setProgress(Math.round(mMin + fraction * (mMax - mMin)), true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTracking) {
                    mTracking = false;
                    if (mListener != null) {
                        mListener.onStopTrackingTouch(this);
                    }
                }
                break;
        }
        // Consumes every event while enabled so the whole gesture stays here.
        return true;
    }

    public interface OnSeekBarChangeListener {

        void onProgressChanged(BeautySeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(BeautySeekBar seekBar);

        void onStopTrackingTouch(BeautySeekBar seekBar);
    }
}
