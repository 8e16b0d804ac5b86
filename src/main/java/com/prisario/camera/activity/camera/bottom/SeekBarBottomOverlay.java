/*
 * Base for camera bottom overlays that add a seek bar row above a content area supplied by
 * subclasses through createExpendedView. createRootView inflates the shared layout and wires the
 * VIP banner, seek bar, compare button, spacer and header. The flag mSeekBarVisible drives
 * resetSeekBarLayoutPosition, which after layout sizes the spacer so that, in square preview
 * modes, the seek bar sits just under the camera preview and otherwise sits directly on the
 * content. explainTag maps theme tags from the layout to colours and backgrounds, and holding the
 * compare button turns the renderer's effects off.
 */
package com.prisario.camera.activity.camera.bottom;

import android.content.res.ColorStateList;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.core.widget.ImageViewCompat;

import theme.OverlayTheme;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.camera.activity.ActivityBillingPurchase;
import com.prisario.camera.activity.ActivityFuCamera;
import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.model.ui.TakenButton;
import com.prisario.camera.model.ui.TouchStateImageView;
import com.prisario.camera.model.ui.seekbar.BeautySeekBar;
import com.lb.library.ColorUtil;
import com.lb.library.DebugConfig;
import com.lb.library.DimenUtil;
import com.lb.library.ResourceUtil;
import com.lb.library.MainHandler;
import com.lb.library.ViewUtil;

import customcamera.CameraRenderer;

import app.camera.helper.AppSettings;

public abstract class SeekBarBottomOverlay extends BaseBottomOverlay implements BeautySeekBar.OnSeekBarChangeListener, TouchStateImageView.OnTouchStateChangedListener {
    public static final String TAG = "BottomOverlay";

    private FrameLayout mExpendedView;
    protected View mSeekBarLayout;
    private BeautySeekBar mSeekBar;
    protected boolean mSeekBarVisible;

    private View mSpaceView;

    protected FrameLayout mHeaderView;

    protected View mVipBannerLayout;

    public SeekBarBottomOverlay(BaseActivity baseActivity, CameraBottomController overlayManager, TakenButton takenButton) {
        super(baseActivity, overlayManager, takenButton);
    }

    /**
     * Only the height of the spacer's existing layout params changes, so this must run after
     * createRootView has set mSpaceView.
     */
    protected void setSpacerHeight(int paddingBottom) {
        ViewGroup.LayoutParams layoutParams = mSpaceView.getLayoutParams();
        layoutParams.height = paddingBottom;
        mSpaceView.setLayoutParams(layoutParams);
    }

    @Override
    protected final View createRootView() {
        LinearLayout rootView = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.layout_base_seekbar_control, null);
        mVipBannerLayout = rootView.findViewById(R.id.vip_banner_layout);
        mVipBannerLayout.setOnClickListener(v -> ActivityBillingPurchase.open(mActivity));
        mSeekBarLayout = rootView.findViewById(R.id.fu_seek_bar_layout);
        mSeekBar = rootView.findViewById(R.id.fu_seek_bar);
        mSeekBar.setOnSeekBarChangeListener(this);
        mSpaceView = rootView.findViewById(R.id.fu_seek_bar_space);

