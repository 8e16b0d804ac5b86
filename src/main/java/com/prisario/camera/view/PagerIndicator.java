/*
 * Draws a centred horizontal row of mCount dots and gives the dot at mCurrentPosition the select
 * colour, the rest the default colour. Each setter stores its value and asks for a redraw.
 * onMeasure and onDraw use the same row-width formula, so the measured width fits the drawn row
 * plus padding.
 */
package com.prisario.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page; the dot of the current page takes the select colour.
 */
public class PagerIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mSpace;
    private int mCount;
    private int mCurrentPosition;
    private int mDefaultColor = 0x4C000000;
    private int mSelectColor = 0xFF000000;

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius 3 dp and gap 8 dp are converted to pixels once; at density 2 that is 6 px and 16
        // px.
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mSpace = 8 * density;
    }

    public void setCount(int count) {
        mCount = count;
        // The count changes the measured width, so layout is redone as well as the drawing; colour
        // and position changes only redraw.
        requestLayout();
        invalidate();
    }

    public void setDefaultColor(int color) {
        mDefaultColor = color;
        invalidate();
    }

    public void setSelectColor(int color) {
        mSelectColor = color;
        invalidate();
    }

    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 3 dots at density 2 give 3*12 + 2*16 = 68 px plus padding. The max keeps a
        // count of 0 at zero gaps instead of a negative width.
        int width = (int) (mCount * 2 * mRadius + Math.max(0, mCount - 1) * mSpace) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowWidth = mCount * 2 * mRadius + Math.max(0, mCount - 1) * mSpace;
        float x = (getWidth() - rowWidth) / 2 + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            // A position outside 0..mCount-1 leaves every dot in the default colour.
            mPaint.setColor(i == mCurrentPosition ? mSelectColor : mDefaultColor);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mSpace;
        }
    }
}
