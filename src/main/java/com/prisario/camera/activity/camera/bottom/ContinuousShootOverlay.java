/*
 * Bottom panel shown during burst shooting. It displays how many shots have been taken against the
 * total. Between shots it runs a count-down that triggers the next shot of the burst session.
 * CameraBottomController.updateBurstCount passes each packed count to updateCount, the interval is
 * read on every attach, and detaching cancels any pending count-down. Back cannot leave this
 * panel, and popOverlays removes it.
 */
package com.prisario.camera.activity.camera.bottom;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import theme.OverlayTheme;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.model.ui.CountDownView;
import com.prisario.camera.model.ui.TakenButton;

import app.camera.helper.ContinuousShootingConfig;

import r6.BurstTakeSession;
import taken.TakeSession;

public class ContinuousShootOverlay extends BaseBottomOverlay {
    private CountDownView countDownView;
    private String countText = "";
    private TextView countTextView;
    private int interval;

    public ContinuousShootOverlay(BaseActivity cameraActivity, CameraBottomController overlayController, TakenButton takenButton) {
        super(cameraActivity, overlayController, takenButton);
    }

    @Override
    public void attachToWindow(FrameLayout frameLayout, boolean anim) {
        super.attachToWindow(frameLayout, anim);
        // Re-read on every attach, so a changed setting applies from the next burst.
        this.interval = ContinuousShootingConfig.getContinuousShootingTime();
    }

    // The low 32 bits hold the shots taken, the high 32 bits the total.
    public void updateCount(final TakeSession takeSession, long packedCount) {
        // Example: packedCount = (10L << 32) | 3 gives taken = 3 and total = 10, shown as "3 / 10".
        int taken = (int) packedCount;
        // Masking keeps the high 32 bits, and shifting them right yields the total.
        int total = (int) ((packedCount & -4294967296L) >> 32);
        // Zero shots taken clears the label instead of showing "0 / total".
        if (taken == 0) {
            this.countText = "";
        } else {
            // Integer.MAX_VALUE as the total marks an unlimited burst and shows the unlimited
            // text.
            if (total == Integer.MAX_VALUE) {
                this.countText = taken + " / " + this.mActivity.getString(R.string.burst_number_unlimited);
            } else {
                this.countText = taken + " / " + total;
            }
        }
        TextView textView = this.countTextView;
        if (textView != null) {
            textView.setText(this.countText);
        }
        // The next shot is scheduled only while the burst is unfinished. With an unlimited total,
        // taken always stays below it, so shots go on until the panel is detached. The session
        // must be a BurstTakeSession for the cast in the callback.
        if (taken > 0 && taken < total) {
            this.countDownView.countDown(this.interval, new Runnable() {
                @Override
                public final void run() {
                    ((BurstTakeSession) takeSession).takeNextShot();
                }
            });
        }
    }

    @Override
    protected View createRootView() {
        View inflate = this.mActivity.getLayoutInflater().inflate(R.layout.layout_bottom_overlay_continuous_shooting, null);
        TextView textView = inflate.findViewById(R.id.camera_count_view);
        this.countTextView = textView;
        // Shows any text that updateCount set before this view existed.
        textView.setText(this.countText);
        // The count-down view lives in the activity layout, not in this panel's inflated view.
        this.countDownView = this.mActivity.findViewById(R.id.camera_continuous_shoot_count_down);
        return inflate;
    }

    @Override
    public void detachFromWindow() {
        CountDownView countDownView = this.countDownView;
        if (countDownView != null) {
            // Cancelling stops a pending count-down from taking another shot after the panel
            // leaves.
            countDownView.cancel();
        }
        super.detachFromWindow();
    }

    @Override
    public void explainTag(OverlayTheme overlayTheme, Object tag, View view) {
        if ("recordText".equals(tag)) {
            ((TextView) view).setTextColor(overlayTheme.getContentColor(overlayTheme.isDark()));
        }
    }

    @Override
    public boolean canBack() {
        // Back presses are consumed while a burst runs.
        return false;
    }

    @Override
    public boolean canStayStackWhenBack() {
        return false;
    }

    @Override
    protected Animation getInAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(ANIMATION_DURATION);
        return alphaAnimation;
    }

    @Override
    protected int getOverlayType() {
        return OVERLAY_CONTINUOUS_SHOOTING;
    }

    @Override
    protected Animation getOutAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(ANIMATION_DURATION);
        return alphaAnimation;
    }
}
