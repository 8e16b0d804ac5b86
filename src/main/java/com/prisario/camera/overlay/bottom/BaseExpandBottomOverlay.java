/*
 * Builds the root view for panels that have a strength seek bar above content supplied by a
 * subclass. createRootView is final, so subclasses cannot replace it. It inflates the shared
 * layout, makes this overlay the seek bar's listener, hides the compare button and puts the view
 * from createExpendedView into the expended container. Subclasses then drive the bar through the
 * protected setters. The listener's other methods are left to them; start and stop of tracking are
 * ignored here.
 */
package com.prisario.camera.overlay.bottom;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.model.ui.seekbar.BeautySeekBar;
import com.lb.library.ViewUtil;

/**
 * Base for the older camera's panels with a strength seek bar above the content that subclasses
 * supply in createExpendedView. The seek bar is hidden until a subclass shows it.
 */
public abstract class BaseExpandBottomOverlay extends BaseBottomOverlay implements BeautySeekBar.OnSeekBarChangeListener {

    private FrameLayout mExpendedView;
    private View mSeekBarLayout;
    private BeautySeekBar mSeekBar;

    public BaseExpandBottomOverlay(BaseActivity activity, CameraBottomController controller) {
        super(activity, controller);
    }

    @Override
    protected final View createRootView() {
        // Inflated without a parent; the layout params are set later, when addRootViewToParent
        // adds the view to the container.
        View rootView = mActivity.getLayoutInflater().inflate(R.layout.layout_base_seekbar_control, null);
        mSeekBarLayout = rootView.findViewById(R.id.fu_seek_bar_layout);
        mSeekBar = rootView.findViewById(R.id.fu_seek_bar);
        mSeekBar.setOnSeekBarChangeListener(this);
        // The older camera has no before/after compare button.
        rootView.findViewById(R.id.fu_compare).setVisibility(View.GONE);
        mExpendedView = rootView.findViewById(R.id.expended_view);
        // Width matches the container and height wraps the subclass's content.
        mExpendedView.addView(createExpendedView(), new LinearLayout.LayoutParams(-1, -2));
        return rootView;
    }

    protected abstract View createExpendedView();

    /**
     * The base attach pads this view's bottom by the navigation height when a shutter button
     * exists, so the space goes under the content and not under the seek bar.
     */
    @Override
    protected View getExpendedView() {
        return mExpendedView;
    }

    /**
     * Gone rather than invisible, so the panel shrinks. This and the setters below only work after
     * the first attach has created the views.
     */
    protected void setSeekBarVisible(boolean visible) {
        ViewUtil.setGone(mSeekBarLayout, !visible);
    }

    protected void setSeekBarRange(int min, int max) {
        mSeekBar.setMinAndMax(min, max);
    }

    protected void setSeekBarPresetValue(float value) {
        mSeekBar.setPresetValueF(value);
    }

    protected void setSeekBarProgress(float progress) {
        mSeekBar.setProgressF(progress);
    }

    @Override
    public void onStartTrackingTouch(BeautySeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(BeautySeekBar seekBar) {
    }
}
