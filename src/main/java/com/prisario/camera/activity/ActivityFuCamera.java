/*
 * Runs the camera screen. It opens a CustomCamera, draws its preview into a GL surface view
 * through CameraRenderer, and routes the top-bar buttons, bottom overlays, flash and torch, aspect
 * ratio, watermark and shutter input to the right helpers. On the render side, the inner
 * CameraRecordHelper receives each tracked texture, passes it to whichever TakeSession is current,
 * and serves one-shot snapshots that hide the preview behind a blurred still while the camera
 * switches or the preview resizes. A shutter press goes through permission checks, then a
 * countdown, then an optional flash delay, and finally startTakeCallback, which configures and
 * starts mBaseTaken. mOnTakeStateListener then updates the button state and overlays and may open
 * the save screen. mBaseTaken is replaced on every photo/video switch, and mTakenEnable together
 * with isTakeCallbackHandler keep one capture from overlapping another.
 */
package com.prisario.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ImageViewCompat;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.base.popup.BasePopup;
import com.prisario.camera.activity.base.App;
import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.activity.camera.bottom.BottomOverlayCallback;
import com.prisario.camera.activity.camera.bottom.CameraBottomController;
import com.prisario.camera.activity.camera.overlay.ExposureCompensationSeekView;
import com.prisario.camera.activity.camera.overlay.FlashAnimationView;
import com.prisario.camera.activity.camera.overlay.FloatingTakenButton;
import com.prisario.camera.activity.camera.popup.PopupCameraMore;
import com.prisario.camera.activity.camera.popup.PopupCameraResize;
import com.prisario.camera.model.setting.SettingChangedValues;
import com.prisario.camera.model.ui.AutoDismissTextView;
import com.prisario.camera.model.ui.CameraFocusView;
import com.prisario.camera.model.ui.CameraSurfaceView;
import com.prisario.camera.model.ui.CameraTopView;
import com.prisario.camera.model.ui.CountDownView;
import com.prisario.camera.model.ui.SwitchImageButton;
import com.prisario.camera.model.ui.TakenButton;
import com.prisario.camera.model.ui.rotate.RotateHelper;
import com.prisario.camera.model.ui.scroll.AutoCenterLayout;
import com.prisario.camera.model.ui.scroll.OnCenterIndexChangedListener;
import com.prisario.camera.watermarks.WaterMarkLayout;
import com.prisario.face.entity.StickerItem;
import com.prisario.update.UpdateManager;
import com.lb.library.ActivityStarter;
import com.lb.library.AndroidUtil;
import com.lb.library.ClickGuard;
import com.lb.library.ColorUtil;
import com.lb.library.DebugConfig;
import com.lb.library.DimenUtil;
import com.lb.library.IntentExtras;
import com.lb.library.ViewUtil;
import com.lb.library.WindowHelper;

import app.camera.helper.AppSettings;
import app.camera.helper.FeedbackHelper;
import app.camera.helper.FormatUtils;
import com.lb.library.ScreenUtil;

import theme.BottomOverlay;
import theme.OverlayTheme;
import theme.ThemeApplier;

import permissiondialog.PermissionAction;

import matrix.MatrixUtil;

import androidx.appcompat.content.res.AppCompatResources;

import render.CameraConfigBuilder;
import frame.Frame;
import frame.FrameResult;
import frame.RenderContext;

import permission.PermissionRequest;

import camera.CameraFacing;
import camera.CameraType;

import camerainfo.CameraInfoManager;

import cleanup.ResourceCleaner;

import render.RenderListener;

import org.greenrobot.eventbus.Subscribe;

import media.CaptureDispatcher;

import n6.ProductManager;

import events.BottomDataModel;

import manifest.PermissionNames;

import customcamera.BottomOverlayListener;
import customcamera.CameraEventListener;
import customcamera.CameraRenderer;
import customcamera.CameraSensorHelper;
import customcamera.CustomCamera;
import customcamera.SnapshotCallback;

import app.beauty.FuDataHelper;

import app.sticker.StickerDownloader;

import taken.TakeSession;
import taken.TakeStateListener;
import taken.TakenRequests;
import taken.VideoTakeSession;

import face.sticker.control.AvatarSet;
import face.sticker.control.StickerController;
import face.sticker.control.PreloadHelper;

import preview.HDPreviewHelper;
import preview.ThemeHelper;

import event.StickerEvent;

import billing.CaptureGuard;

import tracking.FuTrackingManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the gesture, camera-event, click, orientation, image-index and bottom-overlay
 * callback interfaces. The surface view, camera, sensor helper, flash buttons and bottom
 * controller therefore all call back into this single object, and they share its fields without
 * any extra locking.
 */
public class ActivityFuCamera extends BaseActivity implements CameraSurfaceView.CameraGestureListener, CameraEventListener, View.OnClickListener, CameraSensorHelper.OrientationListener, SwitchImageButton.OnImageIndexChangedListener, BottomOverlay, BottomOverlayListener, BottomOverlayCallback {

    /**
     * Intent extra holding one of the START_FOR_* values. interceptBeforeSetContentView reads it
     * once and then strips it from the Intent.
     */
    public static final String KEY_START_FOR = "KEY_START_FOR";
    /**
     * Key under which open() stores an optional effect value in IntentExtras rather than in the
     * Intent, so the value does not have to be parcelable.
     */
    public static final String KEY_START_FOR_EFFECT = "KEY_START_FOR_EFFECT";
    public static final String IS_FIRST_ENTER_KEY = "IS_FIRST_ENTER_KEY";
    /**
     * The START_FOR_* values pick the first bottom overlay in bindView's switch. A value with no
     * case there, such as START_FOR_NONE or START_FOR_EFFECT, falls through to the plain main
     * overlay.
     */
    public static final int START_FOR_NONE = 0;
    public static final int START_FOR_VIDEO = 1;
    public static final int START_FOR_STICKER = 3;
    public static final int START_FOR_AR_MESH = 4;
    public static final int START_FOR_BACKGROUND = 6;
    public static final int START_FOR_GESTURE = 7;
    public static final int START_FOR_FACE_WRAP = 8;
    public static final int START_FOR_WATERMARK = 9;
    public static final int START_FOR_BEAUTY = 10;
    public static final int START_FOR_FILTER = 11;
    public static final int START_FOR_LOOK = 12;
    public static final int START_FOR_MAKEUP = 13;
    public static final int START_FOR_EFFECT = 14;
    public static final int START_FOR_RESHAPE = 15;
    public static final int START_FOR_STYLE = 16;
    /**
     * Request code checked in onActivityResult for the screen that returns a SettingChangedValues
     * under "SETTING_CHANGED_VALUES".
     */
    public static final int REQUEST_SETTING = 3;
    // 对焦view
    private CameraFocusView mCameraFocusView;
    /**
     * Owns the stack of bottom overlays. Several handlers here use its top overlay type and its
     * onBackPressed result to decide whether a tap closes an overlay or does its normal job.
     */
    private CameraBottomController mCameraBottomController;
    private CameraTopView mTopLayout;
    private TakenButton mTakePicBtn;
    // 倒计时
    private CountDownView mCountDownView;

    private SwitchImageButton mTorchButton;

    private SwitchImageButton mFlashButton;

    private AppCompatImageView mCameraWatermark;

    private CameraSensorHelper mCameraSensorHelper;

    /**
     * The active photo or video capture session. onCenterIndexChanged replaces it when the mode
     * changes, and onContinuousShootingPreferenceChanged(true) replaces it in photo mode.
     * CameraRecordHelper feeds frames to whatever instance this field holds at that moment.
     */
    private TakeSession mBaseTaken;

    /**
     * Render listener handed to CameraRenderer. Its callbacks run on the renderer's thread, so any
     * UI update from it is posted to mMainHandler.
     */
    private CameraRecordHelper mCameraRecordHelper;

    /**
     * Main-looper handler for the delayed focus shot, the flash delay and the ratio retry task.
     * onDestroy clears everything pending on it.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private FlashAnimationView mFlashAnimationView;

    private View mFlashView;// 前置摄像头闪光view

    /**
     * Gate checked by startTaken. onResume sets it to true. After a single take that needs saving,
     * onTakeEnded sets it to the "auto_save" value, so with auto-save off no new capture can start
     * until the save screen returns and onResume runs again.
     */
    private boolean mTakenEnable;

