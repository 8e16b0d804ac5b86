/*
 * Shows a drop-down popup of quick camera options that starts from the stored AppSettings values
 * and writes each change straight back. onBindView shows or hides controls by the idle flag and
 * the activity's camera model, sets their current values, and registers this popup as their
 * listener. The change callbacks save values and, where needed, tell the activity or recorder. A
 * ViewFlipper switches between pages: 0 is the main list, 1 the speed choices and 2 the duet
 * position. showPopupWindow anchors the popup under the button's parent and moves the arrow so it
 * points at the button.
 */
package com.prisario.camera.popup;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.camera.activity.ActivityTuCamera;
import com.prisario.camera.activity.SettingActivity;
import com.prisario.camera.activity.base.App;
import com.prisario.camera.dialog.DialogMusicVolume;
import com.prisario.camera.model.TuCameraHelper;
import com.prisario.camera.model.CameraOptionValues;
import com.prisario.camera.model.setting.SettingSwitch;
import com.prisario.camera.model.ui.rotate.RotateImageView;
import com.prisario.camera.model.ui.SingleSelectGroup;
import com.prisario.camera.model.ui.SwitchImageButton;
import com.prisario.camera.overlay.view.TakenButton;
import com.lb.library.ClickGuard;
import com.lb.library.ResourceUtil;
import com.prisario.base.popup.BasePopup;

import app.camera.helper.AppSettings;

