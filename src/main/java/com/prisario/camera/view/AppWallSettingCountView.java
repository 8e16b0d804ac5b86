/*
 * Draws a short text count centered in a square badge whose side comes from the text size rather
 * than from the parent. The constructor reads size and padding from XML, and onMeasure turns them
 * into a fixed square. onDraw scales the text down when it has more than one character. setText
 * and setTextColor only trigger a redraw, since neither changes the measured size.
 */
package com.prisario.camera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cam.sweet.selfie.effect.camera.R;

public class AppWallSettingCountView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float textSize = 16;
    private float textPadding = 6;
    private String text = "7";

    public AppWallSettingCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AppWallSettingCountView);
        // The defaults of 16 and 6 are used as raw pixels.
        textSize = typedArray.getDimension(R.styleable.AppWallSettingCountView_countTextSize, textSize);
        textPadding = typedArray.getDimension(R.styleable.AppWallSettingCountView_countTextPadding, textPadding);
        typedArray.recycle();
    }

    /**
     * Converts dp to pixels for the current display and truncates the fraction toward zero.
     */
    public static int dp2px(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * Turns a vertical center y into the baseline that centers the font's top-to-bottom box on it:
     * y minus descent plus half that box height.
     */
    public static float getTextBaseLine(Paint paint, float y) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float fontHeight = fontMetrics.bottom - fontMetrics.top;
        return y - fontMetrics.descent + fontHeight / 2;
    }

    public static int getTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Multi-character counts are drawn smaller to fit the badge
        if (this.text != null && this.text.length() > 1) {
            paint.setTextSize(this.textSize * 0.72f);
            canvas.drawText(this.text, getWidth() / 2.0f, getTextBaseLine(paint, getHeight() / 2.0f) - 0.5f, paint);
        } else {
            paint.setTextSize(this.textSize);
            canvas.drawText(this.text, getWidth() / 2.0f - 0.5f, getTextBaseLine(paint, getHeight() / 2.0f) - 2, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize);
        // The side is the text height rounded up plus padding; if the ascent-to-descent span is
        // 18.4 px, the side is 19 + 6 = 25 px.
        int size = (int) (getTextHeight(paint) + textPadding);
        // EXACTLY with the same size on both axes ignores the parent's specs and keeps the badge
        // square.
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        super.onMeasure(spec, spec);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextColor(int textColor) {
        paint.setColor(textColor);
        invalidate();
    }
}
