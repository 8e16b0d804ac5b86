package i4;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Video shutter while recording or paused: the ring fills part by part with the recorded
 * progress (a small gap after each part), the centre shows a stop square.
 */
public class VideoRecordingDisplay extends TakenDisplay {

    public VideoRecordingDisplay(View view) {
        super(view);
    }

    @Override
    protected void drawCentre(Canvas canvas, float cx, float cy, float ringRadius, float inner) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(VideoDisplay.VIDEO_COLOR);
        mRectF.set(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);
        float start = 0;
        for (float end : mProgress) {
            end = Math.max(0f, Math.min(1f, end));
            if (end > start) {
                canvas.drawArc(mRectF, -90 + 360 * start, Math.max(0f, 360 * (end - start) - 2), false, mPaint);
                start = end;
            }
        }
        mPaint.setStyle(Paint.Style.FILL);
        // Stop square: the icon size, but never wider than the inner circle allows.
        float half = Math.min(mIconSize / 2f, inner * 0.6f) / 2;
        mRectF.set(cx - half, cy - half, cx + half, cy + half);
        canvas.drawRoundRect(mRectF, half / 4, half / 4, mPaint);
    }
}
