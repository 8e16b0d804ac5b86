/*
 * Idle video shutter: fills the inner circle with the video colour, which the waiting and
 * recording displays also use.
 */
package i4;

import android.graphics.Canvas;
import android.view.View;

/**
 * Video shutter, idle: a red centre.
 */
public class VideoDisplay extends TakenDisplay {

    /**
     * Package-private so the other i4 displays share it.
     */
    static final int VIDEO_COLOR = 0xFFFF3B30;

    public VideoDisplay(View view) {
        super(view);
    }

    @Override
    protected void drawCentre(Canvas canvas, float cx, float cy, float ringRadius, float inner) {
        mPaint.setColor(VIDEO_COLOR);
        canvas.drawCircle(cx, cy, inner, mPaint);
    }
}
