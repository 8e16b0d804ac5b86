/*
 * Runs the camera screen. The two static open methods check device and SDK support before starting
 * the screen, and bindView asks for runtime permissions and wires the buttons, the duration picker
 * and the CameraBottomController. Once permissions are granted, onCameraPermissionReady opens the
 * shared TuCameraHelper camera with mCameraListener; that listener sets up flash and exposure and
 * hands QR, watermark and capture results to the bottom controller. Shutter presses go from
 * onClick through startTakenWithCountDown to startTaken, and TakenButton's model and state decide
 * what happens and which views show. onResume and onPause resume and pause the camera view as a
 * pair, while EventBus subscribers and onActivityResult keep the preview ratio, music, duet video
 * and settings in step.
 */
package com.prisario.camera.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.util.Range;
import android.util.SizeF;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.model.CameraOptionValues;
import com.prisario.camera.model.FocusBeep;
import com.prisario.camera.model.TuCameraHelper;
import com.prisario.camera.model.audio.AudioSelectViewDelegate;
import com.prisario.camera.model.audio.CameraMusicItem;
import com.prisario.camera.model.CameraSettings;
import com.prisario.camera.model.setting.SettingChangedValues;
import com.prisario.camera.model.video.CameraVideoItem;
import com.prisario.camera.model.video.VideoSelectViewDelegate;
import com.prisario.camera.overlay.bottom.CameraBottomController;
import com.prisario.camera.model.ui.CameraFocusView;
import com.prisario.camera.overlay.view.CameraOverlayView;
import com.prisario.camera.activity.camera.overlay.ExposureCompensationSeekView;
import com.prisario.camera.overlay.view.GridLineView;
import com.prisario.camera.model.ui.SwitchImageButton;
import com.prisario.camera.overlay.view.TakenButton;
import com.prisario.camera.model.ui.scroll.AutoCenterLayout;
import com.prisario.camera.popup.PopupCameraMore;
import com.prisario.camera.popup.PopupDuetPosition;
import com.prisario.camera.activity.camera.overlay.FloatingTakenButton;
import com.prisario.camera.activity.camera.overlay.FlashAnimationView;
import com.prisario.camera.watermarks.WaterMarkLayout;
import com.prisario.update.UpdateManager;
import com.lb.library.AndroidUtil;
import com.lb.library.ViewUtil;
import com.lb.library.MainHandler;
import com.lb.library.dialog.CommenMaterialDialog;
import com.lb.library.WindowHelper;
import com.lb.library.IntentExtras;
import com.lb.library.DebugConfig;
import com.tusdk.pulse.PermissionManager;

import f4.EventAddWatermark;

import theme.OverlayTheme;
import theme.ThemeApplier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.camera.helper.AppSettings;
import app.camera.helper.DialogBuilders;
import app.camera.helper.FeedbackHelper;
import preview.ThemeHelper;
import androidx.appcompat.content.res.AppCompatResources;
import com.prisario.camera.activity.camera.bottom.BottomOverlayCallback;
import com.prisario.camera.model.ui.scroll.OnCenterIndexChangedListener;
import com.prisario.camera.watermarks.Watermark;

import org.lasque.tusdkpulse.core.secret.SdkValid;
import org.lasque.tusdkpulse.core.struct.TuSdkSize;
import org.lasque.tusdkpulse.core.utils.TuSdkDeviceInfo;
import org.lasque.tusdkpulse.core.utils.hardware.CameraConfigs;
import org.lasque.tusdkpulse.cx.hardware.camera.TuCamera;
import org.lasque.tusdkpulse.cx.hardware.camera.TuCameraFocus;

import p9.QrCodeInfo;
import p9.CameraPreloader;

import t3.CameraMusicPlayer;

