/*
 * Subclasses supply the root view and the overlay type, and may override the size, the animations,
 * the shutter location and back handling. attachToWindow creates the root view only when none
 * exists yet, applies any theme already set, adds the view at the bottom of the container with an
 * optional slide-in, and moves the shutter through TakenButton.setLocation. detachFromWindow
 * slides the view out and removes it when the animation ends, then restores every view recorded by
 * hideViewWhenAttached. setTheme may be called before the view exists.
 */
package com.prisario.camera.overlay.bottom;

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

import com.prisario.camera.activity.base.App;
import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.overlay.view.TakenButton;
import com.lb.library.DimenUtil;
import com.lb.library.ObjectUtil;
import com.lb.library.ResourceUtil;
import com.lb.library.ScreenUtil;
import com.lb.library.SimpleAnimationListener;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base for the panels along the bottom of the older camera screen. The root view is built on first
 * attach and kept for reuse; the controller's shutter button is moved to each overlay's place.
 */
public abstract class BaseBottomOverlay implements BottomOverlay {
    protected BaseActivity mActivity;
    protected CameraBottomController mCameraBottomController;
    protected View mRootView;
    protected OverlayTheme mTheme;
    protected int mNavigationHeight;
    /**
     * The container this overlay was last attached to.
     */
    protected FrameLayout mParentView;
    /**
     * Views hidden while this overlay is attached, with the visibility they had before.
     */
    private final Map<View, Integer> mHiddenViews = new LinkedHashMap<>();

    public BaseBottomOverlay(BaseActivity activity, CameraBottomController controller) {
        mActivity = activity;
        mCameraBottomController = controller;
        // Computed once here. It is the extra space under the content, used both as bottom padding
        // of the expanded view and in the shutter's bottom margin.
        mNavigationHeight = ScreenUtil.getNavigationBarHeight(mActivity) + ResourceUtil.getDimensionPixelSize(mActivity, R.dimen.camera_gallery_margin_bottom);
    }

    protected void addRootViewToParent(FrameLayout parent, boolean anim) {
        // The child index equal to the child count adds the view after the existing children, so
        // it is drawn above them.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getWidth(), getHeight());
        params.gravity = Gravity.BOTTOM;
        parent.addView(mRootView, parent.getChildCount(), params);
        if (anim) {
            // Without this, an old slide-out still running could fire its end callback and remove
            // the view that was just added.
            clearAnimation(mRootView);
            Animation animation = getInAnimation();
            if (animation != null)
                mRootView.startAnimation(animation);
        }
    }

    public void attachToWindow(FrameLayout parent, boolean anim) {
        mParentView = parent;
        if (mRootView == null) {
            mRootView = createRootView();
            // Padding is added only when the controller has a shutter button, keeping the panel
            // content clear of the navigation bar and margin.
            if (getTakenButton() != null) {
                getExpendedView().setPadding(0, 0, 0, mNavigationHeight);
            }
            // setTheme skips onThemeChanged while there is no root view, so a theme set earlier is
            // applied here.
            if (mTheme != null)
                onThemeChanged();
            // A touch listener that returns true consumes every touch on the panel, so none falls
            // through to the preview below.
            if (interceptTouchEvent())
                mRootView.setOnTouchListener((v, event) -> true);
        }
        // Cancels a running slide-out, whose end callback would remove the view again.
        clearAnimation(mRootView);
        // A view that still has a parent is neither added again nor moves the shutter. This covers
        // re-attaching while a slide-out was cancelled just above.
        if (mRootView.getParent() == null) {
            addRootViewToParent(parent, anim);
            TakenButton takenButton = getTakenButton();
            // setLocation's animator works on the button's layout params, so a button without them
            // is left untouched.
            if (takenButton != null && takenButton.getLayoutParams() != null) {
                takenButton.setLocation(getTakeButtonLocation(), anim);
            }
        }
    }

    protected void clearAnimation(View view) {
        if (view != null) {
            Animation animation = view.getAnimation();
            if (animation != null) {
                // The listener is removed first because cancelling can still run onAnimationEnd,
                // which for a slide-out would remove the view.
                animation.setAnimationListener(null);
                animation.cancel();
                view.clearAnimation();
            }
        }
    }

