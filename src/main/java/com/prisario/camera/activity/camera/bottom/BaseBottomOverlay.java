/*
 * Gives camera bottom panels a shared life cycle. A subclass supplies its view through
 * createRootView and a type id through getOverlayType. On the first attachToWindow, this base
 * builds the view once, pads it for the take button, applies any stored theme, and then adds it
 * bottom-aligned to the given FrameLayout, optionally sliding it up. detachFromWindow slides the
 * view down and removes it from its parent once that animation ends. The take button is moved to
 * getTakeButtonLocation on each fresh attach and on checkAttachState.
 */
package com.prisario.camera.activity.camera.bottom;

import android.content.res.Configuration;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import theme.BottomOverlay;
import theme.OverlayTheme;
import theme.ThemeApplier;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.camera.activity.ActivityFuCamera;
import com.prisario.camera.activity.FUEditActivity;
import com.prisario.camera.activity.FUSaveActivity;
import com.prisario.camera.activity.FUVideoEditActivity;
import com.prisario.camera.activity.base.App;
import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.model.ui.TakenButton;
import com.lb.library.ResourceUtil;
import com.lb.library.DebugConfig;
import com.lb.library.DimenUtil;
import com.lb.library.ObjectUtil;
import com.lb.library.SimpleAnimationListener;

import com.lb.library.ScreenUtil;

public abstract class BaseBottomOverlay implements BottomOverlay {
    /**
     * Duration in milliseconds used by both default slide animations.
     */
    public static final int ANIMATION_DURATION = 300;
    /**
     * Type ids returned by getOverlayType and compared by equals; they are not in declaration
     * order, since OVERLAY_MAKEUP_STYLE is 11 and is declared before 8.
     */
    public static final int OVERLAY_MAIN = 0;
    public static final int OVERLAY_BEAUTY = 1;
    public static final int OVERLAY_STICKER = 2;
    public static final int OVERLAY_FILTER = 3;
    public static final int OVERLAY_COUNT_DOWN = 4;
    public static final int OVERLAY_VIDEO_RECORD = 5;
    public static final int OVERLAY_SAVE = 6;
    public static final int OVERLAY_EDIT = 7;
    public static final int OVERLAY_MAKEUP_STYLE = 11;
    public static final int OVERLAY_MAKEUP = 8;
    public static final int OVERLAY_CONTINUOUS_SHOOTING = 9;
    public static final int OVERLAY_WATERMARK = 10;
    public static final int OVERLAY_NONE = -1;
    protected BaseActivity mActivity;
    protected CameraBottomController mCameraBottomController;
    protected TakenButton mTakeButton;
    /**
     * Navigation bar height plus the gallery bottom margin, in pixels; it stays 0 when no take
     * button was passed.
     */
    protected int mNavigationHeight;
    /**
     * Set from the hosting activity: 0 for the camera, 1 for save, 2 for photo or video edit, and
     * left at 0 for any other activity.
     */
    protected int mDataForPage;
    protected View mRootView;
    protected OverlayTheme mTheme;

    public BaseBottomOverlay(BaseActivity activity, CameraBottomController controller, TakenButton takenButton) {
        mActivity = activity;
        mCameraBottomController = controller;
        mTakeButton = takenButton;

        if (takenButton != null)
            mNavigationHeight = ScreenUtil.getNavigationBarHeight(mActivity) + ResourceUtil.getDimensionPixelSize(mActivity, R.dimen.camera_gallery_margin_bottom);
        if (activity instanceof ActivityFuCamera) {
            mDataForPage = 0;
        } else if (activity instanceof FUSaveActivity) {
            mDataForPage = 1;
        } else if (activity instanceof FUEditActivity || activity instanceof FUVideoEditActivity) {
            mDataForPage = 2;
        }
    }