        TouchStateImageView compare = rootView.findViewById(R.id.fu_compare);
        // The compare button is only offered on the camera page of overlay types 1 and 11
        if (mDataForPage == 0 && (getOverlayType() == OVERLAY_BEAUTY || getOverlayType() == OVERLAY_MAKEUP_STYLE)) {
            compare.setVisibility(View.VISIBLE);
            compare.setOnTouchStateChangedListener(this);
        } else {
            compare.setVisibility(View.GONE);
        }
        mHeaderView = rootView.findViewById(R.id.header_view);
        mExpendedView = rootView.findViewById(R.id.expended_view);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the subclass content fills the width and
        // takes its own height.
        mExpendedView.addView(createExpendedView(), new LinearLayout.LayoutParams(-1, -2));
        return rootView;
    }

    @Override
    public void detachFromWindow() {
        // Clearing the flag first hides the row and makes any reset still queued on the root view
        // return without acting.
        setSeekBarVisible(false);
        super.detachFromWindow();
    }

    @Override
    public void explainTag(OverlayTheme theme, final Object tag, View view) {
        if ("expandedBackground".equals(tag)) {
            ViewUtil.setBackground(view, theme.getBackground(getOverlayType()));
            return;
        }
        if ("textView".equals(tag)) {
            boolean night = theme.isDark();
            int color = theme.getContentColor(night);
            // The disabled colour keeps the content colour at alpha 0x66 on dark themes and 0x80
            // on light ones, and the colour list switches to it when the text view is disabled.
            int disabledColor = ColorUtils.setAlphaComponent(color, night ? 0x66 : 0x80);
            ((TextView) view).setTextColor(ColorUtil.createEnabledColorList(color, disabledColor));
            return;
        }
        if ("vipBannerBackground".equals(tag)) {
            int corner = DimenUtil.dpToPx(mActivity, 6.0f);
            view.setBackground(theme.getVipBannerBackground(getOverlayType(), corner));
            return;
        }
        if ("vipText".equals(tag)) {
            int color = theme.getContentColor(theme.isDark());
            ((TextView) view).setTextColor(color);
            return;
        }
        if ("vipArrow".equals(tag)) {
            int color = theme.getContentColor(theme.isDark());
            int disabledColor = ColorUtils.setAlphaComponent(color, 0x80);
            ImageViewCompat.setImageTintList((ImageView) view, ColorStateList.valueOf(disabledColor));
        }
    }

    protected abstract View createExpendedView();

    @Override
    public FrameLayout getExpendedView() {
        return mExpendedView;
    }

    @Override
    protected int getHeight() {
        return super.getHeight();
    }

    @Override
    protected final int getWidth() {
        return super.getWidth();
    }

    @Override
    public void onStartTrackingTouch(BeautySeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(BeautySeekBar seekBar) {

    }

    @Override
    public void onTouchStateChanged(boolean touchIn) {
        // Pressing the compare button turns effects off and releasing it turns them back on, so
        // the user sees the unprocessed preview only while holding it; other activities ignore the
        // touch.
        if (mActivity instanceof ActivityFuCamera) {
            CameraRenderer renderer = ((ActivityFuCamera)mActivity).getCameraRenderer();
            if (renderer != null) {
                renderer.setEffectEnabled(!touchIn);
            }
        }
    }

    protected void resetSeekBarLayoutPosition() {
        if (mRootView != null) {
            // Posting waits until views are measured, since the spacer depends on the heights of
            // the parent, surface view and expanded view; the flag is checked again because it may
            // have been cleared before the runnable runs.
            mRootView.post(() -> {
                if (!mSeekBarVisible) {
                    return;
                }
                int resizeIndex = 0;
                if (mActivity instanceof ActivityFuCamera) {
                    resizeIndex = AppSettings.getInstance().getInt("resize1", 0);
                    if (DebugConfig.DEBUG)
                        Log.e(TAG, "resetSeekBarLayoutPosition resizeIndex: " + resizeIndex);
                    // Indices 3 and 2 are the 1:1 preview ratios
                    if (resizeIndex == 3 || resizeIndex == 2) {
                        View surfaceView = ((ActivityFuCamera) mActivity).getCameraSurfaceView();
                        if (surfaceView != null) {
                            if (DebugConfig.DEBUG)
                                Log.e(TAG, "resetSeekBarLayoutPosition : 1:1");
                            if (DebugConfig.DEBUG)
                                Log.e(TAG,
                                        "CameraSurfaceView l:" + surfaceView.getLeft() + " t:" + surfaceView.getTop() + " r:" + surfaceView.getRight() + " b:" + surfaceView.getBottom());

                            // The spacer fills the gap between the preview's bottom and the
                            // content below it, less the banner when shown: parent 2000, surface
                            // bottom 1500, expanded view 300 and banner 100 give 100 px.
                            View parent = (View) surfaceView.getParent();
                            int paddingBottom = 0;
                            int vipBannerHeight = ViewUtil.isVisible(mVipBannerLayout) ? ResourceUtil.getDimensionPixelSize(mActivity, R.dimen.vip_banner_height) : 0;
                            paddingBottom = parent.getHeight() - surfaceView.getBottom() - mExpendedView.getHeight() - vipBannerHeight;
                            // A negative gap means the content already overlaps the preview, so
                            // the spacer is clamped to zero rather than given an invalid height.
                            if (paddingBottom < 0) {
                                paddingBottom = 0;
                            }
                            setSpacerHeight(paddingBottom);
                            ViewUtil.setGone(mSeekBarLayout, !mSeekBarVisible);
                            return;
                        }
                    }
                }
                if (DebugConfig.DEBUG)
                    Log.e(TAG, "resetSeekBarLayoutPosition : other");
                // Without a square preview, or when the surface view is missing, the spacer is
                // removed and the seek bar sits directly on the content.
                setSpacerHeight(0);
                ViewUtil.setGone(mSeekBarLayout, !mSeekBarVisible);
            });
        }
    }

    protected void setSeekBarPresetValue(float value) {
        mSeekBar.setPresetValueF(value);
    }

    protected void setSeekBarProgress(float progress) {
        mSeekBar.setProgressF(progress);
    }

    protected void setSeekBarRange(int min, int max) {
        mSeekBar.setMinAndMax(min, max);
    }

    /**
     * Showing defers the unhide to the posted layout pass so the row appears with its spacer
     * already sized; hiding takes effect at once.
     */
    protected void setSeekBarVisible(boolean visible) {
        mSeekBarVisible = visible;
        if (visible) {
            resetSeekBarLayoutPosition();
        } else {
            ViewUtil.setGone(mSeekBarLayout, true);
        }
    }

    @Override
    public void setTheme(OverlayTheme theme) {
        super.setTheme(theme);
        // The spacer is recomputed only while the seek bar is shown; a hidden bar is sized on the
        // next setSeekBarVisible(true).
        if (mSeekBarVisible) {
            resetSeekBarLayoutPosition();
        }
    }

    protected void setVipBannerShown(boolean shown) {
        // Nothing happens if the banner already has the requested visibility, which avoids a
        // needless layout pass.
        if (mVipBannerLayout != null && ViewUtil.isVisible(mVipBannerLayout) != shown) {
            // The visibility change is posted, and the spacer is recomputed afterwards because the
            // banner's height is subtracted only while it is visible.
            MainHandler.getInstance().post(() -> ViewUtil.setGone(mVipBannerLayout, !shown));
            resetSeekBarLayoutPosition();
        }
    }
}
