package i4;

import android.graphics.Canvas;
import android.view.View;

/**
 * Photo shutter while waiting (a countdown or a burst): the centre dimmed.
 */
public class PhotoWaitingDisplay extends TakenDisplay {

    public PhotoWaitingDisplay(View view) {
        super(view);
    }

    @Override
    protected void drawCentre(Canvas canvas, float cx, float cy, float ringRadius, float inner) {
        mPaint.setColor(photoColor());
        mPaint.setAlpha(0x66);
        canvas.drawCircle(cx, cy, inner, mPaint);
    }
}
