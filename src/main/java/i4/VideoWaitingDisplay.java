package i4;

import android.graphics.Canvas;
import android.view.View;

/**
 * Video shutter while waiting for the countdown: the red centre dimmed.
 */
public class VideoWaitingDisplay extends TakenDisplay {

    public VideoWaitingDisplay(View view) {
        super(view);
    }

    @Override
    protected void drawCentre(Canvas canvas, float cx, float cy, float ringRadius, float inner) {
        mPaint.setColor(VideoDisplay.VIDEO_COLOR);
        mPaint.setAlpha(0x66);
        canvas.drawCircle(cx, cy, inner, mPaint);
    }
}
