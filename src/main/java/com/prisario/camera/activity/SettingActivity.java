/*
 * Runs the camera app's settings screen: it shows stored preferences as switches and list rows,
 * writes each change back at once, and returns a SettingChangedValues on exit.
 * interceptBeforeSetContentView records five values before any UI exists, and onBackPressed
 * compares them with the current settings to build the result. bindView sets up the toolbar and
 * starts loadLayout, which inflates the scrollable rows asynchronously and then calls initView to
 * bind every row. Switch changes arrive in onCheckedChanged and row taps in onClick. SD card
 * storage goes through a grant dialog, a folder-tree picker and onActivityResult, and a language
 * change reloads the rows in place instead of recreating the activity.
 */
package com.prisario.camera.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.UriPermission;
import android.content.res.Configuration;
import android.graphics.Color;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import data.MediaDataManager;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.appwall.AppWallAnimLayout;
import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.model.setting.SettingChangedValues;
import com.prisario.camera.model.setting.SettingSwitch;
import com.prisario.camera.model.setting.SettingTextView;
import photoconfig.SettingManager;
import com.prisario.privacy.PrivacyPolicyActivity;
import com.prisario.update.UpdateManager;
import com.lb.library.ViewUtil;
import com.lb.library.dialog.CommenMaterialDialog;
import com.lb.library.ToastUtil;
import com.lb.library.SystemBarUtil;

import java.util.List;
import java.util.Locale;

import app.camera.helper.DialogBuilders;
import app.camera.helper.AppSettings;
import app.camera.helper.FeedbackHelper;
import appwalldata.AppWallData;
import com.lb.library.VersionUtil;
import com.prisario.appwall.AppWallManager;
import com.prisario.privacy.PrivacyPolicyParams;
import language.LanguageUtil;
import pathutil.PathHelper;
import storage.FileStorage;
import storage.MediaMountManager;
import thread.ThreadPool;

