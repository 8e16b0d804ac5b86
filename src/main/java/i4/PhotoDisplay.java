package i4;

import android.graphics.Canvas;
import android.view.View;

/**
 * Photo shutter, idle: a full centre in the photo colour.
 */
public class PhotoDisplay extends TakenDisplay {

    public PhotoDisplay(View view) {
        super(view);
    }

    @Override
    protected void drawCentre(Canvas canvas, float cx, float cy, float ringRadius, float inner) {
        mPaint.setColor(photoColor());
        canvas.drawCircle(cx, cy, inner, mPaint);
    }
}
