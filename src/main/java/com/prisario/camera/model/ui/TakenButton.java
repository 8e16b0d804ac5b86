package com.prisario.camera.model.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.camera.activity.camera.bottom.TakenButtonAnimator;
import com.prisario.camera.model.ui.rotate.RotateHelper;

import app.camera.helper.AppSettings;

/**
 * Shutter button: a ring around a filled circle, white for photos and red for video. While a video
 * records the ring fills with the progress and the centre shows a stop square; while waiting (a
 * countdown or a burst) the centre is dimmed.
 */
public class TakenButton extends View {

    public static final int STATE_IDLE = 0;
    public static final int STATE_WAITING = 1;
    public static final int STATE_PROGRESS = 2;

    private int mState;
    private boolean mRecordModel;
    private float mProgress;
    private float mRingWidth = 6f;
    private float mRingSpace = 6f;
    private int mIconSize = 48;
    private int mPhotoColor = Color.WHITE;
    private int mVideoColor = 0xFFFF3B30;
    private int mRingColor = Color.WHITE;
    private final Rect mContentRect = new Rect();
    private final RectF mRectF = new RectF();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TakenButtonAnimator mAnimation;
    private boolean mWhiteTheme;
    private final ObjectAnimator mStartAnim;
    private final ObjectAnimator mEndAnim;
    private boolean vibrationFeedback;

    public TakenButton(Context context) {
        this(context, null);
    }

    public TakenButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVibrationFeedback(AppSettings.getInstance().isVibrationFeedback());
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TakenButton);
            mIconSize = a.getDimensionPixelOffset(R.styleable.TakenButton_takenIconSize, mIconSize);
            mPhotoColor = a.getColor(R.styleable.TakenButton_takenPhotoColor, mPhotoColor);
            mVideoColor = a.getColor(R.styleable.TakenButton_takenVideoColor, mVideoColor);
            mRingColor = a.getColor(R.styleable.TakenButton_takenRingColor, mRingColor);
            mRingWidth = a.getDimensionPixelOffset(R.styleable.TakenButton_takenRingWidth, (int) mRingWidth);
            mRingSpace = a.getDimensionPixelOffset(R.styleable.TakenButton_takenRingSpace, (int) mRingSpace);
            a.recycle();
        }
        mStartAnim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.4f);
        mStartAnim.setDuration(130);
        mEndAnim = ObjectAnimator.ofFloat(this, "alpha", 0.4f, 1f);
        mEndAnim.setDuration(130);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
        postInvalidate();
    }

    public boolean isRecordModel() {
        return mRecordModel;
    }

    public void setRecordModel(boolean recordModel) {
        mRecordModel = recordModel;
        postInvalidate();
    }

    /**
     * progress runs 0..1 over the recording limit.
     */
    public void setProgress(float progress) {
        mProgress = progress;
        postInvalidate();
    }

    public void setVibrationFeedback(boolean vibrationFeedback) {
        this.vibrationFeedback = vibrationFeedback;
    }

    /**
     * White theme: the button sits on a white panel, so the ring turns grey and the photo centre
     * takes the theme colour.
     */
    public void setWhiteTheme(boolean whiteTheme) {
        mWhiteTheme = whiteTheme;
        postInvalidate();
    }

    /**
     * location is width, height, bottom margin and alpha (0-255); -1 keeps a value.
     */
    public void setLocation(final int[] location, final boolean animate) {
        // Posted so it runs after pending layout. The animator is made on first use, once the
        // button has its layout params.
        post(() -> {
            if (mAnimation == null) {
                mAnimation = new TakenButtonAnimator(TakenButton.this);
            }
            mAnimation.animateToLocation(location, animate);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        RotateHelper.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RotateHelper.getInstance().unregister(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Centres the largest square that fits inside the padding.
        int width = w - getPaddingLeft() - getPaddingRight();
        int height = h - getPaddingTop() - getPaddingBottom();
        int smallSide = Math.min(width, height);
        mContentRect.set(0, 0, smallSide, smallSide);
        mContentRect.offsetTo(getPaddingLeft() + (width - smallSide) / 2, getPaddingTop() + (height - smallSide) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = mContentRect.width() / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = mContentRect.exactCenterX();
        float cy = mContentRect.exactCenterY();
        // The ring and the gap scale down with the button (they are sized for an 80 dp button).
        float scale = Math.min(1f, radius * 2 / (80 * getResources().getDisplayMetrics().density));
        float ringWidth = Math.max(2f, mRingWidth * scale);
        float ringRadius = radius - ringWidth / 2;
        int ringColor = mWhiteTheme ? 0x33000000 : mRingColor;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(ringWidth);
        mPaint.setColor(ringColor);
        canvas.drawCircle(cx, cy, ringRadius, mPaint);

        boolean recording = mRecordModel && mState == STATE_PROGRESS;
        if (recording) {
            mPaint.setColor(mVideoColor);
            mRectF.set(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);
            canvas.drawArc(mRectF, -90, 360 * Math.max(0f, Math.min(1f, mProgress)), false, mPaint);
        }

        mPaint.setStyle(Paint.Style.FILL);
        float inner = radius - ringWidth - mRingSpace * scale;
        if (mRecordModel) {
            mPaint.setColor(mVideoColor);
        } else {
            mPaint.setColor(mWhiteTheme ? 0xFFFF4081 : mPhotoColor);
        }
        if (mState == STATE_WAITING) {
            mPaint.setAlpha(0x66);
        }
        if (recording) {
            // Stop square: the icon size, but never wider than the inner circle allows.
            float half = Math.min(mIconSize / 2f, inner * 0.6f) / 2;
            mRectF.set(cx - half, cy - half, cx + half, cy + half);
            canvas.drawRoundRect(mRectF, half / 4, half / 4, mPaint);
        } else {
            canvas.drawCircle(cx, cy, inner, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Ending the opposite fade first stops two animators from writing alpha at once.
            if (mEndAnim.isRunning()) {
                mEndAnim.end();
            }
            mStartAnim.start();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mStartAnim.isRunning()) {
                mStartAnim.end();
            }
            mEndAnim.start();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        if (vibrationFeedback) {
            // Vibrates even when the system haptic setting is off.
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
        return super.performClick();
    }
}
