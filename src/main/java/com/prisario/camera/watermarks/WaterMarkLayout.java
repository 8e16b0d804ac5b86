package com.prisario.camera.watermarks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the chosen watermark's views over the camera preview, sized like the preview, so a
 * picture can be stamped with what it shows.
 */
public class WaterMarkLayout extends FrameLayout {

    public WaterMarkLayout(Context context) {
        super(context);
    }

    public WaterMarkLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutParams(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params.width != width || params.height != height) {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
    }

    /**
     * The watermark as drawn now, or null while none is shown or the layout has no size.
     */
    public Bitmap getBitmap() {
        if (getChildCount() == 0 || getVisibility() != VISIBLE || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
