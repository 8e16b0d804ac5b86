package i4;

import android.graphics.Canvas;
import android.view.View;

/**
 * Photo shutter, idle: a full centre in the photo colour.
 */
public class b_2 extends a_2 {

    public b_2(View view) {
        super(view);
    }

    @Override
    protected void c(Canvas canvas, float cx, float cy, float ringRadius, float inner) {
        mPaint.setColor(photoColor());
        canvas.drawCircle(cx, cy, inner, mPaint);
    }
}