public class ActivityTuCamera extends BaseActivity implements View.OnClickListener, SwitchImageButton.OnImageIndexChangedListener,
        CameraOverlayView.OnOverlayTouchListener, theme.BottomOverlay {

    /**
     * Request codes for the combined camera-and-audio, settings and video-select flows.
     * onActivityResult and onPermissionsGranted branch on them with if-else chains, so each value
     * has to differ from every other request code in this class.
     */
    public final static int REQUEST_PERMISSIONS = 245;
    public final static int REQUEST_SETTING = 243;
    public final static int REQUEST_SELECT_VIDEO = 244;
    public static final int REQUEST_PERMISSION_LOCATION = 246;
    /**
     * A startFor value is passed to open, stored in the Intent, read back into mStartFor and given
     * to CameraBottomController. bindView also asks for audio permission when the value is
     * START_FOR_VIDEO or START_FOR_VIDEO_DUET.
     */
    public static final int START_FOR_NONE = 0;
    public static final int START_FOR_BEAUTY = 1;
    public static final int START_FOR_FILTER = 2;
    public static final int START_FOR_STICKER = 3;
    public static final int START_FOR_VIDEO = 4;
    public static final int START_FOR_VIDEO_DUET = 5; // 对唱视频
    public static final int START_FOR_FRAME = 6;
    public static final int START_FOR_MAKEUP = 7;
    public static final int START_FOR_WATERMARK = 8;
    public static final int START_FOR_EFFECT = 9; // 视频特效
    public static final int START_FOR_RESHAPE = 10; // 塑形
    /**
     * KEY_START_FOR names an Intent extra. KEY_START_FOR_EFFECT names an entry in the IntentExtras
     * store, which carries an object that is not put into the Intent.
     */
    public final static String KEY_START_FOR_EFFECT = "KEY_START_FOR_EFFECT";
    public final static String KEY_START_FOR = "KEY_START_FOR";

    /**
     * The map is stored under KEY_START_FOR_EFFECT before the activity opens, and bindView looks
     * up the same key. If ClickGuard.isAllowed() is false, nothing is stored or opened.
     */
    public static void open(Context context, int startFor, Object map) {
        if (!com.lb.library.ClickGuard.isAllowed()) {
            return;
        }
        IntentExtras.put(ActivityTuCamera.KEY_START_FOR_EFFECT, map);
        // Hands off to the checked overload below, whose boolean result this void overload does
        // not return.
        open(context, startFor);
    }

    /**
     * This opens the camera only when OpenGL ES 3 is available, all four TuSdk feature permissions
     * are granted and the service runs for more than another day. Otherwise showUnsupportedDevice runs and false
     * is returned.
     */
    public static boolean open(Context context, int startFor) {
        // Each condition is read into its own flag so the debug log can show which one failed. The
        // launch goes ahead only when all six are true.
        boolean supportOpenGL3 = TuSdkDeviceInfo.isSupportOpenGL3();
        boolean skinEnable = PermissionManager.getInstance().checkPermission("fp.flt.skin");
        boolean plasticEnable = PermissionManager.getInstance().checkPermission("fp.flt.face_plastic");
        boolean simultaneouslyEnable = PermissionManager.getInstance().checkPermission("fp.flt.simultaneously");
        boolean stickerEnable = PermissionManager.getInstance().checkPermission("fp.flt.live_sticker");
        SdkValid sdkValid = SdkValid.shared;
        // SDK 服务需在一天后仍有效
        boolean expireSecondsEnable = sdkValid.serviceExpireSeconds() * 1000L > System.currentTimeMillis() + 24L * 60 * 60 * 1000;
        if (DebugConfig.DEBUG) {
            // The day value is the expiry timestamp in whole days, truncated by integer division.
            Log.e("devlog", "skinEnable :" + skinEnable + " plasticEnable:" + plasticEnable + " simultaneouslyEnable:" + simultaneouslyEnable + " stickerEnable:" + stickerEnable + " expireSecondsEnable:" + expireSecondsEnable + " day:" + sdkValid.serviceExpireSeconds() / 3600L / 24L);
        }
        if (!(skinEnable && plasticEnable && simultaneouslyEnable && stickerEnable && supportOpenGL3 && expireSecondsEnable)) {
            DialogBuilders.showUnsupportedDevice(context);
            return false;
        }
        // Only startFor goes into the Intent; interceptBeforeSetContentView reads it and then
        // removes it.
        Intent intent = new Intent(context, ActivityTuCamera.class);
        intent.putExtra(ActivityTuCamera.KEY_START_FOR, startFor);
        context.startActivity(intent);
        return true;
    }

    /**
     * REQUEST_PERMISSION_CAMERA is used when only the camera permission is requested.
     * REQUEST_PERMISSION_RECORD is handled in the result methods, which pass the audio outcome to
     * the bottom controller as an EventOverlayVisibility.
     */
    private final static int REQUEST_PERMISSION_CAMERA = 241;
    public static final int REQUEST_PERMISSION_RECORD = 242;
    /**
     * bindView requests PERMISSIONS, camera plus audio, under REQUEST_PERMISSIONS for video and
     * duet starts, and PERMISSIONS_CAMERA alone otherwise. The result handlers check against the
     * same arrays.
     */
    public final static String[] PERMISSIONS_CAMERA = {
            Manifest.permission.CAMERA
    };
    public final static String[] PERMISSIONS_RECORD = {
            Manifest.permission.RECORD_AUDIO
    };
    public final static String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Container the camera is opened into, and the view passed to TuCameraHelper resume and pause.
     */
    private FrameLayout mTuCameraView;
    private CameraOverlayView overlayView;
    /**
     * Owns the bottom overlays such as countdown, save, recording and continuous-shot results. Its
     * top overlay type decides what taps, volume keys and the watermark button may do.
     */
    private CameraBottomController mCameraBottomController;
    private SwitchImageButton mFlashBtn;
    /**
     * Made visible before a front-camera photo when front flash applies, and hidden in onCaptured
     * when a capture result arrives.
     */
    private View mFlashView;
    private SwitchImageButton mScreenRatioBtn;
    private FlashAnimationView mShootView;
    private View mTopLayout;
    private GridLineView mGridLineView;
    private TakenButton mTakePicBtn;
    private FloatingTakenButton mFloatingTakenButton;
    private AutoCenterLayout mVideoDurationLayout;
    private ExposureCompensationSeekView mExposureSeekbar;
    private CameraFocusView mCameraFocusView;
    private VideoSelectViewDelegate mVideoSelectViewDelegate;
    private AudioSelectViewDelegate mAudioSelectViewDelegate;
    private WaterMarkLayout waterMarkLayout;
    /**
     * Start mode read from the Intent before the layout is set. bindView uses it to pick the
     * permissions and passes it to the bottom controller.
     */
    private int mStartFor;
    private AppCompatImageView mCameraWatermark;
    private ImageView mDuetPositionView;
    /**
     * Close button for continuous shooting. Its visibility is recomputed by
     * onContinuousShootingPreferenceChanged.
     */
    private View mContinuousShootingCloseBtn;

    /**
     * Reached from bindView when permissions are already held, and later from onPermissionsGranted
     * or onActivityResult. The isDestroyed check keeps a late permission result from opening the
     * camera for an activity that has already gone.
     */
    private void onCameraPermissionReady() {
        if (isDestroyed()) {
            return;
        }
        TuCameraHelper.getInstance().open(mTuCameraView, overlayView, this.mCameraListener);
        // resume(mTuCameraView) runs only if the activity is already resumed. Otherwise onResume makes
        // that call itself, so it never runs twice for one resume.
        if (isActivityResumed()) {
            TuCameraHelper.getInstance().resume(mTuCameraView);
        }
    }

    /**
     * Called on each shutter state or model change, on every camera status change, after a
     * settings result and after the close button clears the preference. The two null checks make
     * it a no-op until bindView has looked up both views.
     */
    private void onContinuousShootingPreferenceChanged() {
        if (mTakePicBtn == null) {
            return;
        }
        if (mContinuousShootingCloseBtn == null) {
            return;
        }
        // Both this flag and the one in startTaken read continuous_shooting with default false, so
        // removing the key turns the mode off.
        boolean continuousShooting = AppSettings.getInstance().getBoolean("continuous_shooting", false);
        boolean supportTakeVideoWhileTakingPhoto = TuCameraHelper.getInstance().canTakeVideoWhileTakingPhoto();
        boolean photoModel = mTakePicBtn.getModel() == TakenButton.PHOTO_MODEL;
        boolean stateIdle = mTakePicBtn.getState() == TakenButton.STATE_IDLE;
        // The flag is false only when continuous shooting is on, canTakeVideoWhileTakingPhoto() is true, the shutter is in
        // model 0 and the shutter is in idle state 0.
        ViewUtil.setGone(mContinuousShootingCloseBtn, !continuousShooting || !supportTakeVideoWhileTakingPhoto || (!photoModel || !stateIdle));
    }


    /**
     * Posted after focus starts. It clicks the shutter only in photo model, in idle state and when
     * focus_shoot is on.
     */
    private final Runnable focusShotRunnable = new Runnable() {
        @Override
        public void run() {
            // The beep plays on every run, even when the auto shot is skipped because the shutter
            // is not idle or not in photo model.
            FocusBeep.getInstance().play();
            if (mTakePicBtn.getModel() == TakenButton.PHOTO_MODEL && mTakePicBtn.getState() == TakenButton.STATE_IDLE && AppSettings.getInstance().getBoolean("focus_shoot", false)) {
                mTakePicBtn.callOnClick();
            }
        }
    };

    /**
     * Hides the focus ring. onTapUp removes any pending post before it shows a new ring, so an
     * earlier tap cannot hide the ring that was just shown.
     */
    private final Runnable focusViewDismissRunnable = new Runnable() {
        @Override
        public void run() {
            mCameraFocusView.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Runs before the layout is set, so mStartFor is ready by the time bindView and the bottom
     * controller read it.
     */
    @Override
    protected boolean interceptBeforeSetContentView(Bundle savedInstanceState) {
        CameraPreloader.preload(getApplicationContext());
        mStartFor = this.getIntent().getIntExtra(KEY_START_FOR, START_FOR_NONE);
        // After the removal, any later read of this same Intent object gives START_FOR_NONE.
        getIntent().removeExtra(KEY_START_FOR);
        return super.interceptBeforeSetContentView(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        // The status bar is set up and hidden here because this hook runs just before the layout
        // is inflated.
        ThemeHelper.initStatusBar(this);
        WindowHelper.hideStatusBar(this);
        return R.layout.activity_tu_camera;
    }

    @Override
    protected boolean isBusNeeded() {
        return true;
    }

    /**
     * Setup order matters: permissions are checked first, so the camera may open before later
     * views such as mTakePicBtn are looked up. Listeners are attached before onActivityCreated,
     * and the continuous-shooting button is evaluated once the shutter listener is in place.
     */
    @Override
    protected void bindView(View rootView, Bundle savedInstanceState) {
        // Update checks and the startup dialog run only when the isEnterCamera setting is true.
        if (AppSettings.getInstance().isEnterCamera()) {
            UpdateManager.getInstance().checkUpdate(this, savedInstanceState);
            // The startup dialog shows only on a fresh start, not on a restore from saved state.
            if (savedInstanceState == null) {
                FeedbackHelper.showStartupDialog(this);
            }
        }

        mTuCameraView = findViewById(R.id.tu_camera_container);
        overlayView = findViewById(R.id.overlay_view);
        // Taps, pinch zoom and switch gestures on the overlay come back through onTapUp,
        // requestCameraZoom and requestCameraSwitch.
        overlayView.setOnOverlayTouchListener(this);

        mGridLineView = findViewById(R.id.fu_base_grid_line);
        boolean needAudioPermission = mStartFor == START_FOR_VIDEO || mStartFor == START_FOR_VIDEO_DUET;
        // If permissions are missing the camera is not opened here. It opens later from the
        // permission callbacks under the same request code.
        if (!com.lb.library.permission.RuntimePermissions.hasPermissions(this, needAudioPermission ? PERMISSIONS : PERMISSIONS_CAMERA)) {
            CommenMaterialDialog.Params builder = DialogBuilders.createDialogParams(this);
            builder.message = needAudioPermission ?
                    getString(R.string.m_permissions_audio_ask) + "\n" + getString(R.string.m_permissions_camera_ask) :
                    getString(R.string.m_permissions_camera_ask);
            ArrayList<String> list = new ArrayList<>(Arrays.asList(needAudioPermission ? PERMISSIONS : PERMISSIONS_CAMERA));
            // Location permissions are added only for a watermark item whose needsLocation() is true, and only
            // when the y3 check fails.
            Object map = IntentExtras.get(KEY_START_FOR_EFFECT, false);
            if (map instanceof Watermark && ((Watermark) map).needsLocation()) {
                if (!y3.LocationHelper.getInstance().hasLocationPermission(this)) {
                    list.add(Manifest.permission.ACCESS_FINE_LOCATION);
                    list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                }
            }
            // The permission library takes a String array, so the list, which may include the
            // location entries, is copied into one of exact size.
            String[] strings = new String[list.size()];
            list.toArray(strings);
            // The request code follows needAudioPermission. This lets the result handlers re-check
            // the same set, either PERMISSIONS or PERMISSIONS_CAMERA.
            com.lb.library.permission.RuntimePermissions.requestPermissions(new com.lb.library.permission.PermissionRequest.Builder(this, needAudioPermission ? REQUEST_PERMISSIONS : REQUEST_PERMISSION_CAMERA, strings).setRationale(builder).build());
        } else {
            onCameraPermissionReady();
        }
        findViewById(R.id.camera_home).setOnClickListener(this);
        findViewById(R.id.camera_switch).setOnClickListener(this);
        mCameraWatermark = findViewById(R.id.camera_watermark);
        mCameraWatermark.setOnClickListener(this);
        findViewById(R.id.camera_more).setOnClickListener(this);

        mFlashView = findViewById(R.id.front_flash_view);
        mFlashBtn = findViewById(R.id.camera_flash);
        // Starting index for the flash button, passed without animation. setupFlash replaces the
        // drawable set and index once the camera reports START.
        mFlashBtn.setDrawableIndex(AppSettings.getInstance().getFlash(true), false);
        mFlashBtn.setOnImageIndexChangedListener(this);

        mScreenRatioBtn = findViewById(R.id.camera_screen_ratio);
        // The stored resize1 index, default 0, selects the ratio button's drawable.
        // onImageIndexChanged uses the same index as the preview ratio.
        mScreenRatioBtn.setDrawableIndex(AppSettings.getInstance().getInt("resize1", 0), false);
        mScreenRatioBtn.setOnImageIndexChangedListener(this);
        mDuetPositionView = findViewById(R.id.camera_duet_position);
        mDuetPositionView.setOnClickListener(this);

        mExposureSeekbar = findViewById(R.id.exposure_compensation_seek);

        mVideoDurationLayout = findViewById(R.id.camera_video_duration_layout);
        // The stored shooting_duration value, default 60, is mapped to the index of the picker
        // item that is shown centered.
        mVideoDurationLayout.setCurrentItem(CameraOptionValues.getDurationIndex(AppSettings.getInstance().getInt("shooting_duration", 60)));
        mVideoDurationLayout.setOnCenterIndexChangedListener(new OnCenterIndexChangedListener() {
            @Override
            public void onCenterIndexChanged(int oldIndex, boolean isUser) {
                // The duration is saved from the index the callback passes.
                AppSettings.getInstance().putInt("shooting_duration", CameraOptionValues.getDuration(oldIndex));
                // When music is selected, its start is reset to 0 and written back, and the music
                // player is released.
                CameraMusicItem musicItem = CameraSettings.getInstance().getMusicItem();
                if (musicItem != null) {
                    musicItem.setStart(0);
                    CameraSettings.getInstance().setMusicItem(musicItem);
                    CameraMusicPlayer.getInstance().release();
                }
                int count = mVideoDurationLayout.getChildCount();
                // The tag is the Boolean theme.isLightText() that explainTag stores. Before any theme is
                // applied it is null and counts as light.
                boolean isDark = mVideoDurationLayout.getTag() != null ? (boolean) mVideoDurationLayout.getTag() : false;
                for (int i = 0; i < count; i++) {
                    TextView durationView = (TextView) mVideoDurationLayout.getChildAt(i);
                    // The shadow applies only to unselected items while the stored theme tag is
                    // true. The selected item and every item under a false tag get no shadow.
                    if (!durationView.isSelected() && isDark) {
                        durationView.setShadowLayer(1, 0, 0, 0x90000000);
                    } else {
                        durationView.setShadowLayer(0, 0, 0, 0);
                    }
                }
                setupFlash(false);
            }
        });

        // The delegates own the duet video selector and the music selector. The shutter listener
        // below toggles their visibility.
        mVideoSelectViewDelegate = new VideoSelectViewDelegate(this, findViewById(R.id.tu_video_select));
        mAudioSelectViewDelegate = new AudioSelectViewDelegate(this, findViewById(R.id.select_music_view));

        mTopLayout = findViewById(R.id.camera_top_view);
        mShootView = findViewById(R.id.shoot_view);
        mCameraFocusView = findViewById(R.id.photograph_focus);
        mTakePicBtn = findViewById(R.id.fu_base_take_pic);
        // Visibility follows the shutter. For example, in VIDEO_MODEL while idle, the top layout,
        // ratio button, music selector and duration picker show, while the duet button, video
        // selector and floating shutter hide. Once the state leaves idle, the top layout, music
        // selector and duration picker hide as well.
        mTakePicBtn.setOnTakenButtonStateChangedListener((state, model) -> {
            ViewUtil.setInvisible(mTopLayout, state != TakenButton.STATE_IDLE);
            ViewUtil.setGone(mScreenRatioBtn, model == TakenButton.DOUBLE_VIDEO_MODEL);
            // This reads the visibility just set on the ratio button, so the duet position button
            // shows exactly when the ratio button is gone, which is in DOUBLE_VIDEO_MODEL.
            ViewUtil.setGone(mDuetPositionView, ViewUtil.isVisible(mScreenRatioBtn));
            ViewUtil.setInvisible(mVideoSelectViewDelegate.getVideoSelectView(), model != TakenButton.DOUBLE_VIDEO_MODEL || state != TakenButton.STATE_IDLE);
            mAudioSelectViewDelegate.setVisible(model == TakenButton.VIDEO_MODEL && state == TakenButton.STATE_IDLE);
            ViewUtil.setInvisible(mVideoDurationLayout, model != TakenButton.VIDEO_MODEL || state != TakenButton.STATE_IDLE);
            ViewUtil.setInvisible(mFloatingTakenButton, model != TakenButton.PHOTO_MODEL || state != TakenButton.STATE_IDLE);
            onContinuousShootingPreferenceChanged();
        });
        // The main shutter and the floating shutter share onClick. Volume keys reach it through
        // callOnClick.
        mTakePicBtn.setOnClickListener(this);

        mFloatingTakenButton = findViewById(R.id.floating_shutter_button);
        // The floating shutter is bound to mTakePicBtn, and onLayoutChange below compares its
        // circle size with the shutter width.
        mFloatingTakenButton.bindTakeButton(mTakePicBtn);

        mContinuousShootingCloseBtn = findViewById(R.id.continuous_shooting_close_btn);
        mContinuousShootingCloseBtn.setOnClickListener(this);
        // Sets the close button's first visibility before any state change has fired.
        onContinuousShootingPreferenceChanged();

        FrameLayout bottomContainer = findViewById(R.id.fu_base_bottom);
        // The controller gets the shutter so it can drive the shutter state from its overlays, for
        // example after a countdown.
        mCameraBottomController = new CameraBottomController(bottomContainer, mTakePicBtn, mStartFor);
        mCameraBottomController.setListener(new BottomOverlayCallback() {
            @Override
            public void onBottomOverlayChanged(int layoutId) {
                // Overlay ids 4 and 5 hide the top bar. Id 0 shows it again and resets the shutter
                // to idle. Any other id leaves both as they are.
                switch (layoutId) {
                    case 4:
                    case 5:
                        mTopLayout.setVisibility(View.INVISIBLE);
                        break;
                    case 0:
                        mTopLayout.setVisibility(View.VISIBLE);
                        mTakePicBtn.setState(TakenButton.STATE_IDLE);
                        break;
                }
            }
        });
        // onActivityCreated() runs only after the layout listener is attached.
        mCameraBottomController.onActivityCreated();

        // The duration picker shows only while the shutter width is within 1 px of the floating
        // button's circle size. For example, circle 120 and width 121 give a difference of 1, so
        // alpha is 1; width 140 gives alpha 0.
        mTakePicBtn.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int oldCircleSize = mFloatingTakenButton.getCircleSize();
                int w = v.getWidth();
                // A zero circle size or width, as before layout, leaves the alpha unchanged.
                if (oldCircleSize != 0 && w != 0) {
                    if (Math.abs(oldCircleSize - w) < 2) {
                        mVideoDurationLayout.setAlpha(1);
                    } else {
                        mVideoDurationLayout.setAlpha(0);
                    }
                }
            }
        });

        waterMarkLayout = findViewById(R.id.water_mark_layout);


        // Loads the sound that focusShotRunnable plays after each tap-to-focus.
        FocusBeep.getInstance().load(this);
        // Debug builds with SHOW_PRELOAD_TIME show the CameraPreloader timing started in
        // interceptBeforeSetContentView.
        if (DebugConfig.SHOW_PRELOAD_TIME) {
            com.prisario.toast.ToastUtil.show(new com.prisario.toast.ToastBuilder(this)
                    .setPosition(new com.prisario.toast.ToastPosition().setGravity(Gravity.CENTER))
                    .setText(CameraPreloader.getPreloadTimeText()));
        }
    }

    /**
     * Restyles one view by its tag. Top icons switch between plain and shadow drawables, the
     * shutter buttons switch between white and dark, and duration items get colors, backgrounds
     * and shadows to match the text color.
     */
    @Override
    public void explainTag(OverlayTheme theme, Object tag, View view) {
        if ("topImage".equals(tag)) {
            // Top icons follow isShadowMode, while the shutter buttons below follow isDark and the
            // duration items follow isLightText.
            boolean isDark = theme.isShadowMode();

            int id = view.getId();
            if (R.id.camera_home == id) {
                ((ImageView) view).setImageResource(isDark ?
                        R.drawable.vector_camera_home_shadow :
                        R.drawable.vector_camera_home);
            } else if (R.id.camera_switch == id) {
                ((ImageView) view).setImageResource(isDark ?
                        R.drawable.vector_camera_switch_shadow :
                        R.drawable.vector_camera_switch);
            } else if (R.id.camera_watermark == id) {
                // mCameraWatermark is the same view that bindView found under this id.
                mCameraWatermark.setImageResource(isDark ?
                        R.drawable.vector_camera_watermark_shadow :
                        R.drawable.vector_camera_watermark);
            } else if (R.id.camera_more == id) {
                ((ImageView) view).setImageResource(isDark ?
                        R.drawable.vector_camera_more_shadow :
                        R.drawable.vector_camera_more);
            } else if (R.id.camera_duet_position == id) {
                ((ImageView) view).setImageResource(isDark ?
                        R.drawable.vector_duet_position_shadow :
                        R.drawable.vector_duet_position);
            } else if (R.id.camera_flash != id && R.id.camera_screen_ratio != id) {
                // Top icons without their own drawable pair are tinted with theme.getContentColor(!isDark).
                androidx.core.widget.ImageViewCompat.setImageTintList((ImageView) view, ColorStateList.valueOf(theme.getContentColor(!isDark)));
            } else {
                // The flash and ratio buttons mark shadow mode through their selected state
                // instead of a resource change.
                view.setSelected(isDark);
            }
        } else if ("shutButton".equals(tag)) {
            TakenButton shutButton = (TakenButton) view;
            // A theme that is not dark gets the white shutter, and the floating shutter below uses
            // the same rule.
            shutButton.setWhiteTheme(!theme.isDark());
        } else if ("floatShutButton".equals(tag)) {
            FloatingTakenButton shutButton = (FloatingTakenButton) view;
            shutButton.setWhiteTheme(!theme.isDark());
        } else if ("durationBtn".equals(tag)) {
            TextView durationView = (TextView) view;
            durationView.setTextColor(AppCompatResources.getColorStateList(this, theme.isLightText() ? R.color.selector_video_duration_switch : R.color.selector_video_duration_switch_light));
            durationView.setBackgroundResource(theme.isLightText() ? R.drawable.selector_video_duration_switch_background : R.drawable.selector_video_duration_switch_background_light);
            if (!durationView.isSelected() && theme.isLightText()) {
                durationView.setShadowLayer(1, 0, 0, 0x90000000);
            } else {
                durationView.setShadowLayer(0, 0, 0, 0);
            }
            // The tag is saved last so that each later duration change in bindView's listener
            // applies the same shadow rule without the theme object.
            mVideoDurationLayout.setTag(theme.isLightText());
        }
    }

    /**
     * Dispatches clicks by view id. The shutter branch acts on the shutter state read at the
     * moment of the press.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.camera_home) {
            goHome();
        } else if (id == R.id.camera_switch) {
            TuCameraHelper.getInstance().switchCamera();
        } else if (id == R.id.camera_watermark) {
            // 水印
            if (getCameraModel() != TakenButton.PHOTO_MODEL) {
                return;
            }
            // The watermark overlay, type 10, is a toggle. Pressing while it is on top hides it,
            // and any other top overlay is replaced by it. Outside photo model the press is
            // ignored.
            int oldMode = mCameraBottomController.getTopOverlayType();
            int newCameraMode = 10;
            if (oldMode == newCameraMode) {
                mCameraBottomController.hideOverlay(newCameraMode, true);
            } else {
                mCameraBottomController.switchOverlay(newCameraMode, true);
            }
        } else if (id == R.id.camera_more) {
            PopupCameraMore.show(this, v, true);
        } else if (id == R.id.camera_duet_position) {
            new PopupDuetPosition(this).show(v);
        } else if (id == R.id.tu_video_select) {
            // The chosen video returns to onActivityResult under REQUEST_SELECT_VIDEO.
            ActivityVideoSelect.open(this, REQUEST_SELECT_VIDEO);
        } else if (id == R.id.continuous_shooting_close_btn) {
            // Removing the key makes later reads fall back to false, which turns continuous
            // shooting off and hides this button.
            AppSettings.getInstance().remove("continuous_shooting");
            onContinuousShootingPreferenceChanged();
        } else if (id == R.id.fu_base_take_pic || id == R.id.floating_shutter_button) {
            // ClickGuard.isAllowed(500L) drops the presses it rejects, including volume-key
            // presses that arrive through callOnClick.
            if (!com.lb.library.ClickGuard.isAllowed(500L)) return;
            final int takePicBtnState = mTakePicBtn.getState();
            if (DebugConfig.DEBUG) {
                Log.e("devlog", "onClick :" + takePicBtnState);
            }
            // In photo model, STATE_PROGRESS and STATE_PAUSE fall through both cases, so a press
            // in those states does nothing.
            if (mTakePicBtn.getModel() == TakenButton.PHOTO_MODEL) { // 拍照
                // In photo model, state 1 means a countdown set by startTakenWithCountDown is
                // running. Pressing again resets the state to 0 and calls popOverlays().
                switch (takePicBtnState) {
                    case TakenButton.STATE_WAITING:
                        mTakePicBtn.setState(TakenButton.STATE_IDLE);
                        mCameraBottomController.popOverlays();
                        break;
                    case TakenButton.STATE_IDLE: // 选择是否有倒计时
                        startTakenWithCountDown();
                        break;
                }
            } else { // 录制
                switch (takePicBtnState) {
                    case TakenButton.STATE_IDLE:  // 选择是否有倒计时
                        startTakenWithCountDown();
                        break;
                    case TakenButton.STATE_WAITING:
                        // cancelCountDown(false) may itself move the shutter to state 3, and that state must not
                        // be overwritten with idle.
                        mCameraBottomController.cancelCountDown(false);
                        if (mTakePicBtn.getState() != TakenButton.STATE_PAUSE) {
                            mTakePicBtn.setState(TakenButton.STATE_IDLE);
                        }
                        break;
                    // State 2 is set only after getRecorder().start() succeeds. Here getRecorder().pause() runs, the state
                    // becomes 3 and the bottom controller goes to mode 6. Another press in state 3
                    // goes through the countdown again.
                    case TakenButton.STATE_PROGRESS:
                        TuCameraHelper.getInstance().getRecorder().pause();
                        mTakePicBtn.setState(TakenButton.STATE_PAUSE);
                        mCameraBottomController.switchOverlay(6, true);
                        break;
                    case TakenButton.STATE_PAUSE:
                        startTakenWithCountDown();
                        break;
                }
            }
        }
    }

    /**
     * 开始拍摄，设置了倒计时则先倒计时
     */
    public void startTakenWithCountDown() {
        // Shutter entry point for idle and paused states; it does nothing while the top overlay
        // type is 4. The timer setting index, default 0, becomes seconds. For example, if
        // getTimerSeconds gives 3, the shutter moves to STATE_WAITING and the countdown overlay
        // runs; if it gives 0, startTaken runs at once.
        if (mCameraBottomController.getTopOverlayType() == 4) {
            return;
        }
        int countDown = CameraOptionValues.getTimerSeconds(AppSettings.getInstance().getInt("timer", 0));
        if (countDown > 0) {
            mTakePicBtn.setState(TakenButton.STATE_WAITING);
            mCameraBottomController.showCountDownOverlay(new a4.CameraViewParams(overlayView), countDown);
        } else {
            startTaken();
        }
    }

    /**
     * Returns without acting until getCaptureSize() has a value. In video models the width and
     * height are passed to the recorder.
     */
    public void startTaken() {
        TuSdkSize captureSize = TuCameraHelper.getInstance().getCaptureSize();
        if (captureSize == null) {
            return;
        }
        int model = mTakePicBtn.getModel();
        if (model == TakenButton.PHOTO_MODEL) { // 拍照
            if (TuCameraHelper.getInstance().isFrontCamera()) { // 前置处理
                // The argument is true here, because this branch runs only in photo model.
                int prefFrontFlash = AppSettings.getInstance().getFlash(mTakePicBtn.getModel() == TakenButton.PHOTO_MODEL);
                // Flash index 1 needs getFrontFlash().isAvailable(), index 2 fires only when
                // hasFlash() is false, and any other index leaves the front flash off.
                boolean isSetFrontFlash = false;
                if (prefFrontFlash == 1) { // 开启，则闪
                    isSetFrontFlash = TuCameraHelper.getInstance().getFrontFlash().isAvailable();
                } else if (prefFrontFlash == 2) {
                    if (!TuCameraHelper.getInstance().hasFlash()) { // 自动，看后置不支持，则闪
                        isSetFrontFlash = true;
                    }
                }
                if (isSetFrontFlash) {
                    // The front flash view is hidden again in the listener's onCaptured() callback once a
                    // capture result arrives.
                    mFlashView.setVisibility(View.VISIBLE);
                }
            }
            // 拍照
            mShootView.startAnimation();

            // A single capture hands over the watermark bitmap and sets the shutter back to idle
            // right away. Continuous shooting passes the whole watermark layout and leaves the
            // shutter state as it is.
            if (AppSettings.getInstance().getBoolean("continuous_shooting", false)) {
                TuCameraHelper.getInstance().takeContinuousPicture(waterMarkLayout);
            } else {
                TuCameraHelper.getInstance().takePicture(waterMarkLayout.getBitmap());
                mTakePicBtn.setState(TakenButton.STATE_IDLE);
            }
        } else {
            // State 3 continues through replaceOverlay(5). Any other state opens bottom mode 5 through switchOverlay(5,
            // true). The shutter moves to 2 only when getRecorder().start() returns true.
            if (mTakePicBtn.getState() == TakenButton.STATE_PAUSE) {
                if (TuCameraHelper.getInstance().getRecorder().start(captureSize.width, captureSize.height)) {
                    mTakePicBtn.setState(TakenButton.STATE_PROGRESS);
                    mCameraBottomController.replaceOverlay(5);
                }
            } else {
                if (TuCameraHelper.getInstance().getRecorder().start(captureSize.width, captureSize.height)) {
                    mTakePicBtn.setState(TakenButton.STATE_PROGRESS);
                    mCameraBottomController.switchOverlay(5, true);
                }
            }
        }
    }

    /**
     * Called on model changes. It passes 0 in DOUBLE_VIDEO_MODEL or when reference_line is true,
     * and 1 otherwise.
     */
    public void updateGridLine() {
        if (mGridLineView != null) {
            mGridLineView.updateGridLine(mTakePicBtn.getModel() == TakenButton.DOUBLE_VIDEO_MODEL
                    ? 0
                    : AppSettings.getInstance().getBoolean("reference_line", false) ? 0 : 1);
        }
    }

    /**
     * Handles index changes from the flash and ratio buttons.
     */
    @Override
    public void onImageIndexChanged(SwitchImageButton buttonView, int index, boolean isUser) {
        int id = buttonView.getId();
        if (id == R.id.camera_flash) {
            // Only user changes are saved and applied. The saved flag is true only for the front
            // camera in photo model, which is the slot setupFlash reads with getFlash(true).
            if (isUser) {
                boolean isPhoto = (mTakePicBtn.getModel() == TakenButton.PHOTO_MODEL);
                AppSettings.getInstance().setFlash(index, (isPhoto && TuCameraHelper.getInstance().isFrontCamera()));
                TuCameraHelper.getInstance().setFlash(index, isPhoto);
            }
        } else if (id == R.id.camera_screen_ratio) {
            // While a recording is paused, this handler neither stores nor applies a ratio change.
            if (mTakePicBtn.getState() == TakenButton.STATE_PAUSE) {
                return;
            }
            // The index is saved, applied to the camera and given to CameraSettings.
            // onPreviewRatioChanged performs only the first two steps.
            AppSettings.getInstance().putInt("resize1", index);
            TuCameraHelper.getInstance().setPreviewRatio(index);
            CameraSettings.getInstance().setPreviewRatio(this, index);
        }
    }

    @Override
    public void onTapUp(MotionEvent event) {
        // A tap acts only in bottom mode 6 or when the controller's onBackPressed() is false.
        if (!(mCameraBottomController.getTopOverlayType() == 6 || !mCameraBottomController.onBackPressed())) {
            return;
        }
        // Each tap resets exposure to the middle of the seekbar. For example, for a range of
        // -12..12, setExposure set max to 24, so progress becomes 12, the point that setExposure
        // treats as zero.
        if (mExposureSeekbar.isEnabled()) {
            mExposureSeekbar.show();
            int progress = mExposureSeekbar.getMax() / 2;
            mExposureSeekbar.setProgress(progress);
            TuCameraHelper.getInstance().setExposure(progress); // 设置曝光值
        }
        // Cancelling the pending dismiss keeps the ring just shown from being hidden by the
        // previous tap's timer.
        MainHandler.getInstance().remove(this.focusViewDismissRunnable);
        // The ring uses view-local coordinates, and the focus call below uses raw screen
        // coordinates.
        mCameraFocusView.showCameraFocus(event.getX(), event.getY());
        TuCameraHelper.getInstance().focus(event.getRawX(), event.getRawY(), new TuCameraFocus.TuCameraFocusListener() {
            @Override
            public void onFocusStart() {
                MainHandler.getInstance().postDelayed(ActivityTuCamera.this.focusViewDismissRunnable, 1000);
                MainHandler.getInstance().remove(ActivityTuCamera.this.focusShotRunnable);
                // Removing before posting restarts the 300 ms delay, so a burst of taps leads to
                // one auto shot.
                MainHandler.getInstance().postDelayed(ActivityTuCamera.this.focusShotRunnable, 300);
            }

            // The auto shot is timed from onFocusStart, so the focus result is not used.
            @Override
            public void onFocusEnd(boolean success) {

            }
        });
    }

    @Override
    public void requestCameraZoom(float newOldFactor) {
        // The gesture passes a scale ratio, and changes within 0.002 of 1 are ignored. For
        // example, 1.001 does nothing, 1.05 zooms in one step and 0.97 zooms out one step,
        // whatever the size of the change.
        float disparity = Math.abs(newOldFactor - 1);
        if (disparity > 0.002F) {
            boolean zoomIn = newOldFactor > 1;
            TuCameraHelper.getInstance().zoom(zoomIn);
        }
    }

    @Override
    public void requestCameraSwitch() {
        TuCameraHelper.getInstance().switchCamera();
    }


    public void setupFlash(boolean isAnimate) {
        // The front camera in photo model uses the front-flash arrays and is always enabled.
        // Otherwise the button is enabled only when hasFlash() is true, and shows index 0 when disabled.
        if (TuCameraHelper.getInstance().isFrontCamera() && mTakePicBtn.getModel() == TakenButton.PHOTO_MODEL) {
            mFlashBtn.setDrawableResArray(R.array.array_drawable_camera_front_flash);
            mFlashBtn.setShadowDrawableResArray(R.array.array_drawable_camera_front_flash_shadow);
            // Reads the front photo slot, the same slot onImageIndexChanged writes when the front
            // camera is used in photo model.
            mFlashBtn.setDrawableIndex(AppSettings.getInstance().getFlash(true), isAnimate);
            mFlashBtn.setEnabled(true);
        } else {
            mFlashBtn.setDrawableResArray(R.array.array_drawable_camera_flash);
            mFlashBtn.setShadowDrawableResArray(R.array.array_drawable_camera_flash_shadow);
            if (TuCameraHelper.getInstance().hasFlash()) {
                mFlashBtn.setEnabled(true);
                mFlashBtn.setDrawableIndex(AppSettings.getInstance().getFlash(false), isAnimate);
            } else {
                mFlashBtn.setEnabled(false);
                mFlashBtn.setDrawableIndex(0, isAnimate);
            }
        }
    }

    /**
     * Maps the camera's exposure range onto a seekbar from 0 to upper plus |lower|, with |lower|
     * as the zero point. For example, a range of -6..6 gives max 12 and progress 6. A range with 0
     * at either end disables the seekbar, and onTapUp then skips its exposure reset.
     */
    public void setExposure() {
        Range<Integer> exposureRange = TuCameraHelper.getInstance().getExposureRange();
        Integer upper = exposureRange.getUpper();
        Integer lower = exposureRange.getLower();
        if (upper != 0 && lower != 0) {
            mExposureSeekbar.setEnabled(true);
            int max = upper + Math.abs(lower);
            mExposureSeekbar.setMax(max);
            mExposureSeekbar.setProgress(Math.abs(lower));

        } else {
            mExposureSeekbar.setEnabled(false);
        }


    }

    /**
     * Registered with TuCameraHelper in onCameraPermissionReady. Capture, QR and watermark results
     * are passed to the bottom controller, while status and record-setting changes update this
     * screen's views.
     */
    private final TuCameraHelper.CameraListener mCameraListener = new TuCameraHelper.CameraListener() {

        @Override
        public void onStatusChanged(CameraConfigs.CameraState status, TuCamera camera) {
            if (status == CameraConfigs.CameraState.START) { // 摄像头初始化完成
                boolean isFront = TuCameraHelper.getInstance().isFrontCamera();
                boolean isPhoto = mTakePicBtn.getModel() == TakenButton.PHOTO_MODEL;
                // On START the stored flash index is applied to the camera first. setupFlash then
                // shows it on the button, and setExposure reads the new camera's range.
                int prefFrontFlash = AppSettings.getInstance().getFlash(isFront && isPhoto);
                TuCameraHelper.getInstance().setFlash(prefFrontFlash, isPhoto);
                setupFlash(false);
                setExposure();
            }
            // This runs for every status, because canTakeVideoWhileTakingPhoto() can change with the camera.
            onContinuousShootingPreferenceChanged();
        }

        @Override
        public void onQrCodeDetected(QrCodeInfo qrCodeInfo) {
            // QR results and watermark requests are wrapped or passed as overlay events, so the
            // bottom controller decides how to show them.
            mCameraBottomController.handleOverlayEvent(qrCodeInfo);
        }

        @Override
        public void onAddWaterMark(a4.CameraSaveData addWaterMarkParam) {
            mCameraBottomController.handleOverlayEvent(new EventAddWatermark(addWaterMarkParam));
        }

        @Override
        public void onRecordSettingChanged(z3.RecordSetting recordSetting) {
            // The theme is applied before the top bar is shown and the music selector is
            // positioned against it.
            onThemeChanged(recordSetting.getTheme());
            mTopLayout.setVisibility(View.VISIBLE);
            mAudioSelectViewDelegate.setPosition(recordSetting, mTopLayout);
            SizeF size = recordSetting.getSize();
            // The watermark layout is sized to the record setting's size, with each float
            // dimension truncated to int.
            waterMarkLayout.setLayoutParams((int) size.getWidth(), (int) size.getHeight());
        }

        @Override
        public void onCaptured(a4.CameraSaveData item) {
            // A saved single shot closes the overlays, an unsaved single shot opens the save
            // overlay and a multi-shot result opens the continuous-shot result. A null item opens
            // nothing, but the front flash view is still hidden.
            if (item != null) {
                if (item.isSingle()) {
                    if (item.isSaved()) {
                        mCameraBottomController.popOverlays();
                    } else {
                        mCameraBottomController.showSaveOverlay(item,
                                new a4.CameraViewParams(overlayView));
                    }
                } else {
                    mCameraBottomController.showContinuousShootResult(item, new a4.CameraViewParams(overlayView));
                }
            }
            mFlashView.setVisibility(View.INVISIBLE);
        }
    };

    @org.greenrobot.eventbus.Subscribe
    public void onVideoRectChanged(f4.EventVideoRect changed) {
        // The null check makes this a no-op until bindView has created the delegate.
        if (mVideoSelectViewDelegate != null) {
            mVideoSelectViewDelegate.setViewPosition(overlayView, changed.getRect());
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onPreviewRatioChanged(f4.EventPreviewRatio previewRatioChanged) {
        // An equal ratio is skipped. Otherwise the button index is set without notifying the
        // listener, and the ratio is saved and applied; unlike onImageIndexChanged,
        // CameraSettings.setPreviewRatio is not called.
        if (previewRatioChanged.getRatio() != mScreenRatioBtn.getDrawableIndex()) {
            mScreenRatioBtn.setDrawableIndex(previewRatioChanged.getRatio(), false, false);
            AppSettings.getInstance().putInt("resize1", previewRatioChanged.getRatio());
            TuCameraHelper.getInstance().setPreviewRatio(previewRatioChanged.getRatio());
        }
    }

    /**
     * The index serves as both the TakenButton model and the saved tab. Grid lines and flash are
     * updated for the new model.
     */
    public void onCenterIndexChanged(int index, boolean isUser) {
        mTakePicBtn.setRecordModel(index);
        CameraSettings.getInstance().setCurrentTab(index);
        updateGridLine(); // 视频时 格子变化
        setupFlash(true);
        // Picking the duet model with no video chosen yet opens the video picker, and its result
        // returns under REQUEST_SELECT_VIDEO.
        if (index == TakenButton.DOUBLE_VIDEO_MODEL && CameraSettings.getInstance().getVideoItem() == null) { // 选择对唱且还没有视频
            ActivityVideoSelect.open(this, REQUEST_SELECT_VIDEO);
        }
        // The watermark layout and its button are visible only in photo model.
        waterMarkLayout.setVisibility(index == TakenButton.PHOTO_MODEL ? View.VISIBLE : View.GONE);
        mCameraWatermark.setVisibility(index != TakenButton.PHOTO_MODEL ? View.GONE : View.VISIBLE);
    }

    public int getCameraModel() {
        return mTakePicBtn.getModel();
    }

    @org.greenrobot.eventbus.Subscribe
    public void onCameraMusicChanged(f4.EventCameraMusic aacResult) {
        if (mAudioSelectViewDelegate != null) {
            mAudioSelectViewDelegate.setSelectedAudio(aacResult.getMusic());
        }
    }

    private void goHome() {
        // Starts MainActivity and then ends this screen. onBackPressed uses the same path.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        AndroidUtil.end(this);
    }

    @Override
    public void onBackPressed() {
        // While the controller's onBackPressed() is true the back press is consumed and the screen stays open.
        if (mCameraBottomController.onBackPressed()) return;
        goHome();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Permission codes are handled here as well as in onPermissionsGranted.
        // onPermissionsDenied opens its settings dialog with the same request code, and this
        // branch re-checks the permissions.
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            if (com.lb.library.permission.RuntimePermissions.hasPermissions(this, PERMISSIONS_CAMERA)) {
                onCameraPermissionReady();
            } else {
                // If the camera permission is still missing, the screen closes, because nothing
                // works without it.
                finish();
            }
        } else if (requestCode == REQUEST_PERMISSION_RECORD) {
            boolean recordPermission = com.lb.library.permission.RuntimePermissions.hasPermissions(this, PERMISSIONS_RECORD);
            mCameraBottomController.handleOverlayEvent(new f4.EventOverlayVisibility(recordPermission));
        } else if (requestCode == REQUEST_SETTING) {
            // A null intent carries no changed values, so nothing is refreshed.
            if (intent == null) {
                return;
            }
            // Each flag is checked on its own, so one result can refresh several parts.
            SettingChangedValues settingChangedValues = intent.getParcelableExtra("SETTING_CHANGED_VALUES");
            if (settingChangedValues.vibrationChanged) {
                mTakePicBtn.setVibrationFeedback(AppSettings.getInstance().isVibrationFeedback());
            }
            if (settingChangedValues.captureSoundChanged) {
                TuCameraHelper.getInstance().reloadCaptureSound();
            }
            if (settingChangedValues.floatingChanged) {
                mFloatingTakenButton.onPreferenceChanged();
            }
            if (settingChangedValues.pathChanged) {
                // A path change is broadcast as a BottomDataModel event instead of being handled
                // here.
                org.greenrobot.eventbus.EventBus.getDefault().post(new events.BottomDataModel());
            }
            if (settingChangedValues.continuousChanged) {
                onContinuousShootingPreferenceChanged();
            }
        } else if (requestCode == REQUEST_SELECT_VIDEO) {
            // A chosen video replaces the stored one. The page event is posted even on cancel, and
            // it carries the current item, which may be null.
            if (intent != null) {
                CameraVideoItem videoItem = intent.getParcelableExtra("KEY_VIDEO_RESULT");
                if (videoItem != null) {
                    CameraSettings.getInstance().setVideoItem(videoItem);
                }
            }
            // 对唱返回 更新视频
            mCameraBottomController.handleOverlayEvent(new f4.EventCameraPage(CameraSettings.getInstance().getVideoItem()));
        } else if (requestCode == REQUEST_PERMISSIONS) {
            // Both camera and audio have to be granted. Otherwise the screen closes.
            if (com.lb.library.permission.RuntimePermissions.hasPermissions(this, PERMISSIONS)) {
                onCameraPermissionReady();
                mCameraBottomController.handleOverlayEvent(new f4.EventOverlayVisibility(true));
            } else {
                finish();
            }

        }
    }

    @Override
    protected void onResume() {
        // Paired with the pause in onPause, and onCameraPermissionReady skips its own resume while
        // the activity is not resumed.
        super.onResume();
        // Paired with pause(mTuCameraView) in onPause.
        TuCameraHelper.getInstance().resume(mTuCameraView);
        // HD preview turns screen brightness up while the screen is in front, and onPause turns it
        // back.
        if (AppSettings.getInstance().isHdPreview()) {
            app.camera.helper.FormatUtils.setScreenBrightness(this, true);
        }
        // Location is refreshed on each resume, for watermarks that need it.
        y3.LocationHelper.getInstance().updateLocation(this, false);
    }

    @Override
    protected void onPause() {
        // A recording in state 2 goes through the same stop path as a shutter press (getRecorder().pause(),
        // state 3, mode 6), without animation. This runs before pause(mTuCameraView) and
        // super.onPause().
        if (mTakePicBtn.getState() == TakenButton.STATE_PROGRESS) {
            // Pausing the recorder first keeps the recording resumable from STATE_PAUSE after the
            // camera view is paused.
            TuCameraHelper.getInstance().getRecorder().pause();
            mTakePicBtn.setState(TakenButton.STATE_PAUSE);
            mCameraBottomController.switchOverlay(6, false);
        }
        TuCameraHelper.getInstance().pause(mTuCameraView);
        super.onPause();
        // Brightness is restored only when HD preview is on, matching onResume.
        if (AppSettings.getInstance().isHdPreview()) {
            app.camera.helper.FormatUtils.setScreenBrightness(this, false);
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that comes before bindView created the controller.
        if (mCameraBottomController != null) {
            mCameraBottomController.onActivityDestroyed();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys fire the shutter only when isCaptureWithVolumeKeys() is true and the bottom controller is not
        // in mode 7. Returning true keeps the key from changing the volume.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                && AppSettings.getInstance().isCaptureWithVolumeKeys()
                && mCameraBottomController.getTopOverlayType() != 7) {
            // 音量键 拍摄
            mTakePicBtn.callOnClick();
            // Returning true consumes the key before super.onKeyDown can change the volume.
            return true;
        }
        // Other keys, or volume keys when the setting or overlay rule blocks them, get default
        // handling.
        return super.onKeyDown(keyCode, event);
    }

    private void onThemeChanged(OverlayTheme theme) {
        // Tagged views are themed through ThemeApplier with this activity passed in, then the
        // bottom controller and the status bar color follow.
        ThemeApplier.apply(mContentView, theme, this);
        if (mCameraBottomController != null)
            mCameraBottomController.setTheme(theme);
        ThemeHelper.applyStatusBarColor(this, theme.getStatusBarColor());
    }

    public CameraOverlayView getOverlayView() {
        return overlayView;
    }

    public FloatingTakenButton getFloatingTakenButton() {
        return mFloatingTakenButton;
    }

    public View getVideoSelectView() {
        return mVideoSelectViewDelegate.getVideoSelectView();
    }

    public View getAudioSelectView() {
        return mAudioSelectViewDelegate.getAudioSelectView();
    }


    /**
     * Passes the flag straight to TuCameraHelper.setAutoRelease.
     */
    public void setAutoReleaseAfterCaptured(boolean autoRelease) {
        TuCameraHelper.getInstance().setAutoRelease(autoRelease);
    }

    public View getTopLayout() {
        return mTopLayout;
    }

    public WaterMarkLayout getWaterMarkLayout() {
        return waterMarkLayout;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission library is given this activity, which receives onPermissionsGranted and
        // onPermissionsDenied.
        com.lb.library.permission.RuntimePermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Each known code re-checks its full permission set. A partial grant, such as camera
        // granted but audio refused under REQUEST_PERMISSIONS, reaches onPermissionsDenied below.
        // Codes other than these three return without action.
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            if (com.lb.library.permission.RuntimePermissions.hasPermissions(this, PERMISSIONS_CAMERA)) {
                onCameraPermissionReady();
                return;
            }
        } else if (requestCode == REQUEST_PERMISSION_RECORD) {
            if (com.lb.library.permission.RuntimePermissions.hasPermissions(this, PERMISSIONS_RECORD)) {
                mCameraBottomController.handleOverlayEvent(new f4.EventOverlayVisibility(true));
                return;
            }
        } else if (requestCode == REQUEST_PERMISSIONS) {
            if (com.lb.library.permission.RuntimePermissions.hasPermissions(this, PERMISSIONS)) {
                onCameraPermissionReady();
                mCameraBottomController.handleOverlayEvent(new f4.EventOverlayVisibility(true));
                return;
            }
        } else {
            return;
        }
        // Reached when a known code's set is still incomplete after a grant.
        onPermissionsDenied(requestCode, perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A refused location permission alone asks nothing again: the camera goes on without it.
        if (!perms.contains(Manifest.permission.CAMERA) && !perms.contains(Manifest.permission.RECORD_AUDIO)) {
            // Denied lists with neither camera nor audio return here without a dialog.
            return;
        }
        // The message is chosen by request code, and REQUEST_PERMISSIONS joins the camera and
        // audio texts on two lines.
        CommenMaterialDialog.Params builder = DialogBuilders.createDialogParams(this);
        // Any other code keeps whatever text createDialogParams put in the builder.
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            builder.message = getString(R.string.m_permissions_camera_ask_again);
        } else if (requestCode == REQUEST_PERMISSION_RECORD) {
            builder.message = getString(R.string.m_permissions_audio_ask_again);
        } else if (requestCode == REQUEST_PERMISSIONS) {
            builder.message = getString(R.string.m_permissions_camera_ask_again) + "\n" + getString(R.string.m_permissions_audio_ask_again);
        }
        // The dialog carries the request code of the denied request.
        new com.lb.library.permission.AppSettingsDialog.Builder(this)
                .setDialogParams(builder)
                .setRequestCode(requestCode)
                .build()
                .show();
    }
}
