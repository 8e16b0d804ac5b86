/*
 * Draws a small download badge in the view's bottom-right corner for one sticker bundle.
 * bindStickerItem reads the bundle's current state from StickerDownloader and registers the view
 * as its listener. From then on, the start, progress and end callbacks change the state and
 * redraw, and keys for other items are ignored. The state numbers are the same as
 * StickerDownloader's.
 */
package com.prisario.camera.model.download;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.prisario.face.entity.StickerItem;

import download.DownloadListener;

/**
 * Download badge drawn over an effect thumb. State 0 none (a dot: tap to download), 1 queued
 * (grey ring), 2 loading (ring filled by progress), 3 done (nothing).
 */
public class DownloadProgressView extends View implements DownloadListener {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mState;
    private float mProgress;
    private StickerItem mStickerItem;

    public DownloadProgressView(Context context) {
        this(context, null);
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 2 dp stroke sets the ring's thickness and also insets the badge rectangle, so the
        // ring is not clipped at the view's edge.
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
        invalidate();
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    /**
     * Shows the item's download state and follows its download from now on.
     */
    public void bindStickerItem(StickerItem item) {
        mStickerItem = item;
        // The progress is reset so that a reused view bound to a new item does not show the
        // previous item's arc.
        mProgress = 0;
        setState(StickerDownloader.getState(item));
        // Registering again moves this listener to the new item's URL, so a reused view only gets
        // callbacks for the item bound last.
        StickerDownloader.register(item, this);
    }

    @Override
    public void onDownloadStart(String key) {
        if (StickerDownloader.matches(key, mStickerItem)) {
            mProgress = 0;
            setState(2);
        }
    }

    @Override
    public void onDownloadProgress(String key, long current, long total) {
        // The total > 0 check avoids dividing by zero when the length is unknown, and the arc then
        // stays where it was. For example, 300 of 1200 bytes gives 0.25, a 90 degree arc.
        if (StickerDownloader.matches(key, mStickerItem) && total > 0) {
            setProgress((float) current / total);
        }
    }

    @Override
    public void onDownloadEnd(String key, int result) {
        if (StickerDownloader.matches(key, mStickerItem)) {
            // Result 0 shows state 3 and the badge disappears. Any other code goes back to state
            // 0, so the dot shows again and the download can be retried.
            setState(result == 0 ? 3 : 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = mPaint.getStrokeWidth();
        // The badge is a square a third of the shorter side, inset by the stroke. For example, a
        // 90 by 90 view with stroke 4 gives a rectangle from 64 to 86 on both axes.
        mRect.set(getWidth() - size / 3 + stroke, getHeight() - size / 3 + stroke, getWidth() - stroke, getHeight() - stroke);
        if (mState == 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.WHITE);
            canvas.drawOval(mRect, mPaint);
        } else if (mState == 1 || mState == 2) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.GRAY);
            canvas.drawOval(mRect, mPaint);
            if (mState == 2) {
                mPaint.setColor(Color.WHITE);
                // The arc starts at the top (-90 degrees) and sweeps clockwise by 360 times the
                // progress.
                canvas.drawArc(mRect, -90, 360 * mProgress, false, mPaint);
            }
        }
    }
}