    private View mGridLineView;

    private SwitchImageButton mResizeButton;

    private TextView mContinuousShootingCloseBtn;

    private ExposureCompensationSeekView mCompensationSeekView;

    private ImageView mBlurImageView;

    /**
     * Entry mode from KEY_START_FOR, defaulting to START_FOR_NONE. bindView uses it only to choose
     * the first overlay.
     */
    private int mStartFor;

    private WaterMarkLayout waterMarkLayout;

    private FloatingTakenButton mFloatingTakenButton;

    private AutoCenterLayout mVideoDurationLayout;

    private CameraRenderer mCameraRenderer;

    private CustomCamera mCustomCamera;

    private HDPreviewHelper mHDPreviewHelper;

    private CameraSurfaceView mCameraSurfaceView;
    private AutoDismissTextView mDescriptionView;

    /**
     * Elapsed-realtime timestamp of the last shutter click that was accepted, used for the 500 ms
     * debounce in onClick.
     */
    private long recordVideoTime;

    @Override
    protected boolean isTranslucentStatusStyle() {
        return false;
    }

    /**
     * Passes a null effect value, so openCamera also clears any effect value left over from an
     * earlier launch.
     */
    public static void open(Activity activity, int startFor) {
        open(activity, startFor, null);
    }

    /**
     * Only startFor travels in the Intent. A non-null value goes into IntentExtras, and a null one
     * removes the previous entry so a stale effect is not picked up by this launch.
     */
    private static void openCamera(Activity activity, int startFor, Object value) {
        Intent intent = new Intent(activity, ActivityFuCamera.class);
        intent.putExtra(KEY_START_FOR, startFor);
        if (value != null) {
            IntentExtras.put(KEY_START_FOR_EFFECT, value);
        } else {
            IntentExtras.remove(KEY_START_FOR_EFFECT);
        }
        ActivityStarter.start(activity, intent);
    }
    /**
     * ClickGuard drops rapid repeated calls. If the tracker data is not preloaded yet, a loading
     * dialog is shown and the launch is deferred into the preload callback, which first dismisses
     * the dialogs. Otherwise the activity starts at once.
     */
    public static void open(Activity activity, int startFor, Object value) {
        if (!ClickGuard.isAllowed()) {
            return;
        }
        PreloadHelper tracker = FuDataHelper.getInstance().getTracker();
        if (!tracker.isPreloaded()) {
            tracker.showLoading(activity);
            tracker.preload(2, () -> {
                tracker.dismissDialogs();
                openCamera(activity, startFor, value);
            });
            return;
        }
        openCamera(activity, startFor, value);
    }

    @Override
    protected boolean interceptBeforeSetContentView(Bundle savedInstanceState) {
        FuDataHelper.getInstance().registerRender();
        ThemeHelper.initStatusBar(this);
        // Keeps the display on for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowHelper.hideStatusBar(this);
        // The start mode is read and then removed, so any later read of this same Intent object
        // yields START_FOR_NONE.
        mStartFor = getIntent().getIntExtra(KEY_START_FOR, START_FOR_NONE);
        getIntent().removeExtra(KEY_START_FOR);
        return super.interceptBeforeSetContentView(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected boolean isBusNeeded() {
        return true;
    }

    /**
     * The record/photo mode lives in the shutter button, and this activity asks the button rather
     * than keeping its own copy.
     */
    public boolean isRecordModel() {
        return mTakePicBtn.isRecordModel();
    }

    public CameraBottomController getCameraBottomController() {
        return mCameraBottomController;
    }

    public WaterMarkLayout getWaterMarkLayout() {
        return waterMarkLayout;
    }

    public CustomCamera getCustomCamera() {
        return mCustomCamera;
    }

    public HDPreviewHelper getHDPreviewHelper() {
        return mHDPreviewHelper;
    }

    public CameraRenderer getCameraRenderer() {
        return mCameraRenderer;
    }

    public View getWatermarkBtn() {
        return mCameraWatermark;
    }

    public CameraSurfaceView getCameraSurfaceView() {
        return mCameraSurfaceView;
    }

    public CountDownView getCountDownView() {
        return mCountDownView;
    }

    @Override
    protected void bindView(View rootView, Bundle savedInstanceState) {
        // The update check and startup dialog run only when the enter-camera setting is on. The
        // dialog is skipped when savedInstanceState is non-null, so a recreated activity does not
        // show it again.
        if (AppSettings.getInstance().isEnterCamera()) {
            UpdateManager.getInstance().checkUpdate(this, savedInstanceState);
            if (savedInstanceState == null) {
                FeedbackHelper.showStartupDialog(this);
            }
        }

        mCustomCamera = new CustomCamera();
        mCustomCamera.setEventListener(this);
        mCameraSensorHelper = new CameraSensorHelper(this);
        mCameraSensorHelper.setOrientationListener(this);
        mCameraRecordHelper = new CameraRecordHelper();
        // The first session is a photo session (the first argument is the isPhoto flag, as in
        // onCenterIndexChanged). It must exist before onContinuousShootingPreferenceChanged runs
        // below, because that method returns early on null.
        mBaseTaken = TakeSession.create(true, mOnTakeStateListener);
        mHDPreviewHelper = new HDPreviewHelper(this);
        View viewSpaceView = findViewById(R.id.space_view);
        ViewGroup.LayoutParams layoutParamsSpaceView = (viewSpaceView).getLayoutParams();
        // Reserves 204 dp plus the status bar height. For example, at a density of 3 with a 72 px
        // status bar, that gives 612 + 72 = 684 px.
        layoutParamsSpaceView.height = DimenUtil.dpToPx(this, 204.0F) + ScreenUtil.getStatusBarHeight(this);
        (viewSpaceView).setLayoutParams(layoutParamsSpaceView);
        mBlurImageView = findViewById(R.id.blur_image_view);

        mFlashView = findViewById(R.id.front_flash_view);

        mTopLayout = findViewById(R.id.camera_top_view);
        mTopLayout.bindView(findViewById(R.id.camera_top_margin_view));

        findViewById(R.id.camera_home).setOnClickListener(this);

        findViewById(R.id.camera_switch).setOnClickListener(this);

        findViewById(R.id.camera_more).setOnClickListener(this);

        mCameraWatermark = findViewById(R.id.camera_watermark);
        mCameraWatermark.setOnClickListener(this);
        // The watermark button starts unselected. explainTag later gives it a normal/selected
        // state drawable.
        mCameraWatermark.setSelected(false);

        mContinuousShootingCloseBtn = findViewById(R.id.continuous_shooting_close_btn);
        mContinuousShootingCloseBtn.setOnClickListener(this);
        // Called with false so that it only sets the close button's visibility from the
        // "continuous_shooting" setting, without replacing the session just created.
        onContinuousShootingPreferenceChanged(false);

        mCameraSurfaceView = findViewById(R.id.fu_base_gl_surface);
        mCameraSurfaceView.setOnCameraGestureListener(this);

        // Keeps the watermark layout the same size as the preview surface. waterMarkLayout is
        // assigned further down in bindView, but layout passes run only after bindView returns, so
        // the field is set by the time this listener fires.
        mCameraSurfaceView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                waterMarkLayout.setLayoutParams(mCameraSurfaceView.getWidth(), mCameraSurfaceView.getHeight());
            }
        });
        mVideoDurationLayout = findViewById(R.id.camera_video_duration_layout);
        mCountDownView = findViewById(R.id.camera_count_down);

        mTorchButton = findViewById(R.id.camera_torch);
        mTorchButton.setOnImageIndexChangedListener(this);

        mFlashButton = findViewById(R.id.camera_flash);
        mFlashButton.setOnImageIndexChangedListener(this);

        mResizeButton = findViewById(R.id.camera_resize);
        // Saved ratio index under "resize1", default 0. It is applied without animation here, and
        // onResizeSelected may still raise index 0 to 1 on short screens.
        int index = AppSettings.getInstance().getInt("resize1", 0);
        mResizeButton.setDrawableIndex(index, false);
        mResizeButton.setOnClickListener(this);
        onResizeSelected(index, false);

        mGridLineView = findViewById(R.id.fu_base_grid_line);
        mDescriptionView = findViewById(R.id.fu_base_description);

