/*
 * Draws the camera shutter button as a square-centred graphic and hands all drawing to a display
 * object that matches the current state and record model. setState and setRecordModel each build a
 * fresh display through createNewDisplay, which copies the ring, icon, theme and content-rect
 * settings into it and carries over the previous display's progress. The constructor calls
 * setState(STATE_IDLE) so that a display exists before onDraw, onSizeChanged, setProgress or
 * setWhiteTheme use it. Touches fade the view's alpha down and back, and clicks can give haptic
 * feedback.
 */
package com.prisario.camera.overlay.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import i4.PhotoWaitingDisplay;
import i4.VideoRecordingDisplay;
import i4.VideoWaitingDisplay;

import app.camera.helper.AppSettings;
import cam.sweet.selfie.effect.camera.R;
import com.prisario.camera.activity.camera.bottom.TakenButtonAnimator;
import com.prisario.camera.model.ui.rotate.RotateHelper;

public class TakenButton extends View {

	public static final int STATE_IDLE = 0;
	public static final int STATE_WAITING = 1;
	public static final int STATE_PROGRESS = 2;
	public static final int STATE_PAUSE = 3;

	public static final int PHOTO_MODEL = 0;
	public static final int VIDEO_MODEL = 1;
	public static final int DOUBLE_VIDEO_MODEL = 2;

	private i4.TakenDisplay mTakenDisplay;
	private int mLastState;
	private int mState;
	private int mModel;
	/**
	 * Ring width, ring space and icon size are pixel values; XML attributes replace these defaults
	 * as whole-pixel offsets.
	 */
	private float mRingWidth = 6f;
	private float mRingSpace = 6f;
	private final Rect mContentRect;
	private TakenButtonAnimator mAnimation;
	private boolean mWhiteTheme;
	private OnTakenButtonStateChangedListener mOnTakenButtonStateChangedListener;
	private final ObjectAnimator mStartAnim;
	private final ObjectAnimator mEndAnim;
	private int mIconSize = 48;
	private boolean vibrationFeedback;

	public TakenButton(Context context) {
		this(context, null);
	}

