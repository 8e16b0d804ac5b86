package com.prisario.camera.overlay.bottom;

import android.view.View;

import com.prisario.camera.activity.base.BaseActivity;

/**
 * An overlay with no panel of its own, for the older camera's states that only need a place on the
 * overlay stack: recording (5), recording paused (6) and the watermark slot (10). While recording,
 * back does not leave it.
 */
public class PlainBottomOverlay extends BaseBottomOverlay {
    private final int mOverlayType;

    public PlainBottomOverlay(BaseActivity activity, CameraBottomController controller, int overlayType) {
        super(activity, controller);
        mOverlayType = overlayType;
    }

    @Override
    protected View createRootView() {
        return new View(mActivity);
    }

    @Override
    protected int getOverlayType() {
        return mOverlayType;
    }

    @Override
    public boolean canBack() {
        return mOverlayType != 5 && mOverlayType != 6;
    }
}
