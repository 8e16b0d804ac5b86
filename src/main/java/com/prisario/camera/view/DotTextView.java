/*
 * Text view that, while selected, paints a small dot in the text paint's color, centered
 * horizontally and resting on the bottom edge.
 */
package com.prisario.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lb.library.DimenUtil;

public class DotTextView extends AppCompatTextView {

    private int dotRadius;

    public DotTextView(Context context) {
        super(context);
    }

    public DotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotRadius = DimenUtil.dpToPx(getContext(), 2);
    }

    public DotTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            TextPaint paint = getPaint();
            // The center sits one radius above the bottom, so the circle touches the edge; the XML
            // constructor sets the radius to 2 dp in pixels.
            canvas.drawCircle(getWidth() / 2, getHeight() - dotRadius, dotRadius, paint);
        }
    }


}