	public TakenButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The vibration setting is read only here, so later changes to AppSettings reach this
		// button only through setVibrationFeedback.
		this.setVibrationFeedback(AppSettings.getInstance().isVibrationFeedback());
		if (attrs != null) {
			TypedArray a = context.getResources().obtainAttributes(attrs, R.styleable.TakenButton);
			mIconSize = a.getDimensionPixelOffset(R.styleable.TakenButton_takenIconSize, mIconSize);
			mRingWidth = a.getDimensionPixelOffset(R.styleable.TakenButton_takenRingWidth, (int) mRingWidth);
			mRingSpace = a.getDimensionPixelOffset(R.styleable.TakenButton_takenRingSpace, (int) mRingSpace);
			a.recycle();
		}
		mContentRect = new Rect();
		mStartAnim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.4f);
		mStartAnim.setDuration(130);
		mEndAnim = ObjectAnimator.ofFloat(this, "alpha", 0.4f, 1f);
		mEndAnim.setDuration(130);
		// mState already starts at STATE_IDLE, so this call leaves mLastState unchanged but still
		// builds the first display.
		setState(STATE_IDLE);
	}

	private i4.TakenDisplay createNewDisplay() {
		i4.TakenDisplay displayer;
		// Both VIDEO_MODEL and DOUBLE_VIDEO_MODEL count as video here.
		boolean video = mModel != PHOTO_MODEL;
		if (mState == STATE_IDLE) {
			displayer = video ? new i4.VideoDisplay(this) : new i4.PhotoDisplay(this);
		} else if (mState == STATE_WAITING) {
			displayer = video ? new VideoWaitingDisplay(this) : new PhotoWaitingDisplay(this);
		} else {
			displayer = video ? new VideoRecordingDisplay(this) : new i4.PhotoDisplay(this);
		}
		displayer.setRingWidth(mRingWidth);
		displayer.setIconSize(mIconSize);
		displayer.setWhiteTheme(mWhiteTheme);
		displayer.setRingSpace(mRingSpace);
		displayer.setContentRect(mContentRect);
		// Copying progress across keeps a state or model switch from resetting the drawn progress.
		if (mTakenDisplay != null) {
			displayer.setProgress(mTakenDisplay.getProgress());
		}
		return displayer;
	}

	public int getLastState() {
		return mLastState;
	}

	public int getModel() {
		return mModel;
	}

	public int getState() {
		return mState;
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
	protected void onDraw(Canvas canvas) {
		mTakenDisplay.draw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Example: w 200, h 160 and padding 10 on each side give a 180 by 140 area, a 140-pixel
		// square, and an offset of (30, 10).
		int width = w - getPaddingLeft() - getPaddingRight();
		int height = h - getPaddingTop() - getPaddingBottom();
		int smallSide = Math.min(width, height);
		mContentRect.set(0, 0, smallSide, smallSide);
		mContentRect.offsetTo(getPaddingLeft() + (width - smallSide) / 2, getPaddingTop() + (height - smallSide) / 2);
		// mContentRect is also handed to each display built later, so they pick up the latest
		// size.
		mTakenDisplay.setContentRect(mContentRect);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Ending the opposite fade first jumps alpha to its final value, so the two fades
			// never run at once.
			if (mEndAnim.isRunning()) {
				mEndAnim.end();
			}
			mStartAnim.start();
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (mStartAnim.isRunning()) {
				mStartAnim.end();
			}
			mEndAnim.start();
		}
		// Deferring to super keeps the normal click handling that ends in performClick.
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		if (vibrationFeedback) {
			// FLAG_IGNORE_GLOBAL_SETTING vibrates even when the system haptic setting is off.
			performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
		}
		return super.performClick();
	}

	public void setLocation(final int[] location, final boolean immediate) {
		// The move runs from the view's message queue, and the animator is created on first use.
		post(() -> {
			if (mAnimation == null) {
				mAnimation = new TakenButtonAnimator(TakenButton.this);
			}
			mAnimation.animateToLocation(location, immediate);
		});
	}

	public void setOnTakenButtonStateChangedListener(OnTakenButtonStateChangedListener onTakenButtonStateChangedListener) {
		mOnTakenButtonStateChangedListener = onTakenButtonStateChangedListener;
	}

	public void setProgress(float... progress) {
		mTakenDisplay.setProgress(progress);
		// postInvalidate lets progress updates come from threads other than the UI thread.
		postInvalidate();
	}

	public void setRecordModel(int model) {
		mModel = model;
		mTakenDisplay = createNewDisplay();
		// The listener is called even when the model did not change.
		if (mOnTakenButtonStateChangedListener != null) {
			mOnTakenButtonStateChangedListener.onTakenButtonStateChanged(mState, mModel);
		}
		postInvalidate();
	}

	public void setState(int state) {
		// mLastState changes only on a real change, so setting the same state again keeps the
		// earlier previous state.
		if (mState != state) {
			mLastState = mState;
			mState = state;
		}
		// The listener fires before the new display is built, even when the state did not change.
		if (mOnTakenButtonStateChangedListener != null) {
			mOnTakenButtonStateChangedListener.onTakenButtonStateChanged(mState, mModel);
		}
		mTakenDisplay = createNewDisplay();
		postInvalidate();
	}

	public void setVibrationFeedback(boolean vibrationFeedback) {
		this.vibrationFeedback = vibrationFeedback;
	}

	public void setWhiteTheme(boolean whiteTheme) {
		mWhiteTheme = whiteTheme;
		mTakenDisplay.setWhiteTheme(mWhiteTheme);
		postInvalidate();
	}

	public interface OnTakenButtonStateChangedListener {

		void onTakenButtonStateChanged(int state, int model);
	}
}
