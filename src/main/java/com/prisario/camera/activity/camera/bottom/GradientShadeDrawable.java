/*
 * Fills its bounds with a vertical gradient that runs from transparent at the top to black at
 * about 45% alpha at shadeSize pixels, then stays solid to the bottom. The shader is rebuilt
 * whenever the bounds change.
 */
package com.prisario.camera.activity.camera.bottom;

import androidx.core.math.MathUtils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class GradientShadeDrawable extends Drawable {
    private final Paint shadePaint;
    private final int shadeSize;

    public GradientShadeDrawable(int shadeSize) {
        this.shadeSize = shadeSize;
        shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), shadePaint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Empty bounds keep the previous shader, which also avoids dividing by a zero height.
        if (!bounds.isEmpty()) {
            // Clear at the top, black at alpha 0x73 (about 45%) from the shadeSize stop down.
            int[] colors = new int[] {0x00000000, 0x73000000, 0x73000000};
            // Example: shadeSize 60 with a height of 200 gives a stop of 0.3. Anything taller than
            // the bounds clamps to 1, so the whole rectangle becomes gradient.
            float[] stops = new float[] {0f, MathUtils.clamp(shadeSize / (float) bounds.height(), 0f, 1f), 1f};
            shadePaint.setShader(new LinearGradient(bounds.centerX(), bounds.top, bounds.centerX(), bounds.bottom,
                    colors, stops, Shader.TileMode.CLAMP));
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
