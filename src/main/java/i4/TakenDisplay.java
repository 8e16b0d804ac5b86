package i4;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * Draws the old shutter button (overlay.view.TakenButton) for one state and model: a ring around
 * a centre that each subclass paints. The button makes a new display on every state or model
 * change and hands the sizes, the theme and the progress over.
 */
public abstract class TakenDisplay {

    protected final View mView;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Rect mContentRect = new Rect();
    protected final RectF mRectF = new RectF();
    protected float[] mProgress = new float[0];
    protected float mRingWidth;
    protected float mRingSpace;
    protected int mIconSize;
    protected boolean mWhiteTheme;

    public TakenDisplay(View view) {
        mView = view;
    }

    public void draw(Canvas canvas) {
        float radius = mContentRect.width() / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = mContentRect.exactCenterX();
        float cy = mContentRect.exactCenterY();
        float ringRadius = radius - mRingWidth / 2;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingWidth);
        mPaint.setColor(mWhiteTheme ? 0x33000000 : Color.WHITE);
        canvas.drawCircle(cx, cy, ringRadius, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        drawCentre(canvas, cx, cy, ringRadius, radius - mRingWidth - mRingSpace);
    }

    /**
     * Paints the centre. inner is the radius left inside the ring and the gap.
     */
    protected abstract void drawCentre(Canvas canvas, float cx, float cy, float ringRadius, float inner);

    /**
     * The recorded parts as ends on 0..1 of the limit, one per pause.
     */
    public float[] getProgress() {
        return mProgress;
    }

    public void setIconSize(int iconSize) {
        mIconSize = iconSize;
    }

    public void setProgress(float... progress) {
        mProgress = progress == null ? new float[0] : progress;
    }

    public void setRingSpace(float ringSpace) {
        mRingSpace = ringSpace;
    }

    public void setRingWidth(float ringWidth) {
        mRingWidth = ringWidth;
    }

    public void setContentRect(Rect contentRect) {
        mContentRect.set(contentRect);
    }

    public void setWhiteTheme(boolean whiteTheme) {
        mWhiteTheme = whiteTheme;
    }

    protected int photoColor() {
        return mWhiteTheme ? 0xFFFF4081 : Color.WHITE;
    }
}
