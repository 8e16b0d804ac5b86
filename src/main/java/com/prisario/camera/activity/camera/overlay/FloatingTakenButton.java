/*
 * Draws a round shutter, 80 dp across, that the user can drag once the finger moves past the touch
 * slop. A tap instead forwards a click to the bound view. mEnabledBySetting gates both drawing and
 * touch handling. It is read from AppSettings at construction and again in onPreferenceChanged.
 * When it is off, the view draws nothing and lets touches pass through. The theme flag only picks
 * the colours.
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
import android.view.ViewConfiguration;

import app.camera.helper.AppSettings;

/**
 * A second shutter the user can drag anywhere over the preview; a tap on it presses the bound
 * shutter. It shows only while the "floating shutter button" setting is on.
 */
public class FloatingTakenButton extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mCircleSize;
    private final int mTouchSlop;
    private View mTakenButton;
    private boolean mEnabledBySetting;
    private boolean mWhiteTheme;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public FloatingTakenButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The same size as the shutter on the main panel (80 dp).
        mCircleSize = (int) (80 * getResources().getDisplayMetrics().density);
        // The distance a finger may move before a press counts as a drag rather than a tap.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mEnabledBySetting = AppSettings.getInstance().isFloatingShutterButton();
    }

    public void bindTakeButton(View takenButton) {
        mTakenButton = takenButton;
    }

    public int getCircleSize() {
        return mCircleSize;
    }

    public void onPreferenceChanged() {
        // Re-read after the setting changes; invalidate() then redraws the circle or blanks it.
        mEnabledBySetting = AppSettings.getInstance().isFloatingShutterButton();
        invalidate();
    }

    public void setWhiteTheme(boolean whiteTheme) {
        mWhiteTheme = whiteTheme;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mCircleSize, mCircleSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // When disabled, nothing is drawn, although onMeasure still reports the full circle size.
        if (!mEnabledBySetting) {
            return;
        }
        float half = mCircleSize / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        // White theme: a translucent dark outer disc with a pink centre. Otherwise: a translucent
        // white outer disc with a white centre.
        mPaint.setColor(mWhiteTheme ? 0x33000000 : 0x66FFFFFF);
        canvas.drawCircle(half, half, half, mPaint);
        mPaint.setColor(mWhiteTheme ? 0xFFFF4081 : Color.WHITE);
        canvas.drawCircle(half, half, half * 0.7f, mPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnabledBySetting) {
            // Returning false lets the touches reach the views underneath.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because moving the view would shift view-local
                // coordinates under the finger.
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                // Once the slop is passed, mDragging stays true for the rest of the gesture, so
                // small later moves still follow the finger. With a slop of 8 px, a 5 px move does
                // nothing, while a 10 px move starts the drag and applies the whole 10 px.
                if (mDragging || Math.hypot(dx, dy) > mTouchSlop) {
                    mDragging = true;
                    setTranslationX(getTranslationX() + dx);
                    setTranslationY(getTranslationY() + dy);
                    // The reference point moves with each step, so the next delta is measured from
                    // the last position.
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mDragging && mTakenButton != null) {
                    // A tap with no drag clicks the bound button; nothing happens if none is
                    // bound.
                    mTakenButton.callOnClick();
                }
                break;
        }
        // Consuming every event keeps the whole gesture here; ACTION_CANCEL and other actions
        // change nothing.
        return true;
    }
}
