/*
 * Counts down on the main thread by reposting one Runnable on the count view every 1000 ms. Attach
 * shows the starting number and schedules the first tick. Each tick lowers the count; at zero it
 * hides this overlay through the controller and asks the activity to capture. setSeconds must come
 * before attach, as in the controller's showCountDownOverlay. Detaching removes pending ticks, so
 * a cancelled count does not capture.
 */
package com.prisario.camera.overlay.bottom;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.prisario.camera.activity.ActivityTuCamera;
import com.prisario.camera.activity.base.BaseActivity;

/**
 * The older camera's capture countdown (type 4): shows the seconds left, one a second, then leaves
 * and starts the capture. Leaving early (cancel) stops the count.
 */
public class CountDownBottomOverlay extends BaseBottomOverlay {
    private TextView mCountView;
    private int mSeconds;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // With 3 seconds: 3 shows on attach, 2 after one second, 1 after two, and the capture
            // starts after three.
            mSeconds--;
            if (mSeconds > 0) {
                mCountView.setText(String.valueOf(mSeconds));
                mCountView.postDelayed(this, 1000);
            } else {
                // The overlay is hidden before the capture; cancelCountDown also puts the shutter
                // back into its paused state if a paused recording lies below.
                mCameraBottomController.cancelCountDown(true);
                ((ActivityTuCamera) mActivity).startTaken();
            }
        }
    };

    public CountDownBottomOverlay(BaseActivity activity, CameraBottomController controller) {
        super(activity, controller);
    }

    public void setSeconds(int seconds) {
        mSeconds = seconds;
    }

    @Override
    protected View createRootView() {
        mCountView = new TextView(mActivity);
        mCountView.setGravity(Gravity.CENTER);
        mCountView.setTextSize(48);
        mCountView.setTextColor(Color.WHITE);
        return mCountView;
    }

    @Override
    public void attachToWindow(android.widget.FrameLayout parent, boolean anim) {
        super.attachToWindow(parent, anim);
        // Attaching again while already on top would otherwise queue a second tick and count twice
        // as fast.
        mCountView.removeCallbacks(mTick);
        mCountView.setText(String.valueOf(mSeconds));
        mCountView.postDelayed(mTick, 1000);
    }

    @Override
    public void detachFromWindow() {
        // The view is null until the first attach creates it.
        if (mCountView != null) {
            mCountView.removeCallbacks(mTick);
        }
        super.detachFromWindow();
    }

    @Override
    protected int getOverlayType() {
        return 4;
    }

    @Override
    public boolean canBack() {
        // Back is consumed while counting, but the count goes on.
        return false;
    }

    /**
     * The shutter stays where it is during the count.
     */
    @Override
    public int[] getTakeButtonLocation() {
        return null;
    }

    @Override
    protected Animation getInAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        return animation;
    }

    @Override
    protected Animation getOutAnimation() {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(300);
        return animation;
    }
}