public class PopupCameraMore extends BasePopup implements SwitchImageButton.OnImageIndexChangedListener,
		View.OnClickListener, CompoundButton.OnCheckedChangeListener,
		SingleSelectGroup.OnSingleSelectListener {

	private ViewFlipper mViewFlipper;
	private RotateImageView mSpeedSwitch;
	/**
	 * When false, the auto-save, touch, settings and divider views are hidden and their listeners
	 * are never set.
	 */
	private final boolean isIdle;
	private final ActivityTuCamera mActivity;

	public PopupCameraMore(ActivityTuCamera activity, boolean isIdle) {
		super(activity, false);
		this.isIdle = isIdle;
		mActivity = activity;
		initAfterConstructor();
	}

	public static void show(ActivityTuCamera activity, final View view, boolean isIdle) {
		// Nothing is shown while ClickGuard.isAllowed() returns false.
		if (!ClickGuard.isAllowed()) return;
		new PopupCameraMore(activity, isIdle).show(view);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.popup_camera_more_tu;
	}

	@Override
	protected void onBindView(View contentView) {
		SettingSwitch autoSaveSwitch = contentView.findViewById(R.id.auto_save_switch);
		if (isIdle) {
			// Checked means auto_save; onCheckedChanged gives the activity its inverse, auto-release.
			autoSaveSwitch.setChecked(AppSettings.getInstance().getBoolean("auto_save", false));
			autoSaveSwitch.setOnCheckedChangeListener(this);
		} else autoSaveSwitch.setVisibility(View.GONE);

		SettingSwitch touchSwitch = contentView.findViewById(R.id.touch_switch);
		if (isIdle) {
			touchSwitch.setChecked(AppSettings.getInstance().getBoolean("focus_shoot", false));
			touchSwitch.setOnCheckedChangeListener(this);
		} else touchSwitch.setVisibility(View.GONE);

		// Photo model shows the shutter-sound switch, while the video models show the speed button
		// instead.
		int cameraModel = mActivity.getCameraModel();
		SwitchImageButton shutterSoundSwitch = contentView.findViewById(R.id.camera_shutter_sound);
		mSpeedSwitch = contentView.findViewById(R.id.camera_speed);
		if (cameraModel == TakenButton.PHOTO_MODEL) {
			shutterSoundSwitch.setVisibility(View.VISIBLE);
			mSpeedSwitch.setVisibility(View.GONE);
			// Index 0 means sound on; onImageIndexChanged uses the same mapping.
			shutterSoundSwitch.setDrawableIndex(AppSettings.getInstance().isCaptureSound() ? 0 : 1, false);
			shutterSoundSwitch.setOnImageIndexChangedListener(this);
		} else {
			shutterSoundSwitch.setVisibility(View.GONE);
			mSpeedSwitch.setVisibility(View.VISIBLE);
			mSpeedSwitch.setOnClickListener(this);
		}

		SwitchImageButton gridLineSwitch = contentView.findViewById(R.id.camera_grid_line);
		ImageView duetVolumeButton = contentView.findViewById(R.id.camera_duet_volume);
		// Duet recording swaps the grid-line switch for a volume button.
		if (cameraModel == TakenButton.DOUBLE_VIDEO_MODEL) {
			duetVolumeButton.setVisibility(View.VISIBLE);
			duetVolumeButton.setOnClickListener(this);
			gridLineSwitch.setVisibility(View.GONE);
		} else {
			duetVolumeButton.setVisibility(View.GONE);
			gridLineSwitch.setVisibility(View.VISIBLE);
			gridLineSwitch.setDrawableIndex(AppSettings.getInstance().getBoolean("reference_line", false) ? 0 : 1, false);
			gridLineSwitch.setOnImageIndexChangedListener(this);
		}

		SwitchImageButton timerSwitch = contentView.findViewById(R.id.camera_timer);
		// The stored timer value is the drawable index itself, so the drawable order must match
		// the timer values.
		timerSwitch.setDrawableIndex(AppSettings.getInstance().getInt("timer", 0), false);
		timerSwitch.setOnImageIndexChangedListener(this);

		mViewFlipper = contentView.findViewById(R.id.view_flipper);
		AlphaAnimation enterAnimation = new AlphaAnimation(0, 1);
		enterAnimation.setDuration(200);
		mViewFlipper.setInAnimation(enterAnimation);

		AlphaAnimation exitAnimation = new AlphaAnimation(1, 0);
		exitAnimation.setDuration(200);
		mViewFlipper.setOutAnimation(exitAnimation);

		SingleSelectGroup speedChoose = contentView.findViewById(R.id.speed_layout);
		speedChoose.setSelectIndex(AppSettings.getInstance().getInt("speed", 2));
		speedChoose.setOnSingleSelectListener(this);
		// mSpeedSwitch is assigned above, so the speed icon can be set from the stored index here.
		resetSpeedIconState(speedChoose.getSelectIndex());

		View cameraSetting = contentView.findViewById(R.id.camera_setting);
		if (isIdle) {
			cameraSetting.setOnClickListener(this);
		} else {
			cameraSetting.setVisibility(View.GONE);
			contentView.findViewById(R.id.camera_setting_space).setVisibility(View.GONE);
			contentView.findViewById(R.id.divider_line).setVisibility(View.GONE);
		}

		contentView.findViewById(R.id.speed_back_btn).setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		final int id = buttonView.getId();
		if (id == R.id.auto_save_switch) {
			AppSettings.getInstance().putBoolean("auto_save", isChecked);
			mActivity.setAutoReleaseAfterCaptured(!isChecked);
		} else if (id == R.id.touch_switch) {
			AppSettings.getInstance().putBoolean("focus_shoot", isChecked);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.camera_setting) {
			// The popup is dismissed before the settings screen opens.
			mPopupWindow.dismiss();
			SettingActivity.open(mActivity);
		} else if (id == R.id.camera_speed) {
			mViewFlipper.setDisplayedChild(1);
		} else if (id == R.id.speed_back_btn) {
			mViewFlipper.setDisplayedChild(0);
		} else if (id == R.id.camera_duet_position) {
			mViewFlipper.setDisplayedChild(2);
		} else if (id == R.id.camera_duet_volume) {
			dismiss();
			DialogMusicVolume.create().show(mActivity.getSupportFragmentManager(), null);
		}
	}

	@Override
	public void onImageIndexChanged(SwitchImageButton switchImageButton, int index, boolean isForward) {
		int id = switchImageButton.getId();
		if (id == R.id.camera_shutter_sound) {
			AppSettings.getInstance().setCaptureSound(index == 0);
		} else if (id == R.id.camera_grid_line) {
			AppSettings.getInstance().putBoolean("reference_line", index == 0);
			// The activity redraws its grid at once, after the new value is saved.
			mActivity.updateGridLine();
		} else if (id == R.id.camera_timer) {
			AppSettings.getInstance().putInt("timer", index);
		}
	}

	@Override
	public boolean onInterceptSelect(ViewGroup viewGroup, View view, int index) {
		// Returning false lets every speed choice go through.
		return false;
	}

	@Override
	public void onSelected(ViewGroup viewGroup, View view, int index) {
		resetSpeedIconState(index);
		AppSettings.getInstance().putInt("speed", index);
		// The icon, the stored index and the recorder's speed are updated in that order, and
		// CameraOptionValues turns the index into the recorder's speed value.
		TuCameraHelper.getInstance().getRecorder().setSpeed(CameraOptionValues.getSpeed(index));

	}

	private void resetSpeedIconState(int index) {
		// Index 2 is also the default in onBindView and shows the "off" icon; any other index
		// shows the "on" icon.
		boolean isCenterSpeed = index == 2;
		if (isCenterSpeed) {
			mSpeedSwitch.setImageResource(R.drawable.vector_camera_speed_off);
		} else {
			mSpeedSwitch.setImageResource(R.drawable.vector_camera_speed_on);
		}
	}

	@Override
	protected void showPopupWindow(View more) {
		// The popup hangs from the whole row that holds the button, so the arrow margin below is
		// what lines it up with the button.
		mPopupWindow.showAsDropDown((View) more.getParent());
		ImageView arrowImageView = mContentView.findViewById(R.id.arrow);
		int arrowW = arrowImageView.getDrawable().getIntrinsicWidth();
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) arrowImageView.getLayoutParams();

		boolean rtl = ResourceUtil.isRtl(mActivity);
		boolean showLeft = rtl;
		// center is measured in the parent's coordinates. Example: left 260, right 340 and a
		// 40-wide arrow give a start margin of 280 in left-to-right. In right-to-left the margin
		// is App.screenWidth - 300 - 20, counted from the other side.
		int center = (more.getLeft() + more.getRight()) / 2;
		// In right-to-left layouts the start margin is counted from the right edge, which is why
		// App.screenWidth is used.
		int margin = (showLeft ? (App.screenWidth - center) : center) - arrowW / 2;

		layoutParams.setMarginStart(margin);
		arrowImageView.setLayoutParams(layoutParams);
	}

}