/**
 * One activity instance is the click and checked-change listener for every row. Each callback
 * branches on the view id, so a new row needs its id added to the matching dispatcher.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Extra key under which onBackPressed puts the SettingChangedValues into the result intent.
     */
    public final static String SETTING_CHANGED_VALUES = "SETTING_CHANGED_VALUES";
    /**
     * Passed to the location permission request; onPermissionsDenied and onPermissionsGranted
     * compare against it to choose their message and their re-check.
     */
    public static final int REQUEST_CODE_FOR_RECORD_LOCATION = 3;
    /**
     * Used when the folder-tree picker is launched from the grant dialog; onActivityResult matches
     * it to persist the granted URI.
     */
    public static final int REQUEST_CODE_FOR_SD_CARD_PERMISSION = 4;
    /**
     * Used when SelectFolderActivity is started; on return onActivityResult refreshes the
     * save-path summary.
     */
    public final static int REQUEST_CODE_FOR_SELECT_FOLDER = 6;
    /**
     * Kept in a field so that onDestroy removes the same instance bindView registered.
     */
    private MediaMountedListener settingActivityMediaMountedListener;
    /**
     * The five old values below are compared in onBackPressed against the live settings; each
     * mismatch becomes one flag in SettingChangedValues.
     */
    private boolean oldVibrationFeedback;//振动反馈
    private String oldPath; //保存路径
    private boolean oldFloatingShutterButton;//悬浮按钮
    private boolean oldCaptureSound;//照相声音
    private boolean oldContinuousShootingBtn;//连拍按钮

    /**
     * Badge with the new app-wall entry count; it is looked up again on every layout load and
     * filled by showNumText.
     */
    private TextView mNumText;
    /**
     * The app-wall listener of the current layout; replaced on each layout load, removed in
     * onDestroy.
     */
    private AppWallData.OnDataChangedListener mAppWallListener;
    /**
     * Stays false until the first onResume, so the first asynchronous initView leaves SD card
     * visibility to onResume; later reloads such as a language change apply it themselves.
     */
    private boolean isResume = false;

    /**
     * String ids indexed by export size 0, 1 and 2; built in initView and read by the export
     * dialog handler, so that dialog needs initView to have run.
     */
    private int[] exportSizeIds;

    /**
     * Reassigned on every layout load; isSdcardEnable checks it for null because onResume can run
     * before the first inflation has finished.
     */
    private SettingSwitch mSdCardSwitch;
    /**
     * Save-path row, hidden while SD card storage is in use on non-scoped storage, and whenever a
     * card is present on scoped storage.
     */
    private SettingTextView mSavePathItemItem;
    private LinearLayout mHotApp;

    private LinearLayout mPictureFormatItem;// 图片格式布局
    private LinearLayout mExportSizeItem;// 导出尺寸布局
    private LinearLayout mContinuousShootingCountItemView;
    private LinearLayout mContinuousShootingTimeItemView;
    private TextView mContinuousShootingCountSummeryView;
    private TextView mContinuousShootingTimeSummeryView;
    /**
     * Picture format labels indexed by SettingManager.getPicFormat(); they serve both as the row
     * summary and as the dialog's choice list.
     */
    private String[] picFormatStrings;
    private SettingSwitch mLocationWaterMarkSwitch;
    private SettingSwitch mDateWaterMarkSwitch;
    private LinearLayout mTimeFormatItem;
    private LinearLayout mDateFormatItem;
    private LinearLayout mLocationFormatItem;
    /**
     * Its navigation click is routed to onClick, where no id branch matches, so it ends in
     * onBackPressed and the result is set.
     */
    private Toolbar mToolbar;
    /**
     * Parent for the asynchronously inflated rows; loadLayout replaces all of its children on each
     * load.
     */
    private ScrollView mContentScrollView;

    /**
     * Starts the screen for a result with ActivityTuCamera.REQUEST_SETTING, so the caller receives
     * the SettingChangedValues built in onBackPressed.
     */
    public static void open(Activity activity) {
        activity.startActivityForResult(new Intent(activity, SettingActivity.class), ActivityTuCamera.REQUEST_SETTING);
    }

    /**
     * Supplies only the outer shell with the toolbar and scroll view; the setting rows come from a
     * separate layout inflated by loadLayout.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * Binds the freshly inflated rows; loadLayout calls it after each inflation, so it reads every
     * stored value again and attaches all listeners anew.
     */
    private void initView() {
        SettingSwitch itemCameraIn = findViewById(R.id.enter_camera_item);
        itemCameraIn.setOnCheckedChangeListener(this);
        itemCameraIn.setChecked(AppSettings.getInstance().isEnterCamera());

        // 导出尺寸
        mExportSizeItem = findViewById(R.id.export_size_item);
        mExportSizeItem.setOnClickListener(this);
        TextView exportSizeSummary = findViewById(R.id.setting_export_size_summary);
        // The stored export size must be 0, 1 or 2 (low, regular, high), because it indexes the
        // three-entry exportSizeIds directly.
        int selIndex = SettingManager.getInstance().getExportSize();
        exportSizeIds = new int[]{R.string.p_export_size_low, R.string.p_export_size_regular,
                R.string.p_export_size_high};
        exportSizeSummary.setText(getString(exportSizeIds[selIndex]));
        // 图片格式
        mPictureFormatItem = findViewById(R.id.picture_format_item);
        mPictureFormatItem.setOnClickListener(this);
        TextView picFormatSummary = findViewById(R.id.setting_picture_format_summary);
        // The stored format index must be smaller than the length of output_pic_format_strings,
        // since it indexes that array unchecked.
        int suffixIndex = SettingManager.getInstance().getPicFormat();
        picFormatStrings = getResources().getStringArray(R.array.output_pic_format_strings);
        picFormatSummary.setText(picFormatStrings[suffixIndex]);
        // 保存路径
        mSavePathItemItem = findViewById(R.id.save_path_item);
        mSavePathItemItem.setOnClickListener(this);
        mSavePathItemItem.setText(getString(R.string.setting_storage_path_primary_text), AppSettings.getInstance().getSavePath());
        //悬浮按钮
        SettingSwitch itemFloatingShutterButton = findViewById(R.id.setting_floating_shutter_button);
        itemFloatingShutterButton.setChecked(AppSettings.getInstance().isFloatingShutterButton());
        itemFloatingShutterButton.setOnCheckedChangeListener(this);
        //高清预览
        SettingSwitch itemHdPreview = findViewById(R.id.setting_item_hd_preview);
        itemHdPreview.setOnCheckedChangeListener(this);
        itemHdPreview.setText(getString(R.string.setting_hd_preview_primary_text), getString(R.string.setting_hd_preview_summary_text));
        itemHdPreview.setChecked(AppSettings.getInstance().isHdPreview());

        //照相声音
        SettingSwitch itemCaptureSound = findViewById(R.id.setting_item_capture_sound);
        itemCaptureSound.setOnCheckedChangeListener(this);
        itemCaptureSound.setChecked(AppSettings.getInstance().isCaptureSound());
        //前置镜像
        SettingSwitch itemFrontMirror = findViewById(R.id.setting_item_front_mirror);
        itemFrontMirror.setOnCheckedChangeListener(this);
        itemFrontMirror.setChecked(AppSettings.getInstance().isFrontMirror());

        //倒计时声音
        SettingSwitch itemCountDownSound = findViewById(R.id.setting_item_count_down_sound);
        itemCountDownSound.setOnCheckedChangeListener(this);
        itemCountDownSound.setChecked(AppSettings.getInstance().isCountDownSound());
        //聚焦蜂鸣器
        SettingSwitch itemFocusBeep = findViewById(R.id.setting_item_focus_beep);
        itemFocusBeep.setOnCheckedChangeListener(this);
        itemFocusBeep.setChecked(AppSettings.getInstance().isFocusBeep());
        //振动反馈
        SettingSwitch itemVibrationFeedback = findViewById(R.id.setting_vibration_feedback);
        itemVibrationFeedback.setOnCheckedChangeListener(this);
        itemVibrationFeedback.setChecked(AppSettings.getInstance().isVibrationFeedback());
        //通过音量键拍照
        SettingSwitch itemCaptureWithVolumeKeys = findViewById(R.id.setting_item_capture_with_volume_keys);
        itemCaptureWithVolumeKeys.setOnCheckedChangeListener(this);
        itemCaptureWithVolumeKeys.setChecked(AppSettings.getInstance().isCaptureWithVolumeKeys());
        // SD卡
        mSdCardSwitch = findViewById(R.id.setting_item_sd_card);
        // The SD card switch exists only from Lollipop on; on older devices it is hidden and never
        // gets a listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            boolean isLibrarySdcard = AppSettings.getInstance().isSdCardUsed();
            // On non-scoped storage with the needs-permission flag set, the switch shows on only
            // if a persisted URI grant exists; a stored true with an empty grant list shows off.
            if (!VersionUtil.isScopedStorage() && AppSettings.getInstance().needsSdCardPermission()) {
                List<UriPermission> uriPermissionList = getContentResolver().getPersistedUriPermissions();
                isLibrarySdcard = isLibrarySdcard && !uriPermissionList.isEmpty();
            }
            mSdCardSwitch.setChecked(isLibrarySdcard);
            mSdCardSwitch.setOnCheckedChangeListener(this);
            // Rows from a reload start in their layout defaults, so after the first resume the SD
            // card visibility has to be applied again here.
            if (isResume) {
                isSdcardEnable(!TextUtils.isEmpty(FileStorage.sdCardPath));
            }
        } else {
            mSdCardSwitch.setVisibility(View.GONE);
        }
        //连拍
        mContinuousShootingCountItemView = findViewById(R.id.setting_item_continuous_shooting_count);
        mContinuousShootingTimeItemView = findViewById(R.id.setting_item_continuous_shooting_time);
        mContinuousShootingCountSummeryView = mContinuousShootingCountItemView.findViewById(R.id.setting_summary_continuous_shooting_count);
        mContinuousShootingTimeSummeryView = mContinuousShootingTimeItemView.findViewById(R.id.setting_summary_continuous_shooting_time);
        mContinuousShootingCountItemView.setOnClickListener(this);
        mContinuousShootingTimeItemView.setOnClickListener(this);
        // The two summaries are filled before the enable switch decides whether their rows are
        // visible.
        onContinuousShootingCountChanged();
        onContinuousShootingTimeChanged();

        SettingSwitch itemContinuousShooting = findViewById(R.id.setting_item_continuous_shooting);
        // The same continuous_shooting key is read in interceptBeforeSetContentView and
        // onBackPressed, so renaming it here breaks change detection.
        boolean isContinuousShooting = AppSettings.getInstance().getBoolean("continuous_shooting", false);
        itemContinuousShooting.setChecked(isContinuousShooting);
        ViewUtil.setGone(mContinuousShootingCountItemView, !isContinuousShooting);
        ViewUtil.setGone(mContinuousShootingTimeItemView, !isContinuousShooting);
        itemContinuousShooting.setOnCheckedChangeListener(this);

        //存图时添加位置信息
        SettingSwitch itemStorePosition = findViewById(R.id.setting_item_record_location);
        itemStorePosition.setText(getString(R.string.setting_record_location_primary_text), getString(R.string.setting_record_location_summary_text));
        // The location switch reflects only the stored flag; permissions are checked when it is
        // toggled, not when it is shown.
        itemStorePosition.setChecked(AppSettings.getInstance().getBoolean("pref_camera_recordlocation_key", false));
        itemStorePosition.setOnCheckedChangeListener(this);
        //存图时添加位置水印
        mLocationWaterMarkSwitch = findViewById(R.id.setting_item_location_water_mark);
        mLocationWaterMarkSwitch.setOnCheckedChangeListener(this);
        mLocationWaterMarkSwitch.setChecked(AppSettings.getInstance().getBoolean("write_location_watermark", false));
        //存图时添加日期水印
        mDateWaterMarkSwitch = findViewById(R.id.setting_item_date_water_mark);
        mDateWaterMarkSwitch.setOnCheckedChangeListener(this);
        mDateWaterMarkSwitch.setChecked(AppSettings.getInstance().getBoolean("write_date_watermark", false));

        //时间格式
        mTimeFormatItem = findViewById(R.id.setting_item_time_format);
        mTimeFormatItem.setOnClickListener(this);
        // The stored index is wrapped by setSummeryArrayText, while the time dialog in onClick
        // writes and shows array[which] without wrapping.
        setSummeryArrayText(R.id.setting_time_format_summary, R.array.setting_time_format, AppSettings.getInstance().getInt("time_format_2", 0));
        //日期格式
        mDateFormatItem = findViewById(R.id.setting_item_date_format);
        mDateFormatItem.setOnClickListener(this);
        setSummeryArrayText(R.id.setting_date_format_summary, R.array.setting_date_format, AppSettings.getInstance().getInt("date_format_2", 0));
        //位置格式
        mLocationFormatItem = findViewById(R.id.setting_item_location_format);
        mLocationFormatItem.setOnClickListener(this);
        setSummeryArrayText(R.id.setting_location_format_summary, R.array.setting_location_format, AppSettings.getInstance().getInt("location_format", 0));

        SettingSwitch languageItem = findViewById(R.id.setting_item_language);
        languageItem.setChecked(AppSettings.getInstance().isFollowSystemLanguage());
        languageItem.setOnCheckedChangeListener(this);

        mNumText = findViewById(R.id.main_gift_count);
        showNumText();

        // Removing the previous layout's listener before adding a new one leaves one registration
        // per screen across reloads; on the first load the field is still null.
        AppWallManager.getInstance().removeDataChangedListener(mAppWallListener);
        AppWallManager.getInstance().addDataChangedListener(mAppWallListener = new AppWallData.OnDataChangedListener() {
            @Override
            public void onDataChanged() {
                showNumText();
            }
        });
        (mHotApp = findViewById(R.id.setting_hot_app)).setOnClickListener(this);

        findViewById(R.id.setting_item_rate_for_us).setOnClickListener(this);
        findViewById(R.id.setting_item_privacy).setOnClickListener(this);
        findViewById(R.id.setting_item_new_version).setOnClickListener(this);
        SettingSwitch hideUpdateItem = findViewById(R.id.setting_item_hide_update_reminder);
        hideUpdateItem.setChecked(UpdateManager.getInstance().isHideUpdateReminder());
        hideUpdateItem.setOnCheckedChangeListener(this);
        // The callback looks up new_version_text when it runs, so it finds the label in whichever
        // content layout is attached at that time.
        UpdateManager.getInstance().queryNewVersion(this, (info) -> {
            boolean isNew = info.hasNewVersion();
            findViewById(R.id.new_version_text).setVisibility(isNew ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * Reads the stored count index (default 0) and shows that entry of
     * setting_continuous_shooting_count; the index must be within the array.
     */
    private void onContinuousShootingCountChanged() {
        int index = AppSettings.getInstance().getInt("continuous_shooting_count", 0);
        mContinuousShootingCountSummeryView.setText(getResources().getStringArray(R.array.setting_continuous_shooting_count)[index]);
    }

    /**
     * Same as the count summary but for setting_continuous_shooting_time and its key.
     */
    private void onContinuousShootingTimeChanged() {
        int index = AppSettings.getInstance().getInt("continuous_shooting_time", 0);
        mContinuousShootingTimeSummeryView.setText(getResources().getStringArray(R.array.setting_continuous_shooting_time)[index]);
    }

    /**
     * The third parameter is the current selection despite its name; it is wrapped by the array
     * length, so a stored 4 with 3 entries shows entry 1.
     */
    private void setSummeryArrayText(int textViewId, int strArrayId, int defaultSelectIndex) {
        String[] array = getResources().getStringArray(strArrayId);
        ((TextView) findViewById(textViewId)).setText(array[defaultSelectIndex % array.length]);
    }

    /**
     * Shows a three-option export size dialog and saves the picked index. The clicked child's
     * position is both the stored value and the index into exportSizeIds.
     */
    private void setExportSize() {
        ViewGroup contentView = (ViewGroup) getLayoutInflater().inflate(R.layout.export_size_layout, null);
        CheckedTextView view0 = contentView.findViewById(R.id.export_size0);
        CheckedTextView view1 = contentView.findViewById(R.id.export_size1);
        CheckedTextView view2 = contentView.findViewById(R.id.export_size2);

        // Only 0, 1 and 2 get a check mark; any other stored value opens the dialog with nothing
        // checked.
        int exportSize = SettingManager.getInstance().getExportSize();
        switch (exportSize) {
            case 0:
                view0.setChecked(true);
                break;
            case 1:
                view1.setChecked(true);
                break;
            case 2:
                view2.setChecked(true);
                break;
        }

        // The dialog is shown before the click handlers are attached, so each handler can capture
        // the final dialog reference and dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(SettingActivity.this)
                .setView(contentView)
                .setTitle(R.string.p_setting_export_size)
                .setNegativeButton(android.R.string.cancel, null).show();
        // Every child of export_size_layout is tagged with its position, so its children must stay
        // in low, regular, high order, three at most, to match exportSizeIds.
        int count = contentView.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = contentView.getChildAt(i);
            itemView.setTag(i);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tag is the position set above; it is stored as the export size and
                    // reused to pick the summary string.
                    Integer exportSizeSel = (Integer) v.getTag();
                    SettingManager.getInstance().setExportSize(exportSizeSel);
                    dialog.dismiss();
                    TextView exportSummery = findViewById(R.id.setting_export_size_summary);
                    exportSummery.setText(getString(exportSizeIds[exportSizeSel]));
                }
            });
        }
    }

    /**
     * Single-choice picture format dialog: the current format is preselected, and a choice is
     * saved, closes the dialog and updates the summary.
     */
    private void setPicFormat() {
        new AlertDialog.Builder(this).setSingleChoiceItems(picFormatStrings, SettingManager.getInstance().getPicFormat(),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        SettingManager.getInstance().setPicFormat(which);
                        dialog.dismiss();
                        TextView suffixSummery = findViewById(R.id.setting_picture_format_summary);
                        suffixSummery.setText(picFormatStrings[which]);
                    }
                }).setTitle(R.string.p_setting_pic_format).setNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * Runs on ThreadPool off the UI thread, passing MediaDataManager.updateHiddenState the album
     * path of the current save directory and false; it is called after each change of the SD card
     * choice.
     */
    private void updateAlbumHide() {
        ThreadPool.get().execute(() -> MediaDataManager.getInstance().updateHiddenState(PathHelper.toAlbumPath(FileStorage.getSaveDir()), false));
    }

    @Override
    public void recreate() {
        // Recreation is suppressed; a language change reloads the layout in place.
    }

    /**
     * Declares no members of its own; one instance is registered in bindView and removed in
     * onDestroy.
     */
    class MediaMountedListener implements MediaMountManager.Listener {
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        SystemBarUtil.setLightStatusBar(this, true);
        SystemBarUtil.fitStatusBarHeight(view.findViewById(R.id.action_bar_margin_top));
        changeNavigationBarColor(Color.WHITE, true);
        mToolbar = findViewById(R.id.toolbar);
        // The navigation button matches no id branch in onClick, so it falls through to
        // onBackPressed.
        mToolbar.setNavigationOnClickListener(this);
        mContentScrollView = findViewById(R.id.content_scroll_view);
        loadLayout();
        // Registered after loadLayout has only been started, so the setting rows may not be bound
        // yet when this registration takes effect.
        settingActivityMediaMountedListener = new MediaMountedListener();
        MediaMountManager.getInstance().addListener(settingActivityMediaMountedListener);
    }

    @Override
    protected boolean interceptBeforeSetContentView(Bundle savedInstanceState) {
        // Taken before the content view is set, so the five old values reflect the settings as
        // they were when the screen opened.
        oldPath = FileStorage.getSaveDir();
        oldVibrationFeedback = AppSettings.getInstance().isVibrationFeedback();
        oldFloatingShutterButton = AppSettings.getInstance().isFloatingShutterButton();
        oldCaptureSound = AppSettings.getInstance().isCaptureSound();
        oldContinuousShootingBtn = AppSettings.getInstance().getBoolean("continuous_shooting", false);
        // The superclass result decides whether setup continues; the snapshot above is taken in
        // either case.
        return super.interceptBeforeSetContentView(savedInstanceState);
    }

    /**
     * Sets the SD card switch and save-path row from whether a card is present. With a card on
     * non-scoped storage the path row is hidden exactly while the switch shows on; on scoped
     * storage it is always hidden. Without a card the switch is hidden, and the path row is shown
     * again only on non-scoped storage.
     */
    public void isSdcardEnable(final boolean isSdcardEnable) {
        // onResume may call this before the first inflation has bound mSdCardSwitch, in which case
        // nothing happens.
        if (mSdCardSwitch != null) {
            if (isSdcardEnable) {
                mSdCardSwitch.setVisibility(View.VISIBLE);
                boolean isEnable = AppSettings.getInstance().isSdCardUsed();
                // The persisted-grant check applies only on non-scoped storage with the
                // needs-permission flag set, matching the check in initView.
                if (!VersionUtil.isScopedStorage()) {
                    if (AppSettings.getInstance().needsSdCardPermission()) {
                        List<UriPermission> uriPermissionList = getContentResolver().getPersistedUriPermissions();
                        isEnable = isEnable && !uriPermissionList.isEmpty();
                    }
                    mSavePathItemItem.setVisibility(isEnable ? View.GONE : View.VISIBLE);
                } else {
                    mSavePathItemItem.setVisibility(View.GONE);
                }
                mSdCardSwitch.setChecked(isEnable);
            } else {
                // Only the switch is hidden here; the stored SD card preference itself is not
                // changed.
                mSdCardSwitch.setVisibility(View.GONE);
                if (!VersionUtil.isScopedStorage()) {
                    mSavePathItemItem.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Shows the guide dialog that precedes the folder-tree picker. Confirm opens
     * ACTION_OPEN_DOCUMENT_TREE with REQUEST_CODE_FOR_SD_CARD_PERMISSION, and cancel only closes
     * the dialog, leaving the switch off as clickStorageSdcard set it.
     */
    private void grantSdcardPermission() {
        View accreditView = getLayoutInflater().inflate(R.layout.libfile_activity_accredit, null);
        // The dialog is created before the buttons are wired so their handlers can capture it and
        // dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(accreditView).show();
        accreditView.findViewById(R.id.libfile_guide_dialog_title).setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        accreditView.findViewById(R.id.libfile_guide_dialog_message1).setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        accreditView.findViewById(R.id.libfile_guide_dialog_message2).setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        TextView confirmBtn = accreditView.findViewById(R.id.libfile_dialog_button_confirm);
        confirmBtn.setTextColor(getResources().getColor(R.color.colorAccent));
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The chosen tree comes back in onActivityResult, which checks that it is an SD
                // card tree before persisting it.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                startActivityForResult(intent, REQUEST_CODE_FOR_SD_CARD_PERMISSION);
            }
        });
        TextView cancelBtn = accreditView.findViewById(R.id.libfile_dialog_button_cancel);
        cancelBtn.setTextColor(getResources().getColor(R.color.colorAccent));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Saves the record-location flag only when both fine and coarse location permissions are held.
     * Otherwise the switch is turned off and a request with a rationale is made;
     * onPermissionsGranted later calls back in with true.
     */
    private void clickRecordLocation(CompoundButton buttonView, boolean isChecked) {
        if (com.lb.library.permission.RuntimePermissions.hasPermissions(SettingActivity.this, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            AppSettings.getInstance().putBoolean("pref_camera_recordlocation_key",
                    isChecked);
        } else {
            // Turned off first so the switch never shows on while the stored flag has not been
            // written.
            buttonView.setChecked(false);
            CommenMaterialDialog.Params builder = DialogBuilders.createDialogParams(SettingActivity.this);
            builder.message = getString(R.string.m_permissions_location_ask);
            com.lb.library.permission.RuntimePermissions.requestPermissions(new com.lb.library.permission.PermissionRequest.Builder(SettingActivity.this, REQUEST_CODE_FOR_RECORD_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).setRationale(builder).build());
        }
    }

    /**
     * Handles the SD card switch. On non-scoped storage, pre-Lollipop devices return without
     * saving, and an unusable card sets the needs-permission flag, unchecks the switch and starts
     * the grant flow, also without saving. Scoped storage skips these checks and saves directly.
     */
    private void clickStorageSdcard(CompoundButton buttonView, boolean isChecked) {
        if (!VersionUtil.isScopedStorage()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return;
            }
            // When the card is already usable no grant is needed, so the path row simply follows
            // the switch: hidden when on, shown when off.
            if (FileStorage.isSdCardAvailable()) {
                AppSettings.getInstance().setNeedsSdCardPermission(false);
                mSavePathItemItem.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            } else {
                // The flag is set before the grant flow so initView and isSdcardEnable also check
                // persisted grants from now on.
                AppSettings.getInstance().setNeedsSdCardPermission(true);
                buttonView.setChecked(false);
                grantSdcardPermission();
                return;
            }
        }
        // The choice is saved before updateAlbumHide runs, so the background task works from the
        // save directory the new choice selects.
        AppSettings.getInstance().setSdCardUsed(isChecked);
        updateAlbumHide();
    }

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
        } else if (id == R.id.setting_item_capture_with_volume_keys) { //通过音量键拍照
            AppSettings.getInstance().setCaptureWithVolumeKeys(isChecked);
        } else if (id == R.id.setting_item_focus_beep) {
            AppSettings.getInstance().setFocusBeep(isChecked);
        } else if (id == R.id.setting_item_sd_card) {// SD卡存储
            clickStorageSdcard(buttonView, isChecked);
        } else if (id == R.id.setting_item_record_location) {// 保存图片时添加位置信息
            clickRecordLocation(buttonView, isChecked);
        } else if (id == R.id.setting_item_date_water_mark) {
            AppSettings.getInstance().putBoolean("write_date_watermark", isChecked);
        } else if (id == R.id.setting_item_location_water_mark) {
            AppSettings.getInstance().putBoolean("write_location_watermark", isChecked);
        } else if (id == R.id.setting_item_language) {
            // The flag is stored first so LanguageUtil sees the new choice. The locale is then the
            // current default when following the system, and English otherwise.
            AppSettings.getInstance().setFollowSystemLanguage(isChecked);
            LanguageUtil.onLanguageChanged(this);
            Locale locale;
            if (isChecked) {
                locale = Locale.getDefault();
            } else {
                locale = new Locale("en", "");
            }
            // Changes the existing Configuration object in place; from Android N the locale list
            // is set as well, so both locale fields agree.
            Configuration configuration = getResources().getConfiguration();
            configuration.setLocale(locale);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.setLocales(new LocaleList(locale));
            }
            // Called directly because recreate() is overridden to do nothing; this pushes the new
            // locale into this activity's Resources before the layout is inflated again.
            onConfigurationChanged(configuration);
            LanguageUtil.applyLanguage(this, null);
            // Re-inflation makes every row string resolve in the new locale, and initView rebinds
            // all rows, including this switch.
            loadLayout();
            // The toolbar belongs to the shell, which is not inflated again, so its title and icon
            // are set again to pick up the new locale.
            mToolbar.setTitle(R.string.camera_setting);
            mToolbar.setNavigationIcon(R.drawable.vector_back_black);
            AppWallAnimLayout layout = mToolbar.findViewById(R.id.app_wall_layout);
            // Asks each child of the toolbar's app-wall layout to lay out again after the locale
            // change.
            for (int i = 0; i < layout.getChildCount(); i++) {
                layout.getChildAt(i).requestLayout();
            }
        } else if (R.id.setting_item_hide_update_reminder == id) {
            UpdateManager.getInstance().setHideUpdateReminder(isChecked);
        } else if (R.id.setting_item_continuous_shooting == id) {
            // Saves the flag and shows or hides the count and time rows to match it, the same rule
            // initView applies on load.
            AppSettings.getInstance().putBoolean("continuous_shooting", isChecked);
            ViewUtil.setGone(mContinuousShootingCountItemView, !isChecked);
            ViewUtil.setGone(mContinuousShootingTimeItemView, !isChecked);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The summary is refreshed for any result code, reading whatever path AppSettings now
        // holds.
        if (REQUEST_CODE_FOR_SELECT_FOLDER == requestCode) {
            mSavePathItemItem.setSummaryText(AppSettings.getInstance().getSavePath());
        } else if (REQUEST_CODE_FOR_SD_CARD_PERMISSION == requestCode && data != null) {
            Uri treeUri = data.getData();
            try {
                // A tree that is not on the SD card gets its own message and is not persisted.
                if (FileStorage.isSdCardTreeUri(treeUri)) {
                    // Read and write access to the tree is persisted, which is the grant list
                    // checked in initView and isSdcardEnable.
                    getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                            Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The grant alone is not enough: the card must also be available before SD
                    // storage is switched on and the album update runs.
                    if (FileStorage.isSdCardAvailable()) {
                        AppSettings.getInstance().setSdCardUsed(true);
                        mSdCardSwitch.setChecked(true);
                        updateAlbumHide();
                        ToastUtil.show(this, R.string.sdcard_path_tip_success);
                    } else {
                        mSdCardSwitch.setChecked(false);
                        ToastUtil.show(this, R.string.failed);
                    }
                } else {
                    ToastUtil.show(this, R.string.sdcard_path_tip_failed1);
                }

            } catch (Exception e) {
                // Any exception while checking or persisting the grant ends in a failure toast,
                // and no setting is changed.
                ToastUtil.show(this, R.string.sdcard_path_tip_failed);

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Builds the result from five comparisons: vibration on at entry and off now sets
        // vibrationChanged, while toggling it twice leaves it false. The result code is always
        // RESULT_OK.
        Intent intent = new Intent();
        //有修改值
        SettingChangedValues changedValues = new SettingChangedValues();
        changedValues.vibrationChanged = (oldVibrationFeedback != AppSettings.getInstance().isVibrationFeedback());
        // oldPath is taken from FileStorage.getSaveDir() at entry, so it must not be null for this
        // comparison.
        changedValues.pathChanged = (!oldPath.equals(FileStorage.getSaveDir()));
        changedValues.floatingChanged = (oldFloatingShutterButton != AppSettings.getInstance().isFloatingShutterButton());
        changedValues.captureSoundChanged = (oldCaptureSound != AppSettings.getInstance().isCaptureSound());
        changedValues.continuousChanged = (oldContinuousShootingBtn != AppSettings.getInstance().getBoolean("continuous_shooting", false));
        intent.putExtra(SETTING_CHANGED_VALUES, changedValues);
        // The result is set before the superclass finishes the activity, so the caller receives
        // it.
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.export_size_item) {
            setExportSize();
        } else if (id == R.id.picture_format_item) {
            setPicFormat();
        } else if (id == R.id.save_path_item) {
            // The new path is read back from AppSettings in onActivityResult, not from the
            // returned intent.
            Intent intent = new Intent(this, SelectFolderActivity.class);
            startActivityForResult(intent, REQUEST_CODE_FOR_SELECT_FOLDER);
        } else if (id == R.id.setting_item_time_format) {
            // Time, date and location dialogs all preselect the stored index, save the tapped
            // index, close, and update their summary.
            final String[] array = getResources().getStringArray(R.array.setting_time_format);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.setting_time_format_primary_text)
                    .setSingleChoiceItems(array, AppSettings.getInstance().getInt("time_format_2", 0), (dialog, which) -> {
                        // The stored index is the dialog position, so it always lies within the
                        // array the dialog was built from.
                        AppSettings.getInstance().putInt("time_format_2", which);
                        dialog.dismiss();
                        ((TextView) findViewById(R.id.setting_time_format_summary)).setText(array[which]);
                    })
                    .setPositiveButton(R.string.cancel, null)
                    .show();
        } else if (id == R.id.setting_item_date_format) {
            final String[] array = getResources().getStringArray(R.array.setting_date_format);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.setting_date_format_primary_text)
                    .setSingleChoiceItems(array, AppSettings.getInstance().getInt("date_format_2", 0), (dialog, which) -> {
                        AppSettings.getInstance().putInt("date_format_2", which);
                        dialog.dismiss();
                        // Goes through setSummeryArrayText, which reads the string array again and
                        // wraps the index.
                        setSummeryArrayText(R.id.setting_date_format_summary, R.array.setting_date_format, which);
                    })
                    .setPositiveButton(R.string.cancel, null)
                    .show();
        } else if (id == R.id.setting_item_location_format) {
            final String[] array = getResources().getStringArray(R.array.setting_location_format);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.setting_gps_format_primary_text)
                    .setSingleChoiceItems(array, AppSettings.getInstance().getInt("location_format", 0), (dialog, which) -> {
                        AppSettings.getInstance().putInt("location_format", which);
                        dialog.dismiss();
                        setSummeryArrayText(R.id.setting_location_format_summary, R.array.setting_location_format, which);
                    })
                    .setPositiveButton(R.string.cancel, null)
                    .show();
        } else if (id == R.id.setting_hot_app) {
            // The new-app badge is updated by the data-changed listener registered in initView.
            AppWallManager.getInstance().openAppWall(this);
        } else if (id == R.id.setting_item_rate_for_us) {
            FeedbackHelper.rateApp(this);
        } else if (id == R.id.setting_item_privacy) {
            // Passes a title and two address variants, one given through setChineseUrl; which one
            // is shown is decided by PrivacyPolicyActivity.
            PrivacyPolicyActivity.open(this, new PrivacyPolicyParams()
                    .setTitle(getString(R.string.privacy_policy_title))
                    .setChineseUrl("https://privacy.policy-site.example/camera/AppPrivacy_cn.html")
                    .setUrl("https://privacy.policy-site.example/camera/AppPrivacy.html"));
        } else if (id == R.id.setting_item_new_version) {
            UpdateManager.getInstance().checkUpdate(this);
        } else if (id == R.id.setting_item_continuous_shooting_count) {
            showContinuousShootingCountDialog();
        } else if (id == R.id.setting_item_continuous_shooting_time) {
            showContinuousShootingTimeDialog();
        } else {
            // Reached by the toolbar navigation button, so it leaves the screen the same way as
            // the back key, setting the result.
            onBackPressed();
        }
    }

    /**
     * The stored index (default 0) is preselected; a choice is saved, the dialog closes, and the
     * summary is read back from AppSettings.
     */
    private void showContinuousShootingCountDialog() {
        int index = AppSettings.getInstance().getInt("continuous_shooting_count", 0);
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(R.array.setting_continuous_shooting_count, index, (dialog, which) -> {
                    // The summary is refreshed by onContinuousShootingCountChanged reading back
                    // this value, so the saved value is the one displayed.
                    AppSettings.getInstance().putInt("continuous_shooting_count", which);
                    dialog.dismiss();
                    onContinuousShootingCountChanged();
                })
                .setTitle(R.string.setting_number_of_photo_primary_text)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void showContinuousShootingTimeDialog() {
        // Same flow as the count dialog, using the continuous_shooting_time key and array.
        int index = AppSettings.getInstance().getInt("continuous_shooting_time", 0);
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(R.array.setting_continuous_shooting_time, index, (dialog, which) -> {
                    AppSettings.getInstance().putInt("continuous_shooting_time", which);
                    dialog.dismiss();
                    onContinuousShootingTimeChanged();
                })
                .setTitle(R.string.setting_interval_primary_text)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Called by the system and directly by the language switch; in both cases the new
        // configuration is applied to this activity's Resources.
        super.onConfigurationChanged(newConfig);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Updates the Resources in place so later getString and inflation calls use the new locale
        // without recreating the activity.
        getResources().updateConfiguration(newConfig, dm);
    }

    @Override
    protected void onDestroy() {
        // Both managers are singletons that outlive this screen; removing the listeners stops them
        // from calling into a destroyed activity and its views.
        MediaMountManager.getInstance().removeListener(settingActivityMediaMountedListener);
        AppWallManager.getInstance().removeDataChangedListener(mAppWallListener);
        super.onDestroy();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        CommenMaterialDialog.Params builder = DialogBuilders.createDialogParams(SettingActivity.this);
        builder.message = getString(requestCode == REQUEST_CODE_FOR_RECORD_LOCATION ? R.string.m_permissions_location_ask_again : R.string.m_permissions_audio_ask_again);
        new com.lb.library.permission.AppSettingsDialog.Builder(this).setDialogParams(builder).setRequestCode(requestCode).build().show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only location requests are handled; both permissions are checked again, so a grant of
        // coarse location alone is treated as a denial.
        if (requestCode == REQUEST_CODE_FOR_RECORD_LOCATION) {
            // On success the switch is turned on and clickRecordLocation runs with true, which now
            // passes its permission check and saves the flag.
            if (com.lb.library.permission.RuntimePermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                SettingSwitch itemStorePosition = findViewById(R.id.setting_item_record_location);
                itemStorePosition.setChecked(true);
                clickRecordLocation(itemStorePosition, true);
            } else {
                onPermissionsDenied(requestCode, perms);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The results are passed to RuntimePermissions with this activity as receiver, which is
        // how onPermissionsGranted and onPermissionsDenied get called.
        com.lb.library.permission.RuntimePermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, SettingActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before the refresh so every later inflation also reapplies the SD card state. An
        // empty FileStorage.sdCardPath or a pre-Lollipop device hides the switch.
        isResume = true;
        isSdcardEnable(!TextUtils.isEmpty(FileStorage.sdCardPath) &&
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP);
    }

    /**
     * Shows the new app-wall entry count on the badge; it runs from initView and from the
     * data-changed listener.
     */
    private void showNumText() {
        int count = AppWallManager.getInstance().getNewAppCount();
        // INVISIBLE rather than GONE keeps the badge's space, so the toolbar layout does not
        // shift; a count of 3 shows "3".
        if (count == 0) {
            mNumText.setVisibility(View.INVISIBLE);
        } else {
            mNumText.setVisibility(View.VISIBLE);
            mNumText.setText(count + "");
        }
    }

    /**
     * Inflates the setting rows off the UI thread and swaps them in when ready; called from
     * bindView and again after a language change.
     */
    public void loadLayout() {
        // A new inflater is created per call, so two quick reloads can both finish, each replacing
        // the scroll view's children and running initView.
        AsyncLayoutInflater inflater = new AsyncLayoutInflater(this);
        // The scroll view is given as parent but the view is not attached by the inflater; the
        // callback below adds it.
        inflater.inflate(R.layout.activity_setting_content, mContentScrollView, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(View view, int resid, ViewGroup parent) {
                // With a null parent the inflated view is dropped and initView does not run, so
                // every field bound there stays unset.
                if (parent != null) {
                    parent.removeAllViews();
                    parent.addView(view);
                    // Runs after the new view is attached, because initView finds its views
                    // through the activity's findViewById.
                    initView();
                }
            }
        });
    }
}