    protected void addRootViewToParent(FrameLayout parent, boolean anim) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getWidth(), getHeight());
        params.gravity = Gravity.BOTTOM;
        // Inserting at the current child count makes the panel the last child, so it draws above
        // every existing sibling.
        parent.addView(mRootView, parent.getChildCount(), params);
        if (anim) {
            // Cancels any running animation first so the slide-up always starts from the bottom.
            clearAnimation(mRootView);
            Animation animation = getInAnimation();
            if (animation != null)
                mRootView.startAnimation(animation);
        }
    }

    public void attachToWindow(FrameLayout parent, boolean anim) {
        // The view is built once and reused across attach and detach cycles, so padding, theme and
        // touch interception are set up only here.
        if (mRootView == null) {
            mRootView = createRootView();
            if (mTakeButton != null) {
                getExpendedView().setPadding(0, 0, 0, mNavigationHeight);
            }
            if (mTheme != null)
                onThemeChanged();

            // Consuming every touch keeps taps from reaching views beneath the panel.
            if (interceptTouchEvent())
                mRootView.setOnTouchListener((v, event) -> true);
        }

        // If a slide-out is still running, the view still has a parent; cancelling here drops its
        // removal listener, so the panel stays shown instead of vanishing.
        clearAnimation(mRootView);
        if (mRootView.getParent() == null) {
            addRootViewToParent(parent, anim);
            if (DebugConfig.DEBUG)
                Log.e("BaseBottomOverlay", "attachToWindow: mTakeButton " + (mTakeButton == null));
            // The countdown panel leaves the take button where it is, and the button is only moved
            // once it has layout params.
            if (mTakeButton != null && !(this instanceof CountDownOverlay)) {
                if (mTakeButton.getLayoutParams() != null) {
                    mTakeButton.setLocation(getTakeButtonLocation(), anim);
                }
            }
        }
    }

    /**
     * Snaps an already built panel back to rest position and full opacity, then places the take
     * button without animating.
     */
    public void checkAttachState() {
        if (mRootView != null) {
            clearAnimation(mRootView);
            mRootView.setTranslationY(0.0f);
            mRootView.setAlpha(1.0f);
            if (mTakeButton != null && !(this instanceof CountDownOverlay)) {
                if (mTakeButton.getLayoutParams() != null) {
                    mTakeButton.setLocation(getTakeButtonLocation(), false);
                }
            }
        }
    }

    protected void clearAnimation(View view) {
        if (view != null) {
            Animation animation = view.getAnimation();
            if (animation != null) {
                animation.setAnimationListener(null);
                animation.cancel();
                mRootView.clearAnimation();
            }
        }
    }

    public void detachFromWindow() {
        // Does nothing if the view was never built or has already been removed.
        if (isAttached()) {
            clearAnimation(mRootView);
            Animation animation = getOutAnimation();
            if (animation != null) {
                // Removal waits for the slide-out to end; attachToWindow clears this listener if
                // the panel is shown again first.
                animation.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ViewParent parent = mRootView.getParent();
                        if (parent != null)
                            ((ViewGroup) parent).removeView(mRootView);
                    }
                });
                mRootView.startAnimation(animation);
            } else {
                ViewParent parent = mRootView.getParent();
                if (parent != null)
                    ((ViewGroup) parent).removeView(mRootView);
            }
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // The class must match exactly, so different subclasses are never equal, even with the
        // same type id.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        BaseBottomOverlay overlay = (BaseBottomOverlay) other;
        return getOverlayType() == overlay.getOverlayType();
    }

    protected abstract View createRootView();

    protected boolean interceptTouchEvent() {
        return false;
    }

    protected abstract int getOverlayType();

    @Override
    public void explainTag(OverlayTheme theme, Object tag, View view) {

    }

    /**
     * Width and height used for the layout params in addRootViewToParent; subclasses may override
     * them.
     */
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected View getExpendedView() {
        return mRootView;
    }

    /**
     * Starts one full own-height below the final position and slides up to it.
     */
    protected Animation getInAnimation() {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(ANIMATION_DURATION);
        return animation;
    }

    /**
     * Slides down by the view's own height from where it rests.
     */
    protected Animation getOutAnimation() {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(ANIMATION_DURATION);
        return animation;
    }

    /**
     * Fills four entries for TakenButton.setLocation: 80dp in pixels twice, a bottom offset, and
     * 255. The offset is 50dp when height/width lies between 1.77777778 and 1.8, otherwise 57dp,
     * plus mNavigationHeight. For example, 2340x1080 gives about 2.17, so 57dp is used.
     */
    public int[] getTakeButtonLocation() {
        int[] location = new int[4];

        location[0] = DimenUtil.dpToPx(mActivity, 80);
        location[1] = DimenUtil.dpToPx(mActivity, 80);
        float ratio = (float) App.screenHeight / App.screenWidth;
        if (ratio <= 1.8f && ratio >= 1.77777778f) {
            location[2] = DimenUtil.dpToPx(mActivity, 50) + mNavigationHeight;
        } else {
            location[2] = DimenUtil.dpToPx(mActivity, 57) + mNavigationHeight;
        }

        location[3] = 255;
        return location;
    }

    /**
     * True while the view has a parent, which includes the time its slide-out animation is
     * running.
     */
    public boolean isAttached() {
        return mRootView != null && mRootView.getParent() != null;
    }

    public void onActivityCreated() {

    }


    public void reset() {
    }

    public void onActivityDestroyed() {

    }

    public void updateStrings() {
    }

    /**
     * 更新主题
     */
    protected void onThemeChanged() {
        // Callers reach this only when both the root view and the theme are set.
        ThemeApplier.apply(mRootView, mTheme, this);
    }

    public void setTheme(OverlayTheme theme) {
        // A null or equal theme is ignored; before the view exists, the theme is only stored and
        // is applied in attachToWindow.
        if (theme == null || ObjectUtil.equals(theme, mTheme)) {
            return;
        }

        mTheme = theme;
        if (mRootView != null) {
            onThemeChanged();
        }
    }

    public void onConfigurationChanged(Configuration config) {

    }

    /**
     * Defaults of true; EditBottomOverlay overrides canStayStackWhenBack to return false.
     */
    public boolean canBack() {
        return true;
    }

    public boolean canStayStackWhenBack() {
        return true;
    }
}
