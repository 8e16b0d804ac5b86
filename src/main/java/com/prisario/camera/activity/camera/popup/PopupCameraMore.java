/*
 * Shows a drop-down popup from the camera screen with three switch buttons (self-timer, grid
 * lines, shutter sound) and an entry that opens the settings screen. The static show method tracks
 * at most one popup and ignores requests that arrive while one is showing or within 200 ms of the
 * last dismissal. onBindView loads each switch from AppSettings, and onImageIndexChanged writes
 * the new index back under the same key. onPopupDismiss records the dismissal time and clears the
 * static reference. showPopupWindow anchors the window below the anchor's parent and moves the
 * arrow so it sits centered over the anchor.
 */
package com.prisario.camera.activity.camera.popup;

import android.content.Intent;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.base.popup.BasePopup;
import com.prisario.camera.activity.ActivityFuCamera;
import com.prisario.camera.activity.FUSettingsActivity;
import com.prisario.camera.model.ui.SwitchImageButton;
import com.lb.library.ResourceUtil;
import com.lb.library.ViewUtil;

import app.camera.helper.AppSettings;
import config.AppConfig;

public class PopupCameraMore extends BasePopup implements SwitchImageButton.OnImageIndexChangedListener, View.OnClickListener {


    /**
     * Popup currently open. It is set in show and cleared in onPopupDismiss, so getShowingPopup
     * returns null once the popup has closed.
     */
    private static PopupCameraMore sPopupCameraMore;
    /**
     * elapsedRealtime of the last dismissal, which the 200 ms re-open guard in show compares
     * against.
     */
    private static long sDismissTime;

    public static PopupCameraMore getShowingPopup() {
        return sPopupCameraMore;
    }

    public static void show(ActivityFuCamera activity, View parent) {
        // Both conditions must fail before a new popup is built, so a call that comes less than
        // 200 ms after a dismissal, or while the popup is still showing, does nothing.
        if (SystemClock.elapsedRealtime() - sDismissTime < 200 || (sPopupCameraMore != null && sPopupCameraMore.isShowing())) {
            return;
        }
        sPopupCameraMore = new PopupCameraMore(activity);
        sPopupCameraMore.show(parent);
    }

    public PopupCameraMore(ActivityFuCamera activity) {
        super(activity, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_camera_more;
    }

    @Override
    protected void onBindView(View contentView) {
        SwitchImageButton timerSwitchView = contentView.findViewById(R.id.camera_timer);
        // The stored timer value, default 0, is used directly as the drawable index.
        // onImageIndexChanged stores the index back unchanged.
        timerSwitchView.setDrawableIndex(AppSettings.getInstance().getInt("timer", 0), false);
        timerSwitchView.setOnImageIndexChangedListener(this);
        SwitchImageButton gridLineSwitchView = contentView.findViewById(R.id.camera_grid_line);
        // The grid preference is inverted into an index: true maps to 0 and false maps to 1.
        // onImageIndexChanged reverses this with index == 0.
        gridLineSwitchView.setDrawableIndex(AppSettings.getInstance().getBoolean("reference_line", false) ? 0 : 1, false);
        gridLineSwitchView.setOnImageIndexChangedListener(this);
        SwitchImageButton shutterSoundSwitchView = contentView.findViewById(R.id.camera_shutter_sound);
        shutterSoundSwitchView.setDrawableIndex(AppSettings.getInstance().isCaptureSound() ? 0 : 1, false);
        shutterSoundSwitchView.setOnImageIndexChangedListener(this);

        contentView.findViewById(R.id.camera_setting).setOnClickListener(this);

        View appWallImageView = contentView.findViewById(R.id.app_wall_layout);
        View appWallSpaceView = contentView.findViewById(R.id.app_wall_layout_space);
        // The app-wall view and its spacer are shown or hidden together, depending on
        // AppConfig.hideAppWall.
        ViewUtil.setVisible(appWallImageView, !AppConfig.hideAppWall);
        ViewUtil.setVisible(appWallSpaceView, !AppConfig.hideAppWall);
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed before the settings activity starts with request code 3. The
        // activity's result handling must match that code.
        mPopupWindow.dismiss();
        ((ActivityFuCamera) mActivity).startActivityForResult(new Intent(mActivity, FUSettingsActivity.class), 3);
    }

    @Override
    public void onImageIndexChanged(SwitchImageButton view, int index, boolean needLongAnim) {
        // The switch is identified by view id. Only a grid-line change also notifies the activity.
        // Timer and shutter sound are just stored.
        if (view.getId() == R.id.camera_timer) {
            AppSettings.getInstance().putInt("timer", index);
        } else if (view.getId() == R.id.camera_grid_line) {
            AppSettings.getInstance().putBoolean("reference_line", index == 0);
            ((ActivityFuCamera) mActivity).onGridLinePreferenceChanged();
        } else if (view.getId() == R.id.camera_shutter_sound) {
            AppSettings.getInstance().setCaptureSound(index == 0);
        }
    }

    @Override
    protected void onPopupDismiss() {
        super.onPopupDismiss();
        // This timestamp feeds the 200 ms guard in show.
        sDismissTime = SystemClock.elapsedRealtime();
        sPopupCameraMore = null;
    }

    @Override
    protected int getAnimationStyle() {
        return -1;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void showPopupWindow(View parent) {
        mPopupWindow.showAsDropDown((View) parent.getParent());
        ImageView imageView = mContentView.findViewById(R.id.arrow);
        int arrowWidth = imageView.getDrawable().getIntrinsicWidth();
        // The arrow's left edge is placed so the arrow's center lines up with the anchor's center,
        // measured inside the anchor's parent. For example, an anchor at left 300 with width 100
        // and a 40-wide arrow gives 300 + 50 - 20 = 330. In RTL with a 1080-wide parent, the end
        // margin is 1080 - 330 - 40 = 710.
        int offsetX = parent.getLeft() + parent.getWidth() / 2 - arrowWidth / 2;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // The gravity and the margin side follow the layout direction; the end margin is the
        // same spot measured from the right edge.
        if (ResourceUtil.isRtl(mActivity)) {
            layoutParams.gravity = Gravity.END;
            layoutParams.setMarginEnd(((View) parent.getParent()).getWidth() - offsetX - arrowWidth);
        } else {
            layoutParams.gravity = Gravity.START;
            layoutParams.setMarginStart(offsetX);
        }
        imageView.setLayoutParams(layoutParams);
    }
}
