/*
 * Static bottom panel shown while the shutter count-down runs; it fades in and out and themes none
 * of its views.
 */
package com.prisario.camera.activity.camera.bottom;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import theme.OverlayTheme;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.model.ui.TakenButton;

public class CountDownOverlay extends BaseBottomOverlay {
    public CountDownOverlay(BaseActivity cameraActivity, CameraBottomController overlayController, TakenButton takenButton) {
        super(cameraActivity, overlayController, takenButton);
    }

    @Override
    protected View createRootView() {
        return this.mActivity.getLayoutInflater().inflate(R.layout.layout_bottom_overlay_count_down, null);
    }

    @Override
    public void explainTag(OverlayTheme overlayTheme, Object tag, View view) {
    }

    @Override
    public boolean canBack() {
        // Returning false makes CameraBottomController consume back presses while this panel
        // shows.
        return false;
    }

    @Override
    public boolean canStayStackWhenBack() {
        // popOverlays removes this panel rather than stopping at it.
        return false;
    }

    @Override
    protected Animation getInAnimation() {
        // Fades in over ANIMATION_DURATION, matching the fade-out below.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(ANIMATION_DURATION);
        return alphaAnimation;
    }

    @Override
    protected int getOverlayType() {
        return OVERLAY_COUNT_DOWN;
    }

    @Override
    protected Animation getOutAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(ANIMATION_DURATION);
        return alphaAnimation;
    }
}
