/*
 * Text view that, while selected, draws a short rounded underline beneath its first line of text.
 * The line is centered and half as long as that line's width minus the stroke allowance.
 */
package com.prisario.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lb.library.DimenUtil;

public class LineTextView extends AppCompatTextView {

    // Set for every constructor: the initializer runs once the view has its context.
    private final int strokeWidth = DimenUtil.dpToPx(getContext(), 2);

    public LineTextView(Context context) {
        super(context);
    }

    public LineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            Paint paint = getPaint();
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
            int baseline = getHeight() / 2;
            String text = getText().toString();
            // Only the first line's width is used for the underline
            if (getLayout().getLineCount() > 1) {
                int end = getLayout().getLineEnd(0);
                int start = getLayout().getLineStart(0);
                text = text.substring(start, end);
            }
            float width = paint.measureText(text, 0, text.length()) - strokeWidth * 2;
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // Starting from the view's middle, the first term moves to the baseline of vertically
            // centered text, descent then reaches the glyph bottom, and two stroke widths add a
            // gap.
            float line = baseline + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom) + fontMetrics.descent + strokeWidth * 2;
            // Both ends sit a quarter width in from the centered span; a 200 px view, 100 px text
            // and 4 px stroke give width 92, so x runs from 77 to 123.
            float startX = (getWidth() - width) / 2 + width / 4;
            float stopX = (getWidth() + width) / 2 - width / 4;
            canvas.drawLine(startX, line, stopX, line, paint);
        }
    }
}
