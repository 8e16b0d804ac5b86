/*
 * Runs the camera settings screen: each toggle or choice is written straight to the settings
 * stores, and on back the caller learns which camera-relevant settings changed. Values for that
 * diff are snapshotted before the layout is set. The settings content is inflated asynchronously
 * into a scroll view and wired up by initView, and the same reload runs again when the language
 * switch flips. Switch changes go through onCheckedChanged and item taps through onClick; location
 * and SD-card options first ask for a runtime permission or a persisted document-tree grant.
 * SD-card visibility is re-checked on resume, on media mount events and after each reload.
 */
package com.prisario.camera.activity;

import photoconfig.SettingManager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.UriPermission;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.appwall.AppWallAnimLayout;
import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.model.setting.SettingChangedValues;
import com.prisario.camera.model.setting.SettingSwitch;
import com.prisario.camera.model.setting.SettingTextView;
import com.prisario.privacy.PrivacyPolicyActivity;
import com.prisario.update.UpdateManager;
import com.lb.library.AndroidUtil;
import com.lb.library.ViewUtil;
import com.lb.library.VersionUtil;
import com.lb.library.SystemBarUtil;
import com.lb.library.ToastUtil;
import com.lb.library.dialog.CommenBaseDialog;
import com.lb.library.dialog.CommenMaterialDialog;

import app.camera.helper.AppSettings;
import app.camera.helper.DialogBuilders;
import app.camera.helper.FeedbackHelper;

import permission.PermissionRequest;

import camerainfo.CameraInfoManager;

import permissiondialog.PermissionAction;

import org.greenrobot.eventbus.Subscribe;

import billing.BillingStateEvent;

import config.AppConfig;

import language.LanguageUtil;

import thread.ThreadPool;

import data.MediaDataManager;

import pathutil.PathHelper;

import appwalldata.AppWallData;

import storage.FileStorage;
import storage.MediaMountManager;

import java.util.List;
import java.util.Locale;

/**
 * The activity is its own click and checked-change listener, and both handlers dispatch on view
 * id. A clicked view whose id is not matched in onClick falls through to the back action.
 */
