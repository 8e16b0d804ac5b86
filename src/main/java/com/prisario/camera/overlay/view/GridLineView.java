package com.prisario.camera.overlay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rule-of-thirds lines over the old camera preview. The index is the grid switch's: 0 shows the
 * lines (the grid icon), any other index hides them.
 */
public class GridLineView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mShowLines;

    public GridLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0x80FFFFFF);
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void updateGridLine(int index) {
        mShowLines = index == 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mShowLines) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(w * i / 3f, 0, w * i / 3f, h, mPaint);
            canvas.drawLine(0, h * i / 3f, w, h * i / 3f, mPaint);
        }
    }
}