        mTakePicBtn = findViewById(R.id.fu_base_take_pic);
        mTakePicBtn.setOnClickListener(this);

        mFloatingTakenButton = findViewById(R.id.floating_shutter_button);
        mFloatingTakenButton.bindTakeButton(mTakePicBtn);

        mFlashAnimationView = findViewById(R.id.flash_anim_view);
        mCameraFocusView = findViewById(R.id.photograph_focus);

        ExposureCompensationSeekView exposureCompensationSeek = findViewById(R.id.exposure_compensation_seek);
        exposureCompensationSeek.setCameraFocusView(mCameraFocusView);
        mCompensationSeekView = exposureCompensationSeek;

        // The stored duration index counts from the last child backwards. With 4 children and a
        // stored value of 1, the centred item is 4 - 1 - 1 = 2, and the listener below writes back
        // 4 - 1 - 2 = 1, so the value survives the round trip.
        int selectIndex = AppSettings.getInstance().getInt("shooting_duration_1", 1);
        mVideoDurationLayout.setCurrentItem(mVideoDurationLayout.getChildCount() - 1 - selectIndex);
        mVideoDurationLayout.setOnCenterIndexChangedListener(new OnCenterIndexChangedListener() {
            @Override
            public void onCenterIndexChanged(int centerIndex, boolean requestLayout) {
                AppSettings.getInstance().putInt("shooting_duration_1", mVideoDurationLayout.getChildCount() - 1 - centerIndex);

                int childCount = mVideoDurationLayout.getChildCount();
                // The layout's tag holds the light-text flag that explainTag stores; a missing tag
                // counts as false. In light-text themes every unselected label gets a faint dark
                // shadow, and the selected one gets none.
                boolean testLightText = mVideoDurationLayout.getTag() != null && (boolean) mVideoDurationLayout.getTag();
                for (int i = 0; i < childCount; i++) {
                    TextView childView = (TextView) mVideoDurationLayout.getChildAt(i);
                    if (!childView.isSelected() && testLightText) {
                        childView.setShadowLayer(1, 0, 0, 0x90000000);
                    } else {
                        childView.setShadowLayer(0, 0, 0, 0);
                    }
                }
                // The flash button is set up again after each duration change, without
                // recalculating a custom index.
                setupFlash(false);
            }
        });
        waterMarkLayout = findViewById(R.id.water_mark_layout);

