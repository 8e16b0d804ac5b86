package com.prisario.camera.model.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The focus ring. It sits at the top-left of the preview's area and moves itself to the tapped
 * point, shrinks into place, and hides a second later.
 */
public class CameraFocusView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mFocusWidth;
    private final Runnable mHide = () -> setVisibility(View.INVISIBLE);

    public CameraFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mFocusWidth = (int) (72 * density);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1.5f * density);
        mPaint.setColor(Color.WHITE);
        setVisibility(View.INVISIBLE);
    }

    public int getFocusWidth() {
        return mFocusWidth;
    }

    /**
     * x and y are in the preview's coordinates.
     */
    public void showCameraFocus(float x, float y) {
        removeCallbacks(mHide);
        setTranslationX(x - mFocusWidth / 2f);
        setTranslationY(y - mFocusWidth / 2f);
        setVisibility(View.VISIBLE);
        setScaleX(1.3f);
        setScaleY(1.3f);
        animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        postDelayed(mHide, 1000);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mFocusWidth, mFocusWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mFocusWidth / 2f;
        canvas.drawCircle(half, half, half - mPaint.getStrokeWidth(), mPaint);
    }
}