public class FUSettingsActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private Toolbar mToolbar;

    private View mAppWallView;
    private View mHotAppView;
    private ScrollView mContentScrollView;
    /**
     * Assigned in initView after mSavePathItem. So once this field is non-null the save-path item
     * is bound too, which isSdcardEnable relies on because it only null-checks this field.
     */
    private SettingSwitch mSdCardSwitch;

    /**
     * Result of SelectFolderActivity; onActivityResult refreshes the save-path summary for this
     * code whatever the result code is.
     */
    public static final int REQUEST_CODE_FOR_SELECT_FOLDER = 6;
    /**
     * Set on the first onResume. Because the layout is inflated asynchronously, initView may run
     * after onResume has already applied the SD-card state to nothing; this flag makes initView
     * re-apply it to the fresh views.
     */
    private boolean isResume = false;
    private SettingTextView mSavePathItem;

    private SettingSwitch mLocationWaterMarkSwitch;
    private SettingSwitch mDateWaterMarkSwitch;
    private LinearLayout mTimeFormatItem, mDateFormatItem, mLocationFormatItem;

    /**
     * Indexed by the stored export size, so that value must be 0, 1 or 2 or the summary lookup
     * throws.
     */
    private int[] exportSizeIds;
    private LinearLayout mExportSizeItem;
    private LinearLayout mPictureFormatItem;

    /**
     * Indexed by the stored picture format, both for the summary text and for the choice dialog.
     */
    private String[] picFormatStrings;

    private FUSettingsActivity.MediaMountedListener settingActivityMediaMountedListener;

    private TextView mNumText;
    /**
     * The app-wall listener of the current layout; replaced on each initView, removed in
     * onDestroy.
     */
    private AppWallData.OnDataChangedListener mAppWallListener;

    private LinearLayout mContinuousShootingCountItemView;
    private LinearLayout mContinuousShootingTimeItemView;

    private TextView mContinuousShootingCountSummeryView;
    private TextView mContinuousShootingTimeSummeryView;

    /**
     * Result of the document-tree picker launched by grantSdcardPermission; handled in
     * onActivityResult only when the returned intent is non-null.
     */
    public static final int REQUEST_CODE_FOR_SD_CARD_PERMISSION = 0x0004;

    /**
     * Intent extra key under which onBackPressed returns the SettingChangedValues diff.
     */
    public static final String SETTING_CHANGED_VALUES = "SETTING_CHANGED_VALUES";

    /**
     * Starts this screen with request code 3. The caller's onActivityResult must match that code.
     */
    public static void open(Activity activity) {
        Intent intent = new Intent(activity, FUSettingsActivity.class);
        activity.startActivityForResult(intent, ActivityFuCamera.REQUEST_SETTING);
    }

    /**
     * Values read before the layout is set; onBackPressed compares each against the current
     * setting to fill the changed flags.
     */
    private boolean oldVibrationFeedback;
    private boolean oldFloatingShutterButton;
    private boolean oldCaptureSound;
    private boolean oldHDPreview;
    private String oldPath;
    private boolean oldContinuousShootingBtn;

    @Override
    protected boolean interceptBeforeSetContentView(Bundle savedInstanceState) {
        // Snapshot taken here, before any view exists, so no switch callback can have modified a
        // setting before its old value is recorded.
        oldPath = FileStorage.getSaveDir();
        oldVibrationFeedback = AppSettings.getInstance().isVibrationFeedback();
        oldFloatingShutterButton = AppSettings.getInstance().isFloatingShutterButton();
        oldCaptureSound = AppSettings.getInstance().isCaptureSound();
        oldHDPreview = AppSettings.getInstance().isHdPreview();
        oldContinuousShootingBtn = AppSettings.getInstance().getBoolean("continuous_shooting", false);
        return super.interceptBeforeSetContentView(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fu_setting;
    }

    @Override
    protected boolean isBusNeeded() {
        return true;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        // The content views are not created here: loadLayout inflates them in the background, and
        // initView binds them when inflation finishes.
        SystemBarUtil.setLightStatusBar(this, true);
        changeNavigationBarColor(-1, true);
        mToolbar = findViewById(R.id.setting_toolbar);
        mToolbar.setNavigationOnClickListener(this);
        mAppWallView = findViewById(R.id.app_wall_layout);
        // Hidden when the app wall is disabled in AppConfig; onBillingStateChanged re-evaluates
        // the same flag later.
        ViewUtil.setGone(mAppWallView, !AppConfig.appWallEnabled);
        mContentScrollView = findViewById(R.id.content_scroll_view);
        loadLayout();

        settingActivityMediaMountedListener = new MediaMountedListener();
        // Kept in a field so onDestroy can unregister the same instance from the MediaMountManager
        // singleton.
        MediaMountManager.getInstance().addListener(settingActivityMediaMountedListener);

    }

    /**
     * Empty override, so a recreate() call on this activity does nothing; the language switch
     * instead reloads the content layout in place through loadLayout.
     */
    @Override
    public void recreate() {
    }

    /**
     * Binds every view of the freshly inflated content and reloads its state from AppSettings,
     * SettingManager and UpdateManager. It runs after each loadLayout, so it must be safe to
     * repeat: fields are simply reassigned and the app-wall listener is swapped rather than added
     * twice.
     */
    private void initView() {
        SettingTextView vipItem = findViewById(R.id.vip_item);
        vipItem.setOnClickListener(this);
        SettingSwitch enterCameraItem = findViewById(R.id.enter_camera_item);
        enterCameraItem.setOnCheckedChangeListener(this);
        enterCameraItem.setChecked(AppSettings.getInstance().isEnterCamera());
        mExportSizeItem = findViewById(R.id.export_size_item);
        mExportSizeItem.setOnClickListener(this);
        // Stored export size, used directly as an index into exportSizeIds; for example 1 selects
        // the regular-size label.
        int type = SettingManager.getInstance().getExportSize();
        exportSizeIds = new int[]{
                R.string.p_export_size_low,
                R.string.p_export_size_regular,
                R.string.p_export_size_high
        };
        ((TextView) findViewById(R.id.setting_export_size_summary)).setText(getString(exportSizeIds[type]));

        mPictureFormatItem = findViewById(R.id.picture_format_item);
        mPictureFormatItem.setOnClickListener(this);
        picFormatStrings = getResources().getStringArray(R.array.output_pic_format_strings);
        // Stored picture format, used directly as an index into the format string array.
        int picType = SettingManager.getInstance().getPicFormat();
        ((TextView) findViewById(R.id.setting_picture_format_summary)).setText(picFormatStrings[picType]);

        mSavePathItem = findViewById(R.id.save_path_item);
        mSavePathItem.setOnClickListener(this);
        // Primary label plus the stored save path as summary; onActivityResult later updates only
        // the summary.
        mSavePathItem.setText(getString(R.string.setting_storage_path_primary_text), AppSettings.getInstance().getSavePath());

        SettingSwitch floatingShutterButton = findViewById(R.id.setting_floating_shutter_button);
        floatingShutterButton.setChecked(AppSettings.getInstance().isFloatingShutterButton());
        floatingShutterButton.setOnCheckedChangeListener(this);


        SettingSwitch hdPreviewSwitch = findViewById(R.id.setting_item_hd_preview);
        hdPreviewSwitch.setOnCheckedChangeListener(this);
        hdPreviewSwitch.setChecked(AppSettings.getInstance().isHdPreview());

        SettingSwitch captureSound = findViewById(R.id.setting_item_capture_sound);
        captureSound.setOnCheckedChangeListener(this);
        captureSound.setChecked(AppSettings.getInstance().isCaptureSound());

        SettingSwitch frontMirror = findViewById(R.id.setting_item_front_mirror);
        frontMirror.setOnCheckedChangeListener(this);
        frontMirror.setChecked(AppSettings.getInstance().isFrontMirror());

        SettingSwitch countDownSound = findViewById(R.id.setting_item_count_down_sound);
        countDownSound.setOnCheckedChangeListener(this);
        countDownSound.setChecked(AppSettings.getInstance().isCountDownSound());

        SettingSwitch focusBeep = findViewById(R.id.setting_item_focus_beep);
        focusBeep.setOnCheckedChangeListener(this);
        focusBeep.setChecked(AppSettings.getInstance().isFocusBeep());

        SettingSwitch vibration = findViewById(R.id.setting_vibration_feedback);
        vibration.setOnCheckedChangeListener(this);
        vibration.setChecked(AppSettings.getInstance().isVibrationFeedback());

        SettingSwitch captureWithVolume = findViewById(R.id.setting_item_capture_with_volume_keys);
        captureWithVolume.setOnCheckedChangeListener(this);
        captureWithVolume.setChecked(AppSettings.getInstance().isCaptureWithVolumeKeys());

        mSdCardSwitch = findViewById(R.id.setting_item_sd_card);
        // On pre-scoped storage, when an SD-card grant is needed, the switch shows on only if the
        // setting is on and at least one persisted URI permission exists. For example, a stored
        // true with an empty grant list shows off. The stored value is not changed here.
        boolean initSDCard = AppSettings.getInstance().isSdCardUsed();
        if (!VersionUtil.isScopedStorage()) {
            if (AppSettings.getInstance().needsSdCardPermission()) {
                List<UriPermission> uriPermissions = getContentResolver().getPersistedUriPermissions();
                initSDCard = initSDCard && !uriPermissions.isEmpty();
            }
        }
        mSdCardSwitch.setChecked(initSDCard);
        mSdCardSwitch.setOnCheckedChangeListener(this);

        // Only after the first resume; before that, onResume itself applies the SD-card state once
        // the views exist.
        if (isResume) {
            isSdcardEnable(!TextUtils.isEmpty(FileStorage.sdCardPath));
        }

        mContinuousShootingCountItemView = findViewById(R.id.setting_item_continuous_shooting_count);
        mContinuousShootingTimeItemView = findViewById(R.id.setting_item_continuous_shooting_time);

        mContinuousShootingCountSummeryView = mContinuousShootingCountItemView.findViewById(R.id.setting_summary_continuous_shooting_count);
        mContinuousShootingTimeSummeryView = mContinuousShootingTimeItemView.findViewById(R.id.setting_summary_continuous_shooting_time);

        mContinuousShootingCountItemView.setOnClickListener(this);
        mContinuousShootingTimeItemView.setOnClickListener(this);

        // Summaries are filled even while the two items are hidden, so they are correct as soon as
        // continuous shooting is turned on.
        onContinuousShootingCountChanged();
        onContinuousShootingTimeChanged();

        SettingSwitch continuousShooting = findViewById(R.id.setting_item_continuous_shooting);

        // Checked state is set before the listener is attached, so restoring the saved value does
        // not run the continuous-shooting branch of onCheckedChanged.
        boolean isContinious = AppSettings.getInstance().getBoolean("continuous_shooting", false);
        continuousShooting.setChecked(isContinious);
        ViewUtil.setGone(mContinuousShootingCountItemView, !isContinious);
        ViewUtil.setGone(mContinuousShootingTimeItemView, !isContinious);


        continuousShooting.setOnCheckedChangeListener(this);

        // Both location switches show on only when the location permission is currently held and
        // the stored flag is true, so a revoked permission displays off without clearing the
        // stored flag.
        boolean lacationPermission = PermissionRequest.hasPermissions(this, CameraInfoManager.LOCATION_PERMISSIONS);
        SettingSwitch recordLocation = findViewById(R.id.setting_item_record_location);
        recordLocation.setChecked(lacationPermission && AppSettings.getInstance().getBoolean("location_photo", false));
        recordLocation.setOnCheckedChangeListener(this);

        mLocationWaterMarkSwitch = findViewById(R.id.setting_item_location_water_mark);
        mLocationWaterMarkSwitch.setChecked(lacationPermission && AppSettings.getInstance().getBoolean("location_stamp", false));
        mLocationWaterMarkSwitch.setOnCheckedChangeListener(this);

        mDateWaterMarkSwitch = findViewById(R.id.setting_item_date_water_mark);
        mDateWaterMarkSwitch.setChecked(AppSettings.getInstance().getBoolean("photo_date_stamp", false));
        mDateWaterMarkSwitch.setOnCheckedChangeListener(this);

        mTimeFormatItem = findViewById(R.id.setting_item_time_format);
        mTimeFormatItem.setOnClickListener(this);
        // Summaries go through setSummeryArrayText, which wraps the stored index into the array's
        // range.
        setSummeryArrayText(R.id.setting_time_format_summary, R.array.setting_time_format, AppSettings.getInstance().getInt("time_format_2", 0));

        mDateFormatItem = findViewById(R.id.setting_item_date_format);
        mDateFormatItem.setOnClickListener(this);
        setSummeryArrayText(R.id.setting_date_format_summary, R.array.setting_date_format, AppSettings.getInstance().getInt("date_format_2", 0));

        mLocationFormatItem = findViewById(R.id.setting_item_location_format);
        mLocationFormatItem.setOnClickListener(this);
        setSummeryArrayText(R.id.setting_location_format_summary, R.array.setting_location_format, AppSettings.getInstance().getInt("location_format", 0));

        SettingSwitch language = findViewById(R.id.setting_item_language);
        language.setChecked(AppSettings.getInstance().isFollowSystemLanguage());
        language.setOnCheckedChangeListener(this);

        mNumText = findViewById(R.id.main_gift_count);
        showNumText();

        // initView runs on every inflate, so the listener of the layout before is removed first.
        com.prisario.appwall.AppWallManager.getInstance().removeDataChangedListener(mAppWallListener);
        com.prisario.appwall.AppWallManager.getInstance().addDataChangedListener(mAppWallListener = new AppWallData.OnDataChangedListener() {
            @Override
            public void onDataChanged() {
                showNumText();
            }
        });
        mHotAppView = findViewById(R.id.setting_hot_app);
        // With the app wall disabled the item is hidden and gets no click listener; its id then
        // never reaches onClick.
        if (AppConfig.appWallEnabled) {
            mHotAppView.setOnClickListener(this);
        } else {
            ViewUtil.setGone(mHotAppView, true);
        }
        findViewById(R.id.setting_item_rate_for_us).setOnClickListener(this);
        findViewById(R.id.setting_item_privacy).setOnClickListener(this);
        findViewById(R.id.setting_item_new_version).setOnClickListener(this);
        findViewById(R.id.setting_item_subscription).setOnClickListener(this);
        findViewById(R.id.setting_item_feedback).setOnClickListener(this);

        final SettingSwitch hideReminder = findViewById(R.id.setting_item_hide_update_reminder);
        hideReminder.setChecked(UpdateManager.getInstance().isHideUpdateReminder());
        hideReminder.setOnCheckedChangeListener(this);
        // Asynchronous check; the new-version badge is shown or hidden from the returned result.
        UpdateManager.getInstance().queryNewVersion(this, updateBean -> {
            boolean hasNewVersion = updateBean.hasNewVersion();
            findViewById(R.id.new_version_text).setVisibility(hasNewVersion ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * Looks up the stored count index, default 0, in the count array; an index beyond the array
     * throws. Called at init and after each dialog choice.
     */
    private void onContinuousShootingCountChanged() {
        int selection = AppSettings.getInstance().getInt("continuous_shooting_count", 0);
        String[] values = getResources().getStringArray(R.array.setting_continuous_shooting_count);
        mContinuousShootingCountSummeryView.setText(values[selection]);
    }

    /**
     * Same as the count summary, but for the interval setting and its array.
     */
    private void onContinuousShootingTimeChanged() {
        int selection = AppSettings.getInstance().getInt("continuous_shooting_time", 0);
        String[] values = getResources().getStringArray(R.array.setting_continuous_shooting_time);
        mContinuousShootingTimeSummeryView.setText(values[selection]);
    }

    /**
     * Two results are handled: folder selection, which only refreshes the summary, and the SD-card
     * tree grant. A cancelled grant normally returns null data and is ignored, leaving the switch
     * off as clickStorageSdcard left it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (REQUEST_CODE_FOR_SELECT_FOLDER == requestCode) {
            mSavePathItem.setSummaryText(AppSettings.getInstance().getSavePath());
        } else if (REQUEST_CODE_FOR_SD_CARD_PERMISSION == requestCode && data != null) {
            Uri treeUri = data.getData();
            try {
                // A tree that is not on the SD card is rejected with a toast before any permission
                // is persisted.
                if (!FileStorage.isSdCardTreeUri(treeUri)) {
                    ToastUtil.show(this, R.string.sdcard_path_tip_failed1);
                    return;
                }
                // Persists read and write access so the grant survives restarts; initView and
                // isSdcardEnable test that the persisted list is non-empty.
                getContentResolver().takePersistableUriPermission(treeUri,
                        (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));

                // Even with a grant, the card must report available before the setting is turned
                // on; otherwise the switch is forced off.
                boolean sdCardAvailable = FileStorage.isSdCardAvailable();
                if (sdCardAvailable) {
                    AppSettings.getInstance().setSdCardUsed(true);
                    mSdCardSwitch.setChecked(true);
                    updateAlbumHide();
                    ToastUtil.show(this, R.string.sdcard_path_tip_success);
                } else {
                    mSdCardSwitch.setChecked(false);
                    ToastUtil.show(this, R.string.failed);
                }
            } catch (Exception e) {
                ToastUtil.show(this, R.string.sdcard_path_tip_failed);
            }
        }
    }

    /**
     * Builds the result from the interceptBeforeSetContentView snapshot: each flag is true when
     * the current setting differs from its old value. For example, vibration switched off and back
     * on yields false. The result is set before super.onBackPressed finishes the activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        SettingChangedValues values = new SettingChangedValues();
        values.vibrationChanged = oldVibrationFeedback != AppSettings.getInstance().isVibrationFeedback();
        // The save directory is compared by string equality, so any change in its text counts as
        // changed.
        values.pathChanged = !oldPath.equals(FileStorage.getSaveDir());
        values.floatingChanged = oldFloatingShutterButton != AppSettings.getInstance().isFloatingShutterButton();
        values.captureSoundChanged = oldCaptureSound != AppSettings.getInstance().isCaptureSound();//声音
        values.hdPreviewChanged = oldHDPreview != AppSettings.getInstance().isHdPreview();
        values.continuousChanged = oldContinuousShootingBtn != AppSettings.getInstance().getBoolean("continuous_shooting", false);
        intent.putExtra(SETTING_CHANGED_VALUES, values);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Delivered on the main thread. The null checks cover events that arrive before the views are
     * bound; mHotAppView in particular is only assigned once the async inflate has finished.
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onBillingStateChanged(BillingStateEvent purchased) {
        if (mAppWallView != null) {
            ViewUtil.setGone(mAppWallView, !AppConfig.appWallEnabled);
        }
        if (mHotAppView != null) {
            ViewUtil.setGone(mHotAppView, !AppConfig.appWallEnabled);
        }
    }

    /**
     * Dispatches on the switch id. Most branches write the new value straight to AppSettings; SD
     * card and the location options go through helpers that may revert the switch pending a
     * permission or grant.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.enter_camera_item) {
            AppSettings.getInstance().setEnterCamera(isChecked);
        } else if (id == R.id.setting_floating_shutter_button) {
            AppSettings.getInstance().setFloatingShutterButton(isChecked);
        } else if (id == R.id.setting_item_hd_preview) {
            AppSettings.getInstance().setHdPreview(isChecked);
        } else if (id == R.id.setting_item_capture_sound) {
            AppSettings.getInstance().setCaptureSound(isChecked);
        } else if (id == R.id.setting_item_front_mirror) {
            AppSettings.getInstance().setFrontMirror(isChecked);
        } else if (id == R.id.setting_item_count_down_sound) {
            AppSettings.getInstance().setCountDownSound(isChecked);
        } else if (id == R.id.setting_vibration_feedback) {
            AppSettings.getInstance().setVibrationFeedback(isChecked);
        } else if (id == R.id.setting_item_capture_with_volume_keys) {
            AppSettings.getInstance().setCaptureWithVolumeKeys(isChecked);
        } else if (id == R.id.setting_item_focus_beep) {
            AppSettings.getInstance().setFocusBeep(isChecked);
        } else if (id == R.id.setting_item_sd_card) {
            clickStorageSdcard(buttonView, isChecked);
        } else if (id == R.id.setting_item_record_location) {
            clickRecordLocation(buttonView, isChecked);
        } else if (id == R.id.setting_item_date_water_mark) {
            AppSettings.getInstance().putBoolean("photo_date_stamp", isChecked);
        } else if (id == R.id.setting_item_location_water_mark) {
            clickLocationWatermark(buttonView, isChecked);
        } else if (id == R.id.setting_item_language) {
            // Stores the choice, then rebuilds resources with the chosen locale: the JVM default
            // when following the system, otherwise English. It then reinflates the content so
            // every string is resolved again.
            AppSettings.getInstance().setFollowSystemLanguage(isChecked);
            LanguageUtil.onLanguageChanged(this);
            Locale currentSetLocale;
            if (isChecked) {
                currentSetLocale = Locale.getDefault();

            } else {
                currentSetLocale = new Locale("en", "");
            }
            Configuration configuration = getResources().getConfiguration();
            configuration.setLocale(currentSetLocale);
            // On API 24 and above, the locale list is also replaced so it agrees with the single
            // locale set just before.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.setLocales(new LocaleList(new Locale[]{currentSetLocale}));
            }
            // Called directly so the overridden method pushes the edited configuration into
            // Resources before the layout is reloaded.
            onConfigurationChanged(configuration);
            LanguageUtil.applyLanguage(this, null);
            // loadLayout only replaces the scroll view's content, so the toolbar title and icon
            // are set again below to pick up the new language.
            loadLayout();
            mToolbar.setTitle(R.string.camera_setting);
            mToolbar.setNavigationIcon(R.drawable.vector_back_black);
            // The app-wall layout is looked up inside the toolbar, and each child is asked to lay
            // out again so its text is measured in the new language.
            AppWallAnimLayout groupView = mToolbar.findViewById(R.id.app_wall_layout);
            for (int i = 0; i < groupView.getChildCount(); i++) {
                View v = groupView.getChildAt(i);
                v.requestLayout();
            }
        } else if (R.id.setting_item_hide_update_reminder == id) {
            UpdateManager.getInstance().setHideUpdateReminder(isChecked);
        } else if (R.id.setting_item_continuous_shooting == id) {
            AppSettings.getInstance().putBoolean("continuous_shooting", isChecked);
            ViewUtil.setGone(mContinuousShootingCountItemView, !isChecked);
            ViewUtil.setGone(mContinuousShootingTimeItemView, !isChecked);
        }
    }

    /**
     * Applies SD-card state to the views. With a card present the switch is shown and checked from
     * the setting, with the same persisted-grant rule as initView, and the save-path item is
     * hidden whenever the card is used. Without a card the switch is hidden. Does nothing until
     * the views are bound.
     */
    public void isSdcardEnable(boolean cardEnabled) {
        if (mSdCardSwitch != null) {
            if (cardEnabled) {
                mSdCardSwitch.setVisibility(View.VISIBLE);
                boolean sdCardUsed = AppSettings.getInstance().isSdCardUsed();
                if (!VersionUtil.isScopedStorage()) {
                    if (AppSettings.getInstance().needsSdCardPermission()) {
                        List<UriPermission> uriPermissions = getContentResolver().getPersistedUriPermissions();
                        sdCardUsed = sdCardUsed && !uriPermissions.isEmpty();
                    }
                    mSavePathItem.setVisibility(sdCardUsed ? View.GONE : View.VISIBLE);
                } else {
                    mSavePathItem.setVisibility(View.GONE);
                }
                mSdCardSwitch.setChecked(sdCardUsed);
            } else {
                mSdCardSwitch.setVisibility(View.GONE);
                // Under scoped storage the save-path item keeps whatever visibility it had.
                if (!VersionUtil.isScopedStorage()) {
                    mSavePathItem.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Turning on without the location permission first reverts the switch, then requests the
     * permission; only when nothing is denied is the switch re-checked and the flag stored. A
     * denial leaves both off. Turning off, or turning on with the permission held, stores the
     * value directly.
     */
    private void clickRecordLocation(final CompoundButton recordLocation, final boolean isChecked) {
        if (isChecked && !PermissionRequest.hasPermissions(FUSettingsActivity.this,
                CameraInfoManager.LOCATION_PERMISSIONS)) {
            recordLocation.setChecked(false);
            PermissionRequest.with(this)
                    .permissions(CameraInfoManager.LOCATION_PERMISSIONS)
                    .rationale(new PermissionAction(6))
                    .request((granted, denied) -> {
                        if (denied.isEmpty()) {
                            recordLocation.setChecked(true);
                            AppSettings.getInstance().putBoolean("location_photo", true);
                        }
                    });
        } else {
            AppSettings.getInstance().putBoolean("location_photo", isChecked);
        }
    }

    /**
     * Same permission flow as clickRecordLocation, but for the location stamp flag.
     */
    private void clickLocationWatermark(final CompoundButton locationWatermark, final boolean isChecked) {
        if (isChecked && !PermissionRequest.hasPermissions(this,
                CameraInfoManager.LOCATION_PERMISSIONS)) {
            locationWatermark.setChecked(false);
            PermissionRequest.with(this)
                    .permissions(CameraInfoManager.LOCATION_PERMISSIONS)
                    .rationale(new PermissionAction(6))
                    .request((granted, denied) -> {
                        if (denied.isEmpty()) {
                            locationWatermark.setChecked(true);
                            AppSettings.getInstance().putBoolean("location_stamp", true);
                        }
                    });
        } else {
            AppSettings.getInstance().putBoolean("location_stamp", isChecked);
        }
    }

    /**
     * On pre-scoped storage the card is checked first. If it is not directly available, the need
     * for a grant is recorded, the switch is reverted and the grant dialog is shown, and the
     * setting is saved later in onActivityResult. If it is available, the setting is written at
     * once and the save-path item hidden while it is on. Under scoped storage the setting is
     * written directly.
     */
    private void clickStorageSdcard(CompoundButton compoundButton, boolean isChecked) {
        if (!VersionUtil.isScopedStorage()) {
            boolean isSdAvailable = FileStorage.isSdCardAvailable();
            AppSettings.getInstance().setNeedsSdCardPermission(!isSdAvailable);
            if (!isSdAvailable) {
                compoundButton.setChecked(false);
                grantSdcardPermission();
            } else {
                mSavePathItem.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                AppSettings.getInstance().setSdCardUsed(isChecked);
                // The save directory may have changed with the SD-card choice, so the album hidden
                // state is recomputed for the new directory.
                updateAlbumHide();
            }
        } else {
            AppSettings.getInstance().setSdCardUsed(isChecked);
            updateAlbumHide();
        }
    }

    /**
     * Dispatches taps on setting items. Choice dialogs store the clicked view's id as the selected
     * index and refresh the matching summary. Any unmatched view, such as the toolbar navigation
     * button, runs onBackPressed so the change result is still returned.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.export_size_item) {
            setExportSize();
        } else if (id == R.id.picture_format_item) {
            setPicFormat();
        } else if (id == R.id.save_path_item) {
            // Without storage permission only the request is made and its result is ignored, so
            // the user has to tap again to open the folder picker.
            if (PermissionRequest.hasPermissions(this, STORAGE_PERMISSIONS)) {
                startActivityForResult(new Intent(this, SelectFolderActivity.class), REQUEST_CODE_FOR_SELECT_FOLDER);
            } else {
                PermissionRequest.with(this)
                        .permissions(STORAGE_PERMISSIONS)
                        .rationale(new PermissionAction(2))
                        .request((granted, denied) -> {
                        });
            }
        } else if (R.id.setting_item_time_format == id) {
            final String[] items = getResources().getStringArray(R.array.setting_time_format);
            DialogBuilders.showSingleChoiceDialog(this, R.string.setting_time_format_primary_text, items, AppSettings.getInstance().getInt("time_format_2", 0), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the date and location branches, the index is used on items without
                    // wrapping, so it must be below the array length.
                    int which = v.getId();
                    AppSettings.getInstance().putInt("time_format_2", which);
                    CommenBaseDialog.dismissAll();
                    TextView summary = findViewById(R.id.setting_time_format_summary);
                    summary.setText(items[which]);
                }
            });
        } else if (R.id.setting_item_date_format == id) {
            final String[] items = getResources().getStringArray(R.array.setting_date_format);
            DialogBuilders.showSingleChoiceDialog(this, R.string.setting_date_format_primary_text, items, AppSettings.getInstance().getInt("date_format_2", 0), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommenBaseDialog.dismissAll();
                    int which = v.getId();
                    AppSettings.getInstance().putInt("date_format_2", which);
                    setSummeryArrayText(R.id.setting_date_format_summary, R.array.setting_date_format, which);
                }
            });
        } else if (R.id.setting_item_location_format == id) {
            final String[] items = getResources().getStringArray(R.array.setting_location_format);
            DialogBuilders.showSingleChoiceDialog(this, R.string.setting_gps_format_primary_text, items, AppSettings.getInstance().getInt("location_format", 0), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommenBaseDialog.dismissAll();
                    int which = v.getId();
                    AppSettings.getInstance().putInt("location_format", which);
                    setSummeryArrayText(R.id.setting_location_format_summary, R.array.setting_location_format, which);
                }
            });
        } else if (R.id.setting_hot_app == id) {
            com.prisario.appwall.AppWallManager.getInstance().openAppWall(this);
        } else if (R.id.setting_item_rate_for_us == id) {
            FeedbackHelper.rateApp(this);
        } else if (R.id.setting_item_privacy == id) {
            // Opens the policy page with a title and two page addresses, one localized and one
            // default.
            PrivacyPolicyActivity.open(this,
                    new com.prisario.privacy.PrivacyPolicyParams()
                            .setTitle(getString(R.string.privacy_policy_title))
                            .setChineseUrl("https://privacy.example/camera/AppPrivacy_cn.html")
                            .setUrl("https://privacy.example/camera/AppPrivacy.html"));
        }else if (R.id.setting_item_new_version == id) {
            UpdateManager.getInstance().checkUpdate(this);
        } else if (R.id.setting_item_continuous_shooting_count == id) {
            showContinuousShootingCountDialog();
        } else if (R.id.setting_item_continuous_shooting_time == id) {
            showContinuousShootingTimeDialog();
        } else if (R.id.vip_item == id) {
            ActivityBillingPurchase.open(this);
        } else if (R.id.setting_item_subscription == id) {
            AndroidUtil.start(this, ActivitySubscriptionManager.class);
        }else if (R.id.setting_item_feedback == id) {
            AndroidUtil.start(this, ActivityFeedback.class);
        }else {
            onBackPressed();
        }
    }

    /**
     * Besides the normal handling, writes the configuration into the activity's Resources so later
     * string lookups use its locale; the language switch depends on this.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        getResources().updateConfiguration(newConfig, dm);
    }

    @Override
    protected void onDestroy() {
        // Both listeners are registered with singletons that outlive the activity, so they are
        // removed here.
        MediaMountManager.getInstance().removeListener(settingActivityMediaMountedListener);
        com.prisario.appwall.AppWallManager.getInstance().removeDataChangedListener(mAppWallListener);
        super.onDestroy();
    }

    /**
     * Builds the export-size dialog by hand. Each child of the inflated group is tagged with its
     * position, and that position becomes the stored size, so the children must be ordered low,
     * regular, high to match exportSizeIds.
     */
    private void setExportSize() {
        ViewGroup group = (ViewGroup) getLayoutInflater().inflate(R.layout.export_size_layout, null);
        CheckedTextView size0 = group.findViewById(R.id.export_size0);
        CheckedTextView size1 = group.findViewById(R.id.export_size1);
        CheckedTextView size2 = group.findViewById(R.id.export_size2);

        int current = SettingManager.getInstance().getExportSize();
        // Pre-checks the row for the stored size; a value outside 0 to 2 leaves none checked.
        switch (current) {
            case 0:
                size0.setChecked(true);
                break;
            case 1:
                size1.setChecked(true);
                break;
            case 2:
                size2.setChecked(true);
                break;
        }

        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = group.getChildAt(i);
            v.setTag(i);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the dialog, stores the tag as the new size and updates the summary;
                    // for example the third child stores 2 and shows the high label.
                    CommenBaseDialog.dismissAll();
                    int selected = (int) v.getTag();
                    SettingManager.getInstance().setExportSize(selected);
                    TextView summary = findViewById(R.id.setting_export_size_summary);
                    summary.setText(getString(exportSizeIds[selected]));
                }
            });
        }

        CommenMaterialDialog.Params builder = DialogBuilders.createDialogParams(this);
        builder.contentView = group;
        builder.viewPaddingTop = 0;
        builder.viewPaddingLeft = 0;
        builder.viewPaddingRight = 0;
        builder.title = getString(R.string.p_setting_export_size);
        CommenMaterialDialog.showCommenDialog(this, builder);
    }

    /**
     * Single-choice dialog over picFormatStrings; the chosen view id is stored as the format and
     * used as the index for the summary.
     */
    private void setPicFormat() {
        DialogBuilders.showSingleChoiceDialog(this, R.string.p_setting_pic_format, picFormatStrings, SettingManager.getInstance().getPicFormat(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommenBaseDialog.dismissAll();
                int type = v.getId();
                SettingManager.getInstance().setPicFormat(type);
                TextView summary = findViewById(R.id.setting_picture_format_summary);
                summary.setText(picFormatStrings[type]);
            }
        });
    }

    /**
     * Wraps the index with a modulo, so a stored value past the end still maps into the array. For
     * example, index 4 in a 3-item array shows item 1. A negative index would still throw.
     */
    private void setSummeryArrayText(int resId, int arrayId, int which) {
        String[] stringarray = getResources().getStringArray(arrayId);
        TextView summaryView = findViewById(resId);
        summaryView.setText(stringarray[which % stringarray.length]);
    }

    /**
     * Opens the choice dialog preselected with the stored count; the chosen id is stored and the
     * summary refreshed through onContinuousShootingCountChanged.
     */
    private void showContinuousShootingCountDialog() {
        final int selection = AppSettings.getInstance().getInt("continuous_shooting_count", 0);
        DialogBuilders.showSingleChoiceDialog(this, R.string.setting_number_of_photo_primary_text, getResources().getStringArray(R.array.setting_continuous_shooting_count), selection, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommenBaseDialog.dismissAll();
                int which = v.getId();
                AppSettings.getInstance().putInt("continuous_shooting_count", which);
                onContinuousShootingCountChanged();
            }
        });
    }

    /**
     * Interval counterpart of showContinuousShootingCountDialog, using the time key and array.
     */
    private void showContinuousShootingTimeDialog() {
        final int selection = AppSettings.getInstance().getInt("continuous_shooting_time", 0);
        DialogBuilders.showSingleChoiceDialog(this, R.string.setting_interval_primary_text, getResources().getStringArray(R.array.setting_continuous_shooting_time), selection, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommenBaseDialog.dismissAll();
                int which = v.getId();
                AppSettings.getInstance().putInt("continuous_shooting_time", which);
                onContinuousShootingTimeChanged();
            }
        });
    }

    /**
     * Re-applies SD-card state on every resume, since a card may have been inserted, removed or
     * granted while away; before the first inflate finishes this is a no-op.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
        isSdcardEnable(!TextUtils.isEmpty(FileStorage.sdCardPath));
    }

    /**
     * Explains the grant, then opens the system document-tree picker on confirm. The outcome
     * arrives in onActivityResult under REQUEST_CODE_FOR_SD_CARD_PERMISSION, and cancel only
     * closes the dialog.
     */
    private void grantSdcardPermission() {
        CommenMaterialDialog.Params builder = DialogBuilders.createDialogParams(this);
        builder.contentView = getLayoutInflater().inflate(R.layout.camera_sdcard_accredit, null);
        builder.viewPaddingTop = 0;
        builder.viewPaddingLeft = 0;
        builder.viewPaddingRight = 0;
        builder.title = getString(R.string.libfile_accredit_title);
        builder.positiveText = getString(R.string.libfile_dialog_confirm);
        builder.negativeText = getString(R.string.libfile_dialog_cancel);
        builder.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CommenBaseDialog.dismissAll();
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                startActivityForResult(intent, REQUEST_CODE_FOR_SD_CARD_PERMISSION);
            }
        };

        builder.negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CommenBaseDialog.dismissAll();
            }
        };
        CommenMaterialDialog.showCommenDialog(this, builder);
    }

    /**
     * Shows the app wall's new-app count. Zero makes the badge INVISIBLE rather than GONE, so the
     * layout keeps its space.
     */
    private void showNumText() {
        int num = com.prisario.appwall.AppWallManager.getInstance().getNewAppCount();
        if (num == 0) {
            mNumText.setVisibility(View.INVISIBLE);
            return;
        }
        mNumText.setVisibility(View.VISIBLE);
        mNumText.setText("" + num);
    }

    /**
     * Runs on the shared thread pool so the media update stays off the main thread. It reads the
     * save directory at execution time, converts it to an album path and passes false as the
     * visibility argument.
     */
    private void updateAlbumHide() {
        ThreadPool.getExecutor().execute(() -> {
            String currentMediaPath = FileStorage.getSaveDir();
            boolean rootVisible = false;
            MediaDataManager.getInstance().updateHiddenState(PathHelper.toAlbumPath(currentMediaPath), rootVisible);
        });
    }

    /**
     * Inflates the settings content off the main thread into the scroll view. The finish callback
     * runs on the main thread, clears the old content first, since a ScrollView holds only one
     * child, and then rebinds everything through initView.
     */
    public void loadLayout() {
        AsyncLayoutInflater asyncLayoutInflater = new AsyncLayoutInflater(this);
        asyncLayoutInflater.inflate(R.layout.activity_setting_content, mContentScrollView, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(View view, int resid, ViewGroup parent) {
                // A null parent skips the attach and initView entirely, leaving the previous
                // content and bindings in place.
                if (parent != null) {
                    parent.removeAllViews();
                    parent.addView(view);
                    initView();
                }
            }
        });
    }

    /**
     * Inner class, so it keeps a reference to this activity until onDestroy unregisters it; each
     * mount event re-runs isSdcardEnable with the current card path.
     */
    class MediaMountedListener implements MediaMountManager.Listener {
        @Override
        public void onMediaMounted() {
            isSdcardEnable(!TextUtils.isEmpty(FileStorage.sdCardPath));
        }
    }
}