        // The duration picker is visible only while the shutter's width is within 2 px of the
        // floating button's circle size. For example, a circle of 200 and a width of 199 show it,
        // while a width of 150 hides it. A size of zero means the views are not measured yet, so
        // nothing changes.
        mTakePicBtn.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int floatingSize = mFloatingTakenButton.getCircleSize();
                int curSize = v.getWidth();
                if (floatingSize == 0 || curSize == 0) {
                    return;
                }
                if (Math.abs(floatingSize - curSize) < 2) {
                    mVideoDurationLayout.setAlpha(1f);
                } else {
                    mVideoDurationLayout.setAlpha(0f);
                    return;
                }
            }
        });

        FrameLayout bottom = findViewById(R.id.fu_base_bottom);
        // The controller gets the bottom container and the shutter button. onActivityCreated runs
        // before the listener is attached, so any callbacks fired during creation do not reach
        // this activity.
        mCameraBottomController = new CameraBottomController(this, bottom, 0, mTakePicBtn);
        mCameraBottomController.onActivityCreated();
        mCameraBottomController.setListener(this);

        // Preview starts on the front camera with the custom camera type. The factory does not
        // create a camera; it hands the render config to the existing mCustomCamera and returns
        // it, so the renderer and this activity drive the same instance.
        CameraConfigBuilder builder = new CameraConfigBuilder();
        builder.setFacing(CameraFacing.CAMERA_FRONT);
        builder.setType(CameraType.CUSTOM);

        builder.cameraFactory = renderConfig -> {
            mCustomCamera.setRenderConfig(renderConfig);
            return mCustomCamera;
        };
        mCameraRenderer = new CameraRenderer(mCameraSurfaceView, builder, mCameraRecordHelper);

        // If camera permission is missing it is requested, and a refusal of any requested
        // permission finishes the activity. The camera opens only after a grant, or at once when
        // permission is already held.
        if (!PermissionRequest.hasPermissions(this, PermissionNames.cameraPermission())) {
            PermissionRequest.with(this)
                    .permissions(PermissionNames.cameraPermission())
                    .rationale(new PermissionAction(3))
                    .request(((agreed, refused) -> {
                        if (refused.isEmpty()) {
                            onCameraPermissionReady();
                        } else {
                            finish();
                        }
                    }));
        } else {
            onCameraPermissionReady();
        }

        // Every case passes false (no animation) to pick the first overlay. The video case also
        // switches the main overlay into record mode, which the shutter button then reflects.
        switch (mStartFor) {
            case START_FOR_RESHAPE:
            case START_FOR_BEAUTY:
            case START_FOR_MAKEUP:
                mCameraBottomController.showBeautyOverlay(false, mStartFor);
                break;
            case START_FOR_LOOK:
            case START_FOR_STYLE:
                mCameraBottomController.showLookOverlay(false);
                break;
            case START_FOR_FILTER:
                mCameraBottomController.showFilterOverlay(false);
                break;
            case START_FOR_STICKER:
                mCameraBottomController.showEffectOverlay("sticker", false);
                break;
            case START_FOR_AR_MESH:
                mCameraBottomController.showEffectOverlay("mesh", false);
                break;
            case START_FOR_BACKGROUND:
                mCameraBottomController.showEffectOverlay("background", false);
                break;
            case START_FOR_FACE_WRAP:
                mCameraBottomController.showEffectOverlay("facewrap", false);
                break;
            case START_FOR_GESTURE:
                mCameraBottomController.showEffectOverlay("gesture", false);
                break;
            case START_FOR_WATERMARK:
                mCameraBottomController.showWatermarkOverlay(false);
                break;
            case START_FOR_VIDEO:
                mCameraBottomController.showMainOverlay(false);
                mCameraBottomController.getMainOverlay().setRecordModel(true);
                break;
            default:
                mCameraBottomController.showMainOverlay(false);
                break;
        }

        // Index 0 is the slot passed to every FuDataHelper call in this activity, here and in
        // onResume, onPause, onDestroy and the sticker handlers.
        FuDataHelper.getInstance().bindView(0, mCameraSurfaceView);
        FuTrackingManager.getInstance().init(getApplicationContext());
    }

    /**
     * Opens the camera. Preview is started directly only if the activity is already resumed, for
     * example when permission was granted through the dialog after onResume. Otherwise the resume
     * path takes care of it.
     */
    private void onCameraPermissionReady() {
        mCustomCamera.open(true);
        if (mResumed) {
            mCameraRenderer.startPreview();
        }
    }


    /**
     * The close button shows only when "continuous_shooting" is on and the current session is a
     * photo session. When writePreference is true and the mode is photo, the session is replaced
     * by a fresh photo session, while a video session is kept.
     */
    private void onContinuousShootingPreferenceChanged(boolean writePreference) {
        if (mBaseTaken == null) {
            return;
        }
        boolean continuousShootingOpen = AppSettings.getInstance().getBoolean("continuous_shooting", false);
        if (mContinuousShootingCloseBtn != null) {
            ViewUtil.setGone(mContinuousShootingCloseBtn, !continuousShootingOpen || !mBaseTaken.isPhoto());
        }
        if (writePreference && mBaseTaken.isPhoto()) {
            mBaseTaken = TakeSession.create(true, mOnTakeStateListener);
        }
    }

    /**
     * The close button's margin is computed in a post because it needs the top bar's laid-out
     * height. In shadow mode the button sits below the bar: a 150 px bar with a 16 dp margin of 48
     * px gives a topMargin of 198 px. In other modes it gets only the 48 px.
     */
    private void onThemeChanged(final OverlayTheme theme) {
        mTopLayout.post(() -> {
            final ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) mContinuousShootingCloseBtn.getLayoutParams());
            int margin = DimenUtil.dpToPx(ActivityFuCamera.this, 16.0F);
            if (!theme.isShadowMode()) {
                params.topMargin = margin;
            } else {
                params.topMargin = mTopLayout.getHeight() + margin;
            }
            mContinuousShootingCloseBtn.setLayoutParams(params);
        });
        // Passing this activity makes ThemeApplier hand tagged views back through explainTag,
        // which applies the per-view theme choices below.
        ThemeApplier.apply(mContentView, theme, this);
        if (mCameraBottomController != null) {
            mCameraBottomController.setTheme(theme);
        }
        if (theme.hasTopBackground()) {
            mTopLayout.setBackgroundResource(R.drawable.camera_top_layout_bg);
        } else {
            mTopLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        ThemeHelper.applyStatusBarColor(this, theme.getStatusBarColor());
    }

    /**
     * Dispatches on the view's tag string. For "topImage" views it then dispatches on the view id,
     * to swap between normal and shadow drawables or to set the selected state. Any top image it
     * does not recognise is tinted with the theme's icon colour instead.
     */
    @Override
    public void explainTag(OverlayTheme theme, Object tag, View view) {
        if ("topImage".equals(tag)) {
            int id = view.getId();
            if (R.id.camera_home == id) {
                ((ImageView) view).setImageResource(theme.isShadowMode() ? R.drawable.vector_home_shadow : R.drawable.vector_home);
            } else if (R.id.camera_flash == id) {
                view.setSelected(theme.isShadowMode());
            } else if (R.id.camera_resize == id) {
                view.setSelected(theme.isShadowMode());
            } else if (R.id.camera_switch == id) {
                ((ImageView) view).setImageResource(theme.isShadowMode() ? R.drawable.vector_switch_front_shadow : R.drawable.vector_switch_front);
            } else if (R.id.camera_more == id) {
                ((ImageView) view).setImageResource(theme.isShadowMode() ? R.drawable.vector_more_shadow : R.drawable.vector_more);
            } else if (R.id.camera_torch == id) {
                view.setSelected(theme.isShadowMode());
            } else if (R.id.camera_watermark == id) {
                boolean isShadowStyle = theme.isShadowMode();
                int selectDrawable = isShadowStyle ? R.drawable.vector_camera_watermark_shadow_selected : R.drawable.vector_camera_watermark_selected;
                int normalDrawable = isShadowStyle ? R.drawable.vector_camera_watermark_shadow : R.drawable.vector_camera_watermark;
                ((ImageView) view).setImageDrawable(ColorUtil.createStateDrawable(this, new int[]{normalDrawable, selectDrawable}));
            } else {
                // getIconColor receives the inverse of shadow mode, so shadowed bars and plain
                // bars get different tints.
                ImageViewCompat.setImageTintList((ImageView) view, ColorStateList.valueOf(theme.getIconColor(!theme.isShadowMode())));
            }
        } else if ("shutButton".equals(tag)) {
            ((TakenButton) view).setWhiteTheme(!theme.isDark());
        } else if ("floatShutButton".equals(tag)) {
            ((FloatingTakenButton) view).setWhiteTheme(!theme.isDark());
        } else if ("durationBtn".equals(tag)) {
            TextView btn = (TextView) view;
            btn.setTextColor(AppCompatResources.getColorStateList(this,
                    theme.isLightText() ? R.color.selector_video_duration_switch : R.color.selector_video_duration_switch_light));
            btn.setBackgroundResource(theme.isLightText() ?
                    R.drawable.selector_video_duration_switch_background : R.drawable.selector_video_duration_switch_background_light);
            if (!btn.isSelected() && theme.isLightText()) {
                btn.setShadowLayer(1, 0, 0, 0x90000000);
            } else {
                btn.setShadowLayer(0, 0, 0, 0);
            }
            // Stores the light-text flag where the duration layout's centre-change listener reads
            // it when it re-applies shadows after the selection moves.
            mVideoDurationLayout.setTag(theme.isLightText());
        }
    }

    /**
     * Set just before the save screen is launched. The next onPause then keeps the raised
     * HD-preview brightness and clears the flag again.
     */
    private boolean isStartSaveActivity;

    /**
     * Resumes preview and the orientation sensor, raises screen brightness when HD preview is on,
     * re-registers CameraInfoManager, and refreshes the grid line in case settings changed while
     * away.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mCameraRenderer != null) {
            mCameraRenderer.resumePreview();
        }
        if (mCameraSensorHelper != null) {
            mCameraSensorHelper.start();
        }
        if (AppSettings.getInstance().isHdPreview()) {
            FormatUtils.setScreenBrightness(this, true);
        }
        mHDPreviewHelper.setActive(true);
        CameraInfoManager.getInstance().register(this, false);
        onGridLinePreferenceChanged();
        // 重置闪光灯
        mFlashView.setVisibility(View.GONE);
        // Re-enables capturing, which onTakeEnded disabled before opening the save screen.
        mTakenEnable = true;
        FuDataHelper.getInstance().onResume(0);
    }

    /**
     * Reverses onResume. Brightness is restored only when the pause was not caused by opening the
     * save screen, and stopTaken cancels any countdown or running session so no capture continues
     * in the background. super.onPause runs last.
     */
    @Override
    protected void onPause() {
        if (mCameraRenderer != null) {
            mCameraRenderer.pausePreview();
        }
        if (mCameraSensorHelper != null) {
            mCameraSensorHelper.stop();
        }
        mHDPreviewHelper.setActive(false);
        if (AppSettings.getInstance().isHdPreview()) {
            if (!isStartSaveActivity) {
                FormatUtils.setScreenBrightness(this, false);
            }
            isStartSaveActivity = false;
        }
        stopTaken();
        FuDataHelper.getInstance().onPause(0);
        super.onPause();
    }

    /**
     * The grid line is toggled through alpha rather than visibility, so its layout space stays
     * unchanged.
     */
    public void onGridLinePreferenceChanged() {
        if (AppSettings.getInstance().getBoolean("reference_line", false)) {
            mGridLineView.setAlpha(1.0f);
        } else {
            mGridLineView.setAlpha(0.0f);
        }
    }

    /**
     * Each flag in the returned SettingChangedValues triggers only its own refresh. A result from
     * VideoSelectActivity with a non-empty "select_path" is passed on as a sticker source for slot
     * 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTING) {
            switch (requestCode) {
                case REQUEST_SETTING:
                    if (data == null) {
                        break;
                    }
                    final SettingChangedValues value = data.getParcelableExtra("SETTING_CHANGED_VALUES");
                    if (value.floatingChanged) {
                        mFloatingTakenButton.onPreferenceChanged();
                    }
                    if (value.vibrationChanged) {
                        mTakePicBtn.setVibrationFeedback(AppSettings.getInstance().isVibrationFeedback());
                    }
                    if (value.continuousChanged) {
                        onContinuousShootingPreferenceChanged(true);
                    }
                    if (value.pathChanged) {
                        // The cast to BottomDataModel selects that overload of onDataChanged for
                        // the null argument.
                        mCameraBottomController.getMainOverlay().onDataChanged((BottomDataModel) null);
                    }
                    if (value.hdPreviewChanged) {
                        mHDPreviewHelper.refresh();
                    }
                    break;
            }
        } else if (requestCode == VideoSelectActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            String path = data.getStringExtra("select_path");
            if (!TextUtils.isEmpty(path)) {
                FuDataHelper.getInstance().selectSticker(0, path);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the new configuration to the resources with the current display metrics.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        getResources().updateConfiguration(newConfig, dm);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the volume-key setting is on, either volume key acts as a shutter click. Returning
        // true consumes the key so the volume does not change.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) && AppSettings.getInstance().isCaptureWithVolumeKeys()) {
            mTakePicBtn.callOnClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The bottom controller gets the first chance to handle Back, for example by closing an
        // overlay. Only when it declines does the screen go to MainActivity and end.
        if (mCameraBottomController.onBackPressed()) {
            return;
        }

        AndroidUtil.start(this, MainActivity.class);
        AndroidUtil.end(this);
    }

    @Override
    public void onDestroy() {
        // Drops the pending focus shot, flash-delayed start and ratio retry, so none of them runs
        // against released objects.
        mMainHandler.removeCallbacksAndMessages(null);
        // For non-pro users, a VIP sticker is cleared and pro avatar items are reset and saved, so
        // they are not still applied the next time the camera opens.
        if (!ProductManager.getInstance().isPro()) {
            StickerController controller = FuDataHelper.getInstance().getBeautyParams(0);
            if (controller.getCurrentSticker().isVip()) {
                controller.clearSticker();
            }
            AvatarSet avatarData = FuDataHelper.getInstance().getAvatarData(0);
            avatarData.resetProItems();
            avatarData.save();
        }
        if (mCameraRenderer != null) {
            mCameraRenderer.release();
        }
        CameraInfoManager.getInstance().unregister(this);
        FuTrackingManager.getInstance().release();
        if (mCameraBottomController != null) {
            mCameraBottomController.onActivityDestroyed();
        }
        ResourceCleaner.release();
        BasePopup.releasePopupWindow();
        StickerDownloader.cancelSticker(this);
        FuDataHelper.getInstance().release(0);
        super.onDestroy();
        // RotateHelper is released after super.onDestroy, unlike the other cleanup steps, which
        // run before it.
        RotateHelper.getInstance().release();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.camera_home) {
            AndroidUtil.start(this, MainActivity.class);
            AndroidUtil.end(this);
        } else if (v.getId() == R.id.camera_switch) {
            requestCameraSwitch();
        } else if (v.getId() == R.id.camera_watermark) {
            // 录制的时候不能点击
            if (isRecordModel()) return;
            // When the top overlay type is 10, the button closes it through onBackPressed;
            // otherwise it opens the watermark overlay with animation. The same button therefore
            // toggles.
            if (mCameraBottomController.getTopOverlayType() == 10) {
                mCameraBottomController.onBackPressed();
            } else {
                mCameraBottomController.showWatermarkOverlay(true);
            }
        } else if (v.getId() == R.id.camera_more) {
            PopupCameraMore.show(this, v);
        } else if (v.getId() == R.id.continuous_shooting_close_btn) {
            // Removing the key makes "continuous_shooting" read as its default false. The session
            // is then rebuilt and the close button hidden.
            AppSettings.getInstance().remove("continuous_shooting");
            onContinuousShootingPreferenceChanged(true);
        } else if (v.getId() == R.id.fu_base_take_pic) {
            // CaptureGuard is consulted only when auto-save or continuous shooting is on, and a
            // true result swallows the click.
            if (AppSettings.getInstance().getBoolean("auto_save", false) ||
                    AppSettings.getInstance().getBoolean("continuous_shooting", false)) {
                if (CaptureGuard.check(this, 0, true)) {
                    return;
                }
            }
            // Clicks within 500 ms of the last accepted one are ignored in either mode. For
            // example, clicks at 10000, 10300 and 10600 ms lead to accepted, ignored, accepted.
            // Button state 0 starts a take; any other state stops one.
            int state = mTakePicBtn.getState();
            long time = SystemClock.elapsedRealtime();
            if ((mTakePicBtn.isRecordModel() ? time - recordVideoTime > 500 : time - recordVideoTime > 500)) {
                recordVideoTime = time;
                if (state == 0) {
                    startTaken();
                } else {
                    stopTaken();
                }
            }
        } else if (R.id.camera_resize == v.getId()) {
            // The resize popup opens only while the surface alpha is exactly 1, which means no
            // snapshot transition is hiding the preview.
            if (!isSurfaceViewPrepared()) {
                return;
            }
            PopupCameraResize.show(this, v);
        }
    }

    @Override
    public void onCameraChanged(CameraFacing cameraFacing, int currentIndex) {
        // Switching cameras puts the exposure slider back to its middle value of 0.5. The update
        // runs on the UI thread because this callback comes from the camera side.
        runOnUiThread(() -> mCompensationSeekView.setExposureCompensation(0.5F));
    }

    @Override
    public void onCameraFocus(boolean success, boolean touching) {
        // The focus result resets the tracking manager before anything else.
        FuTrackingManager.getInstance().reset();
        // The auto shot after focusing happens only in photo mode, with "focus_shoot" on, no
        // "more" popup open, and a focus that did not come from a touch. It runs 300 ms later and
        // re-checks CaptureGuard at that point, because the settings may have changed in between.
        if (mBaseTaken.isPhoto() && AppSettings.getInstance().getBoolean("focus_shoot", false)
                && PopupCameraMore.getShowingPopup() == null && !touching) {
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ((AppSettings.getInstance().getBoolean("auto_save", false) ||
                            AppSettings.getInstance().getBoolean("continuous_shooting", false)) && CaptureGuard.check(ActivityFuCamera.this, 0, true)) {
                        return;
                    }
                    startTaken();
                }
            }, 300);
        }
    }

    @Override
    public void onCameraOpened() {
        // Once the camera is open, its facing and torch support are known, so the flash button can
        // be configured.
        runOnUiThread(() -> setupFlash(false));
    }

    /**
     * Index 0 is photo mode and any other index is video mode. The old session is cancelled and
     * detached from the listener, so late callbacks from it cannot reset the shutter or overlays.
     * The floating shutter and watermark appear only in photo mode, and the duration picker only
     * in video mode.
     */
    public void onCenterIndexChanged(int index, boolean requestLayout) {
        if (DebugConfig.DEBUG) Log.e("FUCameraActivity", "onCenterIndexChanged: index:" + index);
        if (mBaseTaken != null) {
            mBaseTaken.cancel();
            mBaseTaken.setTakeStateListener(null);
        }
        boolean isPhoto = index == 0;
        mFloatingTakenButton.setVisibility(isPhoto ? View.VISIBLE : View.INVISIBLE);
        mVideoDurationLayout.setVisibility(!isPhoto ? View.VISIBLE : View.INVISIBLE);
        mBaseTaken = TakeSession.create(isPhoto, mOnTakeStateListener);
        onContinuousShootingPreferenceChanged(false);
        setupFlash(true);
        waterMarkLayout.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        mCameraWatermark.setVisibility(index != 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void requestCameraSwitch() {
        // Switching is allowed only while the shutter is idle (state 0). The switch itself is
        // deferred into a snapshot callback that runs after the next rendered frame.
        if (mTakePicBtn.getState() == 0) {
            mCameraRecordHelper.setSnapshotCallback(new SnapshotCallback() {
                @Override
                public void onSnapshot(Bitmap bitmap) {
                    // The surface is hidden behind the captured still only if it is currently
                    // visible, so a second request during a transition does not replace the still.
                    // setAlphaDelay(1, 1200) brings the preview back after the camera has
                    // switched.
                    if (mCameraSurfaceView.getAlpha() > 0) {
                        mCameraSurfaceView.setAlpha(0f);
                        mBlurImageView.setImageBitmap(bitmap);
                    }
                    mCameraRenderer.switchCamera();
                    mCameraSurfaceView.setAlphaDelay(1, 1200);
                }
            });
        }
    }

    @Override
    public void requestCameraZoom(float delta) {
        // Pinch deltas are ignored on cameras that do not report zoom support.
        if (mCustomCamera.isZoomSupported()) {
            mCustomCamera.zoom(delta);
        }
    }

    @Override
    public void requestCameraFocus(float x, float y) {
        // Taps are ignored while the top overlay type is 6. Otherwise a tap first tries to close
        // an overlay, and it focuses only if nothing consumed it, so response is always false when
        // it reaches focusAt.
        if (mCameraBottomController.getTopOverlayType() != 6) {
            boolean response = mCameraBottomController.onBackPressed();
            if (!response) {
                int viewWidth = mCameraSurfaceView.getWidth();
                int viewHeight = mCameraSurfaceView.getHeight();
                int focusSize = mCameraFocusView.getFocusWidth();
                mCustomCamera.focusAt(x, y, viewWidth, viewHeight, focusSize, response, this);
                mCameraFocusView.showCameraFocus(x, y);
                mCompensationSeekView.show();
                // A new focus point resets exposure to the middle of the slider.
                mCompensationSeekView.setExposureCompensation(0.5F);
            }
        }
    }

    @Override
    public void showDescription(String text) {
        // Null or empty text dismisses the description view instead of showing an empty bubble.
        if (TextUtils.isEmpty(text)) {
            mDescriptionView.dismiss();
            return;
        }
        mDescriptionView.setTextAndShow(text, 0);
    }

    @Override
    public void onBottomOverlayChanged(int currentOverlayType) {
        // Overlay types 4, 5, 6 and 9 hide the top bar. For type 5, when the torch can be used in
        // video, a separate torch button is shown below the bar's top padding and takes over the
        // flash state: flash index 1 maps to 1 and any other index to 0, so index 2 becomes 0.
        // Type 9 hides the continuous-shooting close button.
        boolean isTorchChange = mCustomCamera.canUseTorchInVideo();
        switch (currentOverlayType) {
            case 4:
            case 5:
            case 6:
            case 9:
                mTopLayout.setVisibility(View.INVISIBLE);
                if (currentOverlayType == 5) {
                    if (isTorchChange) {
                        mTorchButton.setVisibility(View.VISIBLE);
                        int flashIndex = (mFlashButton.getDrawableIndex() == 1) ? 1 : 0;
                        mTorchButton.setDrawableIndex(flashIndex, false);
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mTorchButton.getLayoutParams();
                        layoutParams.topMargin = mTopLayout.getPaddingTop();
                        mTorchButton.setLayoutParams(layoutParams);
                    } else {
                        mTorchButton.setVisibility(View.INVISIBLE);
                    }
                } else if (currentOverlayType == 9) {
                    mContinuousShootingCloseBtn.setVisibility(View.GONE);
                }
                break;
            default:
                // Any other overlay brings back the top bar, hides the separate torch button, and
                // works out the close button's visibility again.
                mTopLayout.setVisibility(View.VISIBLE);
                if (isTorchChange) {
                    mTorchButton.setVisibility(View.INVISIBLE);
                }
                onContinuousShootingPreferenceChanged(false);
                break;
        }
    }

    /**
     * The front camera always uses the torch icons and the "torch" key. The back camera uses flash
     * icons in photo mode (key "flash", default 2) and torch icons in video mode (key "flash_video",
     * default 0). Without a torch, the button is hidden in back video mode and in front mode.
     */
    private void setupFlash(boolean calculateCustomIndex) {

        if (!mCustomCamera.isBackCamera()) {
            mFlashButton.setVisibility(mCustomCamera.hasTorch() ? View.VISIBLE : View.GONE);
            mFlashButton.setDrawableResArray(R.array.torch_image_array);
            mFlashButton.setShadowDrawableResArray(R.array.torch_shadow_image_array);
            mFlashButton.setDrawableIndex(AppSettings.getInstance().getInt("torch", 0), calculateCustomIndex);
            return;
        }
        if (mBaseTaken.isPhoto()) {
            // 后置摄像头拍照模式，状态栏显示闪光灯对应的resArray
            mFlashButton.setVisibility(View.VISIBLE);
            mFlashButton.setDrawableResArray(R.array.flash_image_array);
            mFlashButton.setShadowDrawableResArray(R.array.flash_shadow_image_array);
            mFlashButton.setDrawableIndex(AppSettings.getInstance().getInt("flash", 2), calculateCustomIndex);
        } else {
            // 后置摄像头视频模式，状态栏显示手电筒对应的resArray
            if (mCustomCamera.hasTorch()) {
                mFlashButton.setVisibility(View.VISIBLE);
                mFlashButton.setDrawableResArray(R.array.torch_image_array);
                mFlashButton.setShadowDrawableResArray(R.array.torch_shadow_image_array);
                mFlashButton.setDrawableIndex(AppSettings.getInstance().getInt("flash_video", 0), calculateCustomIndex);
            } else {
                mFlashButton.setVisibility(View.GONE);
            }
        }
    }

    /* icon的切换 */
    @Override
    public void onImageIndexChanged(SwitchImageButton btn, int index, boolean triggerByUser) {
        // On the back camera the low-light sensor runs only at index 0, which is the index where
        // startTaken checks isLowLight.
        if (mFlashButton == btn) {
            boolean isBackCamera = mCustomCamera.isBackCamera();
            if (isBackCamera) {
                mCameraSensorHelper.setFlashSensorEnabled(index == 0);
            }
            // User changes are saved under a key chosen by facing and mode: back photo uses
            // "flash", back video uses "flash_video" and the front camera uses "torch". Index 1
            // turns the torch on when the camera has one, and any other index turns it off.
            if (triggerByUser) {
                AppSettings.getInstance().putInt(isBackCamera ? (mBaseTaken.isPhoto() ? "flash" : "flash_video") : "torch", index);
                if (mCustomCamera.hasTorch()) {
                    mCustomCamera.setTorch(index == 1);
                }
            }

        } else if (btn == mTorchButton && triggerByUser) {
            // The separate torch button copies its index onto the flash button, saves it under
            // "torch" and switches the torch directly, without checking hasTorch.
            mFlashButton.setDrawableIndex(index, false);
            AppSettings.getInstance().putInt("torch", index);
            mCustomCamera.setTorch(index == 1);
        }
    }

    /**
     * Turns session events into UI state. The shutter uses state 0 for idle, 1 for countdown or
     * burst and 2 for recording; onClick starts a take on state 0 and stops one on any other
     * state.
     */
    private final TakeStateListener mOnTakeStateListener = new TakeStateListener() {
        @Override
        public void onBitmapObtain(Bitmap bitmap) {

        }

        @Override
        public void onTakeStarted(TakeSession taken) {
            // A continuous photo session shows the burst overlay and marks the shutter busy. A
            // single photo leaves it idle and plays the flash animation. Video switches to the
            // record overlay with progress reset to zero.
            if (taken.isPhoto()) {
                if (taken.isContinuous()) {
                    mCameraBottomController.showContinuousShootOverlay();
                    mTakePicBtn.setState(1);
                } else {
                    mTakePicBtn.setState(0);
                    mFlashAnimationView.startAnimation();
                }
            } else {
                mTakePicBtn.setState(2);
                mCameraBottomController.showRecordOverlay(true);
                mCameraBottomController.updateProgress(0L, 0.0F);
            }
        }

        @Override
        public void onTakeEnded(TakeSession taken) {
            // If the front-screen flash view was shown for this take, it is hidden and the HD
            // preview brightness is restored.
            if (mFlashView.getVisibility() == View.VISIBLE) {
                mFlashView.setVisibility(View.GONE);
                mHDPreviewHelper.restore();
            }

            mTakePicBtn.setState(0);
            mCameraBottomController.popOverlays();
            // Only a single take that needs saving can open the save screen, and only when
            // auto-save is off. In that case mTakenEnable stays false so no new capture starts
            // before onResume. The session is released at the end in every case.
            if (taken.isSaveRequired() && !taken.isContinuous()) {
                mTakenEnable = AppSettings.getInstance().getBoolean("auto_save", false);
                if (!mTakenEnable) {
                    mHDPreviewHelper.setSaving(true);
                    isStartSaveActivity = true;
                    FUSaveActivity.start(ActivityFuCamera.this,  taken.getResult(), mCameraSurfaceView);
                }

            }
            taken.release();
        }

        @Override
        public void onTakeProgress(TakeSession taken, long duration) {
            // Burst sessions report a count. Video reports elapsed time against the session's
            // limit: 4500 ms of a 15000 ms session gives a progress of 0.3. The cast assumes that
            // every non-continuous session which reports progress is a VideoTakeSession.
            if (taken.isContinuous()) { // 连拍模式
                mCameraBottomController.updateBurstCount(taken, duration);
            } else { // 视频录制时长限制
                float progress = (float) duration / ((VideoTakeSession) taken).getDuration();
                mCameraBottomController.updateProgress(duration, progress);
            }
        }
    };

    @Override
    public void onOrientationSensorChanged(int degrees, int orientation) {
        // 手机屏幕横竖屏监听
        if (degrees != OrientationEventListener.ORIENTATION_UNKNOWN) {
            // Unknown orientation readings are skipped, so the renderer keeps the last known
            // angle.
            mCameraRenderer.setDeviceOrientation(degrees);
        }
    }

    /**
     * Applies the saved "resize1" ratio once the surface is visible again. While a transition
     * still hides the surface, it retries every 300 ms.
     */
    private final Runnable mChangePreviewRatioTask = new Runnable() {
        @Override
        public void run() {
            if (isSurfaceViewPrepared()) {
                int mode = AppSettings.getInstance().getInt("resize1", 0);
                onResizeSelected(mode, true);
            } else {
                mMainHandler.postDelayed(this, 300);
            }
        }
    };

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onFuStickerChanged(StickerEvent event) {
        // A support ratio of -1 means the sticker accepts any ratio. Otherwise the ratio is saved
        // and applied when it differs from the button's index, either at once or through the retry
        // task. Any earlier pending retry is removed first, so at most one is queued.
        StickerItem item = event.getSticker();
        if (item.getSupportRatio() != -1 && item.getSupportRatio() != mResizeButton.getDrawableIndex()) {
            AppSettings.getInstance().putInt("resize1", item.getSupportRatio());
            if (isSurfaceViewPrepared()) {
                onResizeSelected(item.getSupportRatio(), true);
            } else {
                mMainHandler.removeCallbacks(mChangePreviewRatioTask);
                mMainHandler.postDelayed(mChangePreviewRatioTask, 300);
            }
        }
    }

    /**
     * Final stage of a capture. It gives the session the camera facing, preview size, sensor
     * orientation and the current watermark bitmap, then starts it, and clears
     * isTakeCallbackHandler so a later start can be accepted.
     */
    private final Runnable startTakeCallback = new Runnable() {
        @Override
        public void run() {
            if (DebugConfig.DEBUG) Log.e("lebing", "startTaken :333");
            mBaseTaken.setBackCamera(mCustomCamera.isBackCamera());
            mBaseTaken.setPreviewSize(CameraInfoManager.getInstance().getPreviewWidth(), CameraInfoManager.getInstance().getPreviewHeight());
            mBaseTaken.setOrientation(mCameraSensorHelper.getOrientation());
            mBaseTaken.setWatermark(waterMarkLayout.getBitmap());
            mBaseTaken.start();
            isTakeCallbackHandler = false;
        }
    };

    /**
     * True from the moment startTaken accepts a capture until startTakeCallback runs or stopTaken
     * is called. It blocks a second start while a countdown or flash delay is still pending.
     */
    private boolean isTakeCallbackHandler;

    /**
     * Works in three stages: permission checks that depend on auto-save, record mode and
     * continuous shooting; a gate on countdown, session, preview and enable flags; then the
     * countdown, with an optional flash delay. Any missing permission triggers a request and
     * returns at once, and the grant handlers go through CaptureDispatcher or re-enable record
     * mode.
     */
    public void startTaken() {
        if (DebugConfig.DEBUG) {
            Log.e("lebing", "startTaken mCountDownView.isRunning():" + mCountDownView.isRunning());
            Log.e("lebing", "startTaken mBaseTaken.isTaking():" + mBaseTaken.isTaking());
            Log.e("lebing", "startTaken !mCameraRenderer.isCameraPreviewFrame():" + !mCameraRenderer.isCameraPreviewFrame());
            Log.e("lebing", "startTaken !mTakenEnable:" + !mTakenEnable);
            Log.e("lebing", "startTaken isTakeCallbackHandler:" + isTakeCallbackHandler);
        }
        // With auto-save on, storage is needed (or a previously selected permission is enough).
        // Video recording also needs the microphone, and only the missing ones are requested.
        if (AppSettings.getInstance().getBoolean("auto_save", false)) {
            if (isRecordModel()) {
                boolean hasStoragePermission = PermissionRequest.hasPermissions(this, BaseActivity.STORAGE_PERMISSIONS) || hasSelectedPermission();
                boolean hasMicPermission = PermissionRequest.hasPermissions(this, PermissionNames.microphonePermission());
                if (!hasStoragePermission || !hasMicPermission) {
                    if (!hasStoragePermission && !hasMicPermission) {
                        List<String> list = new ArrayList<>(BaseActivity.STORAGE_PERMISSIONS);
                        list.add(PermissionNames.microphonePermission());
                        PermissionRequest.with(this).permissions(list).rationale(new PermissionAction(7))
                                .request((agreed, refused) -> {
                                    if (refused.isEmpty()) {
                                        CaptureDispatcher.getInstance().capture();
                                    } else if (refused.contains(PermissionNames.microphonePermission()) && !agreed.isEmpty()) {
                                        CaptureDispatcher.getInstance().capture();
                                    }
                                });
                    } else if (!hasStoragePermission) {
                        PermissionRequest.with(this).permissions(BaseActivity.STORAGE_PERMISSIONS)
                                .rationale(new PermissionAction(2))
                                .request((agreed, refused) -> {
                                    if (refused.isEmpty()) {
                                        CaptureDispatcher.getInstance().capture();
                                    }
                                });
                    } else {
                        PermissionRequest.with(this).permissions(PermissionNames.microphonePermission())
                                .rationale(new PermissionAction(4))
                                .request((agreed, refused) -> {
                                    if (refused.isEmpty()) {
                                        // A microphone-only grant puts the main overlay back into
                                        // record mode instead of dispatching a capture.
                                        mCameraBottomController.getMainOverlay().setRecordModel(true);
                                    }
                                });
                    }
                    return;
                }
            } else {
                if (!hasSelectedPermission() && !PermissionRequest.hasPermissions(this, BaseActivity.STORAGE_PERMISSIONS)) {
                    PermissionRequest.with(this).permissions(BaseActivity.STORAGE_PERMISSIONS)
                            .rationale(new PermissionAction(2))
                            .request((agreed, refused) -> {
                                if (refused.isEmpty()) {
                                    CaptureDispatcher.getInstance().capture();
                                }
                            });
                    return;
                }
            }
        } else if (isRecordModel()) {
            if (!PermissionRequest.hasPermissions(this, PermissionNames.microphonePermission())) {
                PermissionRequest.with(this).permissions(PermissionNames.microphonePermission())
                        .rationale(new PermissionAction(4))
                        .request((agreed, refused) -> {
                            if (refused.isEmpty()) {
                                mCameraBottomController.getMainOverlay().setRecordModel(true);
                            }
                        });
                return;
            }
        // 连拍模式
        } else if (AppSettings.getInstance().getBoolean("continuous_shooting", false)) {
            if (!hasSelectedPermission() && !PermissionRequest.hasPermissions(this, BaseActivity.STORAGE_PERMISSIONS)) {
                PermissionRequest.with(this).permissions(BaseActivity.STORAGE_PERMISSIONS)
                        .rationale(new PermissionAction(2))
                        .request((agreed, refused) -> {
                            if (refused.isEmpty()) {
                                CaptureDispatcher.getInstance().capture();
                            }
                        });
                return;
            }
        }

        // 未正在倒计时、未在拍摄中、预览可用
        if (!mCountDownView.isRunning() && !mBaseTaken.isTaking() && mCameraRenderer.isCameraPreviewFrame()
                && mTakenEnable && !isTakeCallbackHandler) {
            if (DebugConfig.DEBUG) Log.e("lebing", "startTaken :222");
            // The flag is set before the countdown starts, so clicks during the countdown cannot
            // queue another start.
            isTakeCallbackHandler = true;
            // The countdown overlay and busy shutter state appear only when a timer is set; a zero
            // delay goes straight to the callback.
            if (getCountDownTime() > 0) {
                mTakePicBtn.setState(1);
                mCameraBottomController.showCountDownOverlay(false);
            }
            // 有倒计时则执行倒计时，没有倒计时直接执行内部Runnable回调
            mCountDownView.countDown(getCountDownTime(), () -> {
                if (mCustomCamera.isBackCamera()) {
                    // 连拍模式下不执行闪光和手电
                    if (AppSettings.getInstance().getBoolean("continuous_shooting", false)) {
                        startTakeCallback.run();
                    } else {
                        int flashIndex = mFlashButton.getDrawableIndex();
                        // Flash is needed when the index is 1 and there is no torch, or when the
                        // index is 0 and the sensor reports low light. With a torch at index 1 the
                        // torch is already on, so no delay is added.
                        boolean needFlash = (flashIndex == 1 && !mCustomCamera.hasTorch()) || (flashIndex == 0 && mCameraSensorHelper.isLowLight());
                        if (needFlash) {
                            // 非录制模式需要有屏幕闪光效果
                            if (!mTakePicBtn.isRecordModel()) {
                                mHDPreviewHelper.showFlash();
                                mFlashView.setVisibility(View.VISIBLE);
                            }
                            // In photo mode the screen flash view is shown, and in either mode the
                            // start is delayed by 500 ms so the extra light is present when
                            // capture begins.
                            mMainHandler.postDelayed(startTakeCallback, 500);
                        } else {
                            startTakeCallback.run();
                        }
                    }
                } else {
                    // The front camera starts right away, because the back-camera flash logic
                    // above does not apply to it.
                    startTakeCallback.run();
                }
            });
        }
    }


    public void stopTaken() {
        // A running countdown is cancelled along with its overlay and the busy shutter state.
        // Otherwise the session itself is cancelled. Either way a start that was accepted but not
        // yet run is marked as no longer pending.
        if (mCountDownView.isRunning()) {
            mCameraBottomController.popOverlays();
            mCountDownView.cancel();
            mTakePicBtn.setState(0);
        } else {
            mBaseTaken.cancel();
        }
        isTakeCallbackHandler = false;
    }

    /**
     * Maps the "timer" setting to milliseconds: 1 gives 3000, 2 gives 5000 and 3 gives 10000. Any
     * other value, including the default 0, gives 0 and therefore no countdown.
     */
    private int getCountDownTime() {
        switch (AppSettings.getInstance().getInt("timer", 0)) {
            case 1:
                return 3000;
            case 2:
                return 5000;
            case 3:
                return 10000;
            default:
                return 0;
        }
    }

    public void onResizeSelected(int which, boolean animation) {
        // Ratio 0 is not allowed on screens whose height-to-width ratio is 4:3 or less, and it is
        // raised to 1 there. For example, 1600/1200 = 1.333 is forced to 1, while 2400/1080 = 2.22
        // keeps 0.
        if ((float) App.screenHeight / App.screenWidth <= 1.3333334F && which == 0) {
            mResizeButton.setDrawableIndex(1, false);
            which = 1;
        }
        // The animated path saves and applies the ratio inside a snapshot callback, hiding the
        // preview behind a still until it has been resized, and then checks the beauty controller
        // against the new ratio. The button index is updated at once. The non-animated path
        // applies the ratio directly and does not save it.
        if (animation) {
            final int ratio = which;
            mCameraRecordHelper.setSnapshotCallback(new SnapshotCallback() {
                @Override
                public void onSnapshot(Bitmap bitmap) {
                    if (mCameraSurfaceView.getAlpha() > 0) {
                        mCameraSurfaceView.setAlpha(0f);
                        mBlurImageView.setImageBitmap(bitmap);
                    }
                    AppSettings.getInstance().putInt("resize1", ratio);
                    mCustomCamera.setAspectRatio(ratio);
                    // Resizing the surface returns the overlay theme for the new ratio, which is
                    // then applied to the whole screen.
                    OverlayTheme theme = mCameraSurfaceView.setSurfaceViewSize(ratio);
                    onThemeChanged(theme);
                    mCameraSurfaceView.setAlphaDelay(1, 1200);
                    FuDataHelper.getInstance().getBeautyParams(0).checkRatio(ActivityFuCamera.this, ratio);
                }
            });
            mResizeButton.setDrawableIndex(which, false);
        } else {
            mCustomCamera.setAspectRatio(which);
            onThemeChanged(mCameraSurfaceView.setSurfaceViewSize(which));
        }
    }

    public boolean isSurfaceViewPrepared() {
        // Prepared means the surface exists and its alpha is exactly 1. Any snapshot transition in
        // progress therefore counts as not prepared.
        return mCameraSurfaceView != null && mCameraSurfaceView.getAlpha() == 1.0f;
    }

    @Override
    protected boolean requestLoadDataInWelcomeActivity() {
        // Asks for loading in the welcome screen when the base class does, or when the tracker
        // data has not been preloaded yet.
        return super.requestLoadDataInWelcomeActivity() || !FuDataHelper.getInstance().getTracker().isPreloaded();
    }

    /**
     * Render-thread companion of the activity. It passes frames through FuDataHelper, forwards
     * each tracked texture to the current session, serves the pending snapshot and reports
     * face-tracking changes to the UI.
     */
    private final class CameraRecordHelper implements RenderListener {

        /**
         * The cached frame size and transform matrix are rebuilt only when the tracked frame size
         * changes or the surface changes, not on every frame.
         */
        private int frameWidth;

        private int frameHeight;

        private float[] transformMatrix;

        private SnapshotCallback snapshotCallback;

        // Written after snapshotCallback, so the render thread never sees the flag first.
        private volatile boolean pendingSnapshot;

        private final FuDataHelper recorder = FuDataHelper.getInstance();

        private int surfaceWidth, surfaceHeight;

        /**
         * Hint text loaded once at construction. It is shown when no face is tracked and dismissed
         * when one appears.
         */
        private String trackingText;

        /**
         * -1 means no state yet, 0 means no face and 1 means a face is tracked. UI updates are
         * posted only when this value changes.
         */
        private int lastTrackingState = -1;

        {
            trackingText = ActivityFuCamera.this.getString(R.string.fu_base_is_tracking_text);
        }

        public CameraRecordHelper() {
        }

        /**
         * One-shot request: the next rendered frame with valid output serves it. A second call
         * before that frame replaces the callback, and only the newest one is served.
         */
        public void setSnapshotCallback(SnapshotCallback snapshotCallback) {
            this.snapshotCallback = snapshotCallback;
            pendingSnapshot = true;
        }

        @Override
        public void onDrawFrameAfter() {
            // The face count is collapsed to 0 or 1. From the initial -1 state, a frame with no
            // face posts nothing, but after onSurfaceCreated sets 1, the first frame with no face
            // shows the hint for 2000 ms, and a later face dismisses it.
            int faceCount = recorder.getFaceCount() > 0 ? 1 : 0;
            if ((lastTrackingState != -1 || faceCount != 0) && lastTrackingState != faceCount) {
                lastTrackingState = faceCount;
                int status = faceCount;
                // The view update is posted to the main handler because this callback runs on the
                // render thread.
                mMainHandler.post(() -> {
                    if (status == 1) {
                        mDescriptionView.dismissByText(trackingText);
                    } else {
                        mDescriptionView.setTextAndShow(trackingText, 2000);
                    }
                });
            }
        }

        @Override
        public void onRenderAfter(FrameResult result, RenderContext context) {
            FrameResult.TrackingResult output = result.getTrackingResult();
            // Frames are skipped until there is tracking output with a positive texture id and the
            // surface size is known from onSurfaceChanged.
            if (output == null || output.getTextureId() <= 0 || surfaceWidth == 0 || surfaceHeight == 0) {
                return;
            }
            if (transformMatrix == null || frameWidth != output.getFrameWidth() || frameHeight != output.getFrameHeight()) {
                frameWidth = output.getFrameWidth();
                frameHeight = output.getFrameHeight();
                transformMatrix = MatrixUtil.computeTransform(surfaceWidth, surfaceHeight, output.getFrameWidth(), output.getFrameHeight());
            }
            // The current session gets every valid frame, and it decides on its own whether it is
            // capturing.
            mBaseTaken.setFrame(output.getTextureId(), transformMatrix, MatrixUtil.IDENTITY, surfaceWidth, surfaceHeight);
            if (pendingSnapshot) {
                // The flag is cleared before the request, so one setSnapshotCallback produces
                // exactly one mirrored capture at surface size.
                pendingSnapshot = false;
                TakenRequests.request(new TakenRequests.TakenRequestBuilder()
                        .setTextureId(output.getTextureId()).setTransformMatrix(transformMatrix)
                        .setTexCoords(MatrixUtil.IDENTITY).setMirror(true)
                        .setWidth(surfaceWidth).setHeight(surfaceHeight).setCallback(snapshotCallback));
            }
        }

        @Override
        public void onRenderBefore(Frame frame) {
            // FuDataHelper adjusts each camera frame before it is rendered.
            recorder.adjustFrame(frame);
        }

        @Override
        public void onSurfaceChanged(int width, int height) {
            surfaceWidth = width;
            surfaceHeight = height;
            // Clearing the matrix forces onRenderAfter to rebuild it for the new surface size.
            transformMatrix = null;
        }

        @Override
        public void onSurfaceCreated() {
            // Starting from 1 means the tracking hint appears as soon as a new surface renders
            // frames with no face.
            lastTrackingState = 1;
            recorder.start(0);
        }

        @Override
        public void onSurfaceDestroy() {
            // A snapshot still pending when the surface goes away is dropped, and its callback
            // will not run until a new request is made.
            pendingSnapshot = false;
            recorder.disable(0);
        }
    }


}
