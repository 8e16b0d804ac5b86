package i4;

import android.graphics.Canvas;
import android.view.View;

/**
 * Video shutter while waiting for the countdown: the red centre dimmed.
 */
public class f_2 extends a_2 {

    public f_2(View view) {
        super(view);
    }

    @Override
    protected void c(Canvas canvas, float cx, float cy, float ringRadius, float inner) {
        mPaint.setColor(d_2.VIDEO_COLOR);
        mPaint.setAlpha(0x66);
        canvas.drawCircle(cx, cy, inner, mPaint);
    }
}