    public void detachFromWindow() {
        if (isAttached()) {
            // Stops a slide-in still running before the slide-out starts.
            clearAnimation(mRootView);
            Animation animation = getOutAnimation();
            if (animation != null) {
                animation.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The parent is read when the animation ends, because by then the view may
                        // already have been removed elsewhere.
                        ViewParent parent = mRootView.getParent();
                        if (parent != null)
                            ((ViewGroup) parent).removeView(mRootView);
                    }
                });
                mRootView.startAnimation(animation);
            } else {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
        }
        // Runs even when the overlay was not attached. Views get back their saved visibility in
        // the order they were hidden.
        for (Map.Entry<View, Integer> entry : mHiddenViews.entrySet()) {
            entry.getKey().setVisibility(entry.getValue());
        }
        mHiddenViews.clear();
    }

    /**
     * Hides the view until this overlay is detached; then its former visibility comes back.
     */
    protected void hideViewWhenAttached(View view) {
        // Only the first visibility is kept, so hiding the same view twice never saves INVISIBLE
        // as its former state.
        if (!mHiddenViews.containsKey(view)) {
            mHiddenViews.put(view, view.getVisibility());
        }
        view.setVisibility(View.INVISIBLE);
    }

    public TakenButton getTakenButton() {
        return mCameraBottomController.getTakenButton();
    }

    protected abstract View createRootView();

    protected abstract int getOverlayType();

    protected boolean interceptTouchEvent() {
        return false;
    }

    /**
     * True for the panels beside which the shutter stays usable (main, beauty, filter, sticker).
     */
    public boolean isIdleOverlay() {
        return false;
    }

    @Override
    public void explainTag(OverlayTheme theme, Object tag, View view) {
    }

    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected View getExpendedView() {
        return mRootView;
    }

    protected Animation getInAnimation() {
        // Starts one full own height below its place and slides up to it.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300);
        return animation;
    }

    protected Animation getOutAnimation() {
        // The reverse slide, ending one own height below.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(300);
        return animation;
    }

    /**
     * Width, height, bottom margin and alpha of the shutter button while this overlay shows; null
     * leaves the button where it is.
     */
    public int[] getTakeButtonLocation() {
        int[] location = new int[4];
        location[0] = DimenUtil.dpToPx(mActivity, 80);
        location[1] = DimenUtil.dpToPx(mActivity, 80);
        // For 1920 by 1080 the ratio is about 1.778, inside the range, so the margin is 50 dp plus
        // mNavigationHeight. For 2340 by 1080 the ratio is about 2.17, so it is 57 dp.
        float ratio = (float) App.screenHeight / App.screenWidth;
        if (ratio <= 1.8f && ratio >= 1.77777778f) {
            location[2] = DimenUtil.dpToPx(mActivity, 50) + mNavigationHeight;
        } else {
            location[2] = DimenUtil.dpToPx(mActivity, 57) + mNavigationHeight;
        }
        // No entry is -1, so all four values are applied to the button.
        location[3] = 255;
        return location;
    }

    public boolean isAttached() {
        // This stays true during a slide-out until its end callback removes the view.
        return mRootView != null && mRootView.getParent() != null;
    }

    public void onActivityCreated() {
    }

    public void onActivityDestroyed() {
    }

    /**
     * An event the controller hands to every overlay; each takes the kinds it knows.
     */
    void handleOverlayEvent(Object event) {
    }

    public void updateStrings() {
    }

    protected void onThemeChanged() {
        ThemeApplier.apply(mRootView, mTheme, this);
    }

    public void setTheme(OverlayTheme theme) {
        // Null and equal themes are ignored, so the theme is only reapplied when it actually
        // changes.
        if (theme == null || ObjectUtil.equals(theme, mTheme)) {
            return;
        }
        mTheme = theme;
        if (mRootView != null) {
            onThemeChanged();
        }
    }

    /**
     * False keeps the overlay on top when back is pressed.
     */
    public boolean canBack() {
        return true;
    }
}
