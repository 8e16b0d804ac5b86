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

import b5.b_2;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.appwall.AppWallAnimLayout;
import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.model.setting.SettingChangedValues;
import com.prisario.camera.model.setting.SettingSwitch;
import com.prisario.camera.model.setting.SettingTextView;
import com.prisario.photoeditor.utils.r_2;
import com.prisario.privacy.PrivacyPolicyActivity;
import com.prisario.update.UpdateManager;
import com.lb.library.ViewUtil;
import com.lb.library.dialog.CommenMaterialDialog;
import com.lb.library.r0_2;
import com.lb.library.t0_2;

import java.util.List;
import java.util.Locale;

import k4.g_2;

/**
 * Settings screen. Each switch or picker writes its value as soon as it changes, so nothing is
 * saved on exit. A few values are captured before the content view is set, and onBackPressed
 * compares them with the current values to report what changed.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public final static String SETTING_CHANGED_VALUES = "SETTING_CHANGED_VALUES";
    public static final int REQUEST_CODE_FOR_RECORD_LOCATION = 3;
    public static final int REQUEST_CODE_FOR_SD_CARD_PERMISSION = 4;
    public final static int REQUEST_CODE_FOR_SELECT_FOLDER = 6;
    /**
     * Registered in bindView and removed in onDestroy, so it lives exactly as long as the
     * activity.
     */
    private MediaMountedListener settingActivityMediaMountedListener;
    /**
     * The old* fields hold the values from before this screen changed anything. They are captured
     * in interceptBeforeSetContentView and only read in onBackPressed.
     */
    private boolean oldVibrationFeedback;//振动反馈
    private String oldPath; //保存路径
    private boolean oldFloatingShutterButton;//悬浮按钮
    private boolean oldCaptureSound;//照相声音
    private boolean oldContinuousShootingBtn;//连拍按钮

    private TextView mNumText;
    /**
     * Stays false until the first onResume. initView runs again after every loadLayout, including
     * a language change. Once onResume has passed, initView must reapply the SD card visibility to
     * the newly inflated views itself.
     */
    private boolean isResume = false;

    /**
     * Indexed by the stored export size (0 low, 1 regular, 2 high). The export dialog tags its
     * rows by child position, so the row order in export_size_layout must match this array.
     */
    private int[] exportSizeIds;

    private SettingSwitch mSdCardSwitch;
    private SettingTextView mSavePathItemItem;
    private LinearLayout mHotApp;

    private LinearLayout mPictureFormatItem;// 图片格式布局
    private LinearLayout mExportSizeItem;// 导出尺寸布局
    private LinearLayout mContinuousShootingCountItemView;
    private LinearLayout mContinuousShootingTimeItemView;
    private TextView mContinuousShootingCountSummeryView;
    private TextView mContinuousShootingTimeSummeryView;
    private String[] picFormatStrings;
    private SettingSwitch mLocationWaterMarkSwitch;
    private SettingSwitch mDateWaterMarkSwitch;
    private LinearLayout mTimeFormatItem;
    private LinearLayout mDateFormatItem;
    private LinearLayout mLocationFormatItem;
    private Toolbar mToolbar;
    private ScrollView mContentScrollView;

    /**
     * The result carries SettingChangedValues under SETTING_CHANGED_VALUES, filled in
     * onBackPressed.
     */
    public static void open(Activity activity) {
        activity.startActivityForResult(new Intent(activity, SettingActivity.class), 243);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * Runs on the main thread each time loadLayout finishes inflating the content. It finds and
     * rebinds every view, so it must tolerate running more than once per activity.
     */
    private void initView() {
        SettingSwitch itemCameraIn = (SettingSwitch) findViewById(R.id.enter_camera_item);
        itemCameraIn.setOnCheckedChangeListener(this);
        itemCameraIn.setChecked(k4.d_2.r().B());

        // 导出尺寸
        mExportSizeItem = (LinearLayout) findViewById(R.id.export_size_item);
        mExportSizeItem.setOnClickListener(this);
        TextView exprotSizeSummary = (TextView) findViewById(R.id.setting_export_size_summary);
        // Used directly as an array index. The stored value must be 0..2, or the next lookup
        // throws.
        int selIndex = r_2.y().w();
        exportSizeIds = new int[]{R.string.p_export_size_low, R.string.p_export_size_regular,
                R.string.p_export_size_high};
        exprotSizeSummary.setText(getString(exportSizeIds[selIndex]));
        // 图片格式
        mPictureFormatItem = (LinearLayout) findViewById(R.id.picture_format_item);
        mPictureFormatItem.setOnClickListener(this);
        TextView picFormatSummary = (TextView) findViewById(R.id.setting_picture_format_summary);
        int suffixIndex = r_2.y().B();
        // The stored suffix index must be within output_pic_format_strings. It is not wrapped
        // here.
        picFormatStrings = getResources().getStringArray(R.array.output_pic_format_strings);
        picFormatSummary.setText(picFormatStrings[suffixIndex]);
        // 保存路径
        mSavePathItemItem = (SettingTextView) findViewById(R.id.save_path_item);
        mSavePathItemItem.setOnClickListener(this);
        mSavePathItemItem.setText(getString(R.string.setting_storage_path_primary_text), k4.d_2.r().K());
        //悬浮按钮
        SettingSwitch itemFloatingShutterButton = (SettingSwitch) findViewById(R.id.setting_floating_shutter_button);
        itemFloatingShutterButton.setChecked(k4.d_2.r().D());
        itemFloatingShutterButton.setOnCheckedChangeListener(this);
        //高清预览
        SettingSwitch itemHdPreview = (SettingSwitch) findViewById(R.id.setting_item_hd_preview);
        itemHdPreview.setOnCheckedChangeListener(this);
        itemHdPreview.setText(getString(R.string.setting_hd_preview_primary_text), getString(R.string.setting_hd_preview_summary_text));
        itemHdPreview.setChecked(k4.d_2.r().A());

        //照相声音
        SettingSwitch itemCaptureSound = (SettingSwitch) findViewById(R.id.setting_item_capture_sound);
        itemCaptureSound.setOnCheckedChangeListener(this);
        itemCaptureSound.setChecked(k4.d_2.r().w());
        //前置镜像
        SettingSwitch itemFrontMirror = (SettingSwitch) findViewById(R.id.setting_item_front_mirror);
        itemFrontMirror.setOnCheckedChangeListener(this);
        itemFrontMirror.setChecked(k4.d_2.r().E());

        //倒计时声音
        SettingSwitch itemCountDownSound = (SettingSwitch) findViewById(R.id.setting_item_count_down_sound);
        itemCountDownSound.setOnCheckedChangeListener(this);
        itemCountDownSound.setChecked(k4.d_2.r().y());
        //聚焦蜂鸣器
        SettingSwitch itemFocusBeep = (SettingSwitch) findViewById(R.id.setting_item_focus_beep);
        itemFocusBeep.setOnCheckedChangeListener(this);
        itemFocusBeep.setChecked(k4.d_2.r().z());
        //振动反馈
        SettingSwitch itemVibrationFeedback = (SettingSwitch) findViewById(R.id.setting_vibration_feedback);
        itemVibrationFeedback.setOnCheckedChangeListener(this);
        itemVibrationFeedback.setChecked(k4.d_2.r().M());
        //通过音量键拍照
        SettingSwitch itemCaptureWithVolumeKeys = (SettingSwitch) findViewById(R.id.setting_item_capture_with_volume_keys);
        itemCaptureWithVolumeKeys.setOnCheckedChangeListener(this);
        itemCaptureWithVolumeKeys.setChecked(k4.d_2.r().x());
        // SD卡
        mSdCardSwitch = (SettingSwitch) findViewById(R.id.setting_item_sd_card);
        mSdCardSwitch.setOnCheckedChangeListener(this);
        // ACTION_OPEN_DOCUMENT_TREE and persisted URI grants start at Lollipop (21). Below that
        // the SD card option is hidden.
        if (Build.VERSION.SDK_INT >= 21) {
            boolean isLibrarySdcard = k4.d_2.r().J();
            // Under this condition the switch shows on only if at least one persisted URI grant
            // exists. Any grant counts, not one for a particular tree.
            if (!com.lb.library.d_2.f() && k4.d_2.r().H()) {
                List<UriPermission> uriPermissionList = getContentResolver().getPersistedUriPermissions();
                isLibrarySdcard = isLibrarySdcard && !uriPermissionList.isEmpty();
            }
            mSdCardSwitch.setChecked(isLibrarySdcard);
            // On the first inflation onResume has not run yet and will do this itself. After that,
            // only this call updates the fresh views.
            if (isResume) {
                isSdcardEnable(!TextUtils.isEmpty(b4.e_2.d));
            }
        } else {
            mSdCardSwitch.setVisibility(View.GONE);
        }
        //连拍
        mContinuousShootingCountItemView = (LinearLayout) findViewById(R.id.setting_item_continuous_shooting_count);
        mContinuousShootingTimeItemView = (LinearLayout) findViewById(R.id.setting_item_continuous_shooting_time);
        mContinuousShootingCountSummeryView = (TextView) mContinuousShootingCountItemView.findViewById(R.id.setting_summary_continuous_shooting_count);
        mContinuousShootingTimeSummeryView = (TextView) mContinuousShootingTimeItemView.findViewById(R.id.setting_summary_continuous_shooting_time);
        mContinuousShootingCountItemView.setOnClickListener(this);
        mContinuousShootingTimeItemView.setOnClickListener(this);
        // The summaries are filled before the continuous-shooting switch decides how the two rows
        // are shown.
        onContinuousShootingCountChanged();
        onContinuousShootingTimeChanged();

        SettingSwitch itemContinuousShooting = (SettingSwitch) findViewById(R.id.setting_item_continuous_shooting);
        boolean isContinuousShooting = k4.d_2.r().b("continuous_shooting", false);
        itemContinuousShooting.setChecked(isContinuousShooting);
        // Both rows follow the inverted switch state, the same as in onCheckedChanged for this
        // switch.
        ViewUtil.f(mContinuousShootingCountItemView, !isContinuousShooting);
        ViewUtil.f(mContinuousShootingTimeItemView, !isContinuousShooting);
        itemContinuousShooting.setOnCheckedChangeListener(this);

        //存图时添加位置信息
        SettingSwitch itemStorePosition = (SettingSwitch) findViewById(R.id.setting_item_record_location);
        itemStorePosition.setOnCheckedChangeListener(this);
        itemStorePosition.setText(getString(R.string.setting_record_location_primary_text), getString(R.string.setting_record_location_summary_text));
        itemStorePosition.setChecked(k4.d_2.r().b("pref_camera_recordlocation_key", false));
        //存图时添加位置水印
        mLocationWaterMarkSwitch = (SettingSwitch) findViewById(R.id.setting_item_location_water_mark);
        mLocationWaterMarkSwitch.setOnCheckedChangeListener(this);
        mLocationWaterMarkSwitch.setChecked(k4.d_2.r().b("write_location_watermark", false));
        //存图时添加日期水印
        mDateWaterMarkSwitch = (SettingSwitch) findViewById(R.id.setting_item_date_water_mark);
        mDateWaterMarkSwitch.setOnCheckedChangeListener(this);
        mDateWaterMarkSwitch.setChecked(k4.d_2.r().b("write_date_watermark", false));

        //时间格式
        mTimeFormatItem = (LinearLayout) findViewById(R.id.setting_item_time_format);
        mTimeFormatItem.setOnClickListener(this);
        // setSummeryArrayText wraps the stored index. A stored 5 with 4 entries shows entry 1.
        setSummeryArrayText(R.id.setting_time_format_summary, R.array.setting_time_format, k4.d_2.r().d("time_format_2", 0));
        //日期格式
        mDateFormatItem = (LinearLayout) findViewById(R.id.setting_item_date_format);
        mDateFormatItem.setOnClickListener(this);
        setSummeryArrayText(R.id.setting_date_format_summary, R.array.setting_date_format, k4.d_2.r().d("date_format_2", 0));
        //位置格式
        mLocationFormatItem = (LinearLayout) findViewById(R.id.setting_item_location_format);
        mLocationFormatItem.setOnClickListener(this);
        setSummeryArrayText(R.id.setting_location_format_summary, R.array.setting_location_format, k4.d_2.r().d("location_format", 0));

        SettingSwitch languageItem = (SettingSwitch) findViewById(R.id.setting_item_language);
        languageItem.setChecked(k4.d_2.r().P());
        languageItem.setOnCheckedChangeListener(this);

        mNumText = findViewById(R.id.main_gift_count);
        showNumText();

        com.prisario.appwall.a_2.e().a(new i3.a_2.b_2() {
            @Override
            public void onDataChanged() {
                showNumText();
            }
        });
        (mHotApp = (LinearLayout) findViewById(R.id.setting_hot_app)).setOnClickListener(this);

        findViewById(R.id.setting_item_rate_for_us).setOnClickListener(this);
        findViewById(R.id.setting_item_privacy).setOnClickListener(this);
        SettingSwitch hideUpdateItem = (SettingSwitch) findViewById(R.id.setting_item_hide_update_reminder);
        hideUpdateItem.setChecked(UpdateManager.k().m());
        hideUpdateItem.setOnCheckedChangeListener(this);
        // The view is looked up when the callback fires, so it always targets the currently
        // inflated layout.
        UpdateManager.k().j(this, (info) -> {
            boolean isNew = info.a();
            findViewById(R.id.new_version_text).setVisibility(isNew ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * The stored index is used without wrapping, unlike setSummeryArrayText. It must stay below
     * the array length.
     */
    private void onContinuousShootingCountChanged() {
        int index = k4.d_2.r().d("continuous_shooting_count", 0);
        mContinuousShootingCountSummeryView.setText(getResources().getStringArray(R.array.setting_continuous_shooting_count)[index]);
    }

    private void onContinuousShootingTimeChanged() {
        int index = k4.d_2.r().d("continuous_shooting_time", 0);
        mContinuousShootingTimeSummeryView.setText(getResources().getStringArray(R.array.setting_continuous_shooting_time)[index]);
    }

    /**
     * The index is taken modulo the array length. Java's % keeps the sign, so -1 stays -1 and
     * still throws. An empty array throws ArithmeticException (division by zero).
     */
    private void setSummeryArrayText(int textViewId, int strArrayId, int defaultSelectIndex) {
        String[] array = getResources().getStringArray(strArrayId);
        ((TextView) findViewById(textViewId)).setText(array[defaultSelectIndex % array.length]);
    }

    /**
     * Builds the export size dialog by hand, tagging each child with its position. That position
     * is what gets stored. A stored value outside 0..2 leaves no row checked.
     */
    private void setExportSize() {
        ViewGroup contentView = (ViewGroup) getLayoutInflater().inflate(R.layout.export_size_layout, null);
        CheckedTextView view0 = (CheckedTextView) contentView.findViewById(R.id.export_size0);
        CheckedTextView view1 = (CheckedTextView) contentView.findViewById(R.id.export_size1);
        CheckedTextView view2 = (CheckedTextView) contentView.findViewById(R.id.export_size2);

        int sex = r_2.y().w();
        switch (sex) {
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

        final AlertDialog dialog = new com.prisario.camera.activity.base.c_2(SettingActivity.this)
                .setView(contentView)
                .setTitle(R.string.p_setting_export_size)
                .setNegativeButton(android.R.string.cancel, null).show();
        // Listeners are attached after show(). The content view already exists, and the dialog
        // reference is needed so a click can dismiss it. Every child becomes a choice, so an extra
        // child would get tag 3 and overflow exportSizeIds.
        int count = contentView.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = contentView.getChildAt(i);
            itemView.setTag(i);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Integer exportSizeSel = (Integer) v.getTag();
                    r_2.y().N(exportSizeSel);
                    dialog.dismiss();
                    TextView exportSummery = (TextView) findViewById(R.id.setting_export_size_summary);
                    exportSummery.setText(getString(exportSizeIds[exportSizeSel]));
                }
            });
        }
    }

    /**
     * The chosen position is stored as is and must index picFormatStrings when initView reads it
     * back.
     */
    private void setPicFormat() {
        new com.prisario.camera.activity.base.c_2(this).setSingleChoiceItems(picFormatStrings, r_2.y().B(),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        r_2.y().S(which);
                        dialog.dismiss();
                        TextView suffixSummery = (TextView) findViewById(R.id.setting_picture_format_summary);
                        suffixSummery.setText(picFormatStrings[which]);
                    }
                }).setTitle(R.string.p_setting_pic_format).setNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * Runs on the executor, off the main thread. It is called after the SD card flag is written.
     */
    private void updateAlbumHide() {
        i7.a_2.a().execute(() -> b_2.h().b0(y4.c_2.a(b4.e_2.g()), false));
    }

    @Override
    public void recreate() {
        // Recreation is suppressed; a language change reloads the layout in place.
    }

    class MediaMountedListener implements b4.d_2.a_2 {
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        t0_2.i(this, true);
        t0_2.h(view.findViewById(R.id.action_bar_margin_top));
        changeNavigationBarColor(Color.WHITE, true);
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(this);
        mContentScrollView = findViewById(R.id.content_scroll_view);
        // Inflation is asynchronous. Views inside the content, including mSdCardSwitch and
        // mSavePathItemItem, do not exist until initView runs later.
        loadLayout();
        settingActivityMediaMountedListener = new MediaMountedListener();
        b4.d_2.b().a(settingActivityMediaMountedListener);
    }

    /**
     * Captured before any view exists, so no switch can have written yet.
     */
    @Override
    protected boolean interceptBeforeSetContentView(Bundle savedInstanceState) {
        // onBackPressed calls equals on this value, so it must not be null.
        oldPath = b4.e_2.g();
        oldVibrationFeedback = k4.d_2.r().M();
        oldFloatingShutterButton = k4.d_2.r().D();
        oldCaptureSound = k4.d_2.r().w();
        oldContinuousShootingBtn = k4.d_2.r().b("continuous_shooting", false);
        return super.interceptBeforeSetContentView(savedInstanceState);
    }

    /**
     * Does nothing until the first inflation has set mSdCardSwitch. When the switch is shown, the
     * save-path row is hidden whenever SD card storage is in effect, and always in the else branch
     * below.
     */
    public void isSdcardEnable(final boolean isSdcardEnable) {
        if (mSdCardSwitch != null) {
            if (isSdcardEnable) {
                mSdCardSwitch.setVisibility(View.VISIBLE);
                boolean isEnable = k4.d_2.r().J();
                if (!com.lb.library.d_2.f()) {
                    if (k4.d_2.r().H()) {
                        List<UriPermission> uriPermissionList = getContentResolver().getPersistedUriPermissions();
                        isEnable = isEnable && !uriPermissionList.isEmpty();
                    }
                    mSavePathItemItem.setVisibility(isEnable ? View.GONE : View.VISIBLE);
                } else {
                    mSavePathItemItem.setVisibility(View.GONE);
                }
                mSdCardSwitch.setChecked(isEnable);
            } else {
                mSdCardSwitch.setVisibility(View.GONE);
                if (!com.lb.library.d_2.f()) {
                    mSavePathItemItem.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The confirm button opens the system tree picker with REQUEST_CODE_FOR_SD_CARD_PERMISSION,
     * and onActivityResult handles the reply. Callers reach this only on Lollipop or later, which
     * the TargetApi annotation relies on.
     */
    private void grantSdcardPermission() {
        View accreditView = getLayoutInflater().inflate(R.layout.libfile_activity_accredit, null);
        final AlertDialog dialog = new com.prisario.camera.activity.base.c_2(this).setView(accreditView).show();
        accreditView.findViewById(R.id.libfile_guide_dialog_title).setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        accreditView.findViewById(R.id.libfile_guide_dialog_message1).setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        accreditView.findViewById(R.id.libfile_guide_dialog_message2).setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        TextView confirmBtn = (TextView) accreditView.findViewById(R.id.libfile_dialog_button_confirm);
        confirmBtn.setTextColor(getResources().getColor(R.color.colorAccent));
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                startActivityForResult(intent, REQUEST_CODE_FOR_SD_CARD_PERMISSION);
            }
        });
        TextView cancelBtn = (TextView) accreditView.findViewById(R.id.libfile_dialog_button_cancel);
        cancelBtn.setTextColor(getResources().getColor(R.color.colorAccent));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The switch is stored only when both location permissions are held. Otherwise it is turned
     * back off and a request starts. onPermissionsGranted re-enters this method with true once the
     * grant arrives.
     */
    private void clickRecordLocation(CompoundButton buttonView, boolean isChecked) {
        if (com.lb.library.permission.c_2.a(SettingActivity.this, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            k4.d_2.r().j("pref_camera_recordlocation_key",
                    isChecked);
        } else {
            buttonView.setChecked(false);
            CommenMaterialDialog.a_2 builder = g_2.b(SettingActivity.this);
            builder.x = getString(R.string.m_permissions_location_ask);
            com.lb.library.permission.c_2.e(new com.lb.library.permission.d_2.b_2(SettingActivity.this, REQUEST_CODE_FOR_RECORD_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).b(builder).a());
        }
    }

    /**
     * In the first branch, below Lollipop nothing is stored. If the access check fails, the switch
     * is reverted and the grant dialog is shown, returning before the storage flag is written. In
     * all other cases the flag is written and the album update runs.
     */
    private void clickStorageSdcard(CompoundButton buttonView, boolean isChecked) {
        if (!com.lb.library.d_2.f()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return;
            }
            if (b4.e_2.e()) {
                k4.d_2.r().f0(false);
                mSavePathItemItem.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            } else {
                k4.d_2.r().f0(true);
                buttonView.setChecked(false);
                grantSdcardPermission();
                return;
            }
        }
        k4.d_2.r().h0(isChecked);
        updateAlbumHide();
    }

    /**
     * Dispatch by view id. Every branch persists immediately, and onBackPressed only compares
     * against the snapshot.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.enter_camera_item) {
            k4.d_2.r().Z(isChecked);
        } else if (id == R.id.setting_floating_shutter_button) {
            k4.d_2.r().b0(isChecked);
        } else if (id == R.id.setting_item_hd_preview) {
            k4.d_2.r().Y(isChecked);
        } else if (id == R.id.setting_item_capture_sound) {
            k4.d_2.r().U(isChecked);
        } else if (id == R.id.setting_item_front_mirror) {
            k4.d_2.r().c0(isChecked);
        } else if (id == R.id.setting_item_count_down_sound) {
            k4.d_2.r().W(isChecked);
        } else if (id == R.id.setting_vibration_feedback) {
            k4.d_2.r().l0(isChecked);
        } else if (id == R.id.setting_item_capture_with_volume_keys) { //通过音量键拍照
            k4.d_2.r().V(isChecked);
        } else if (id == R.id.setting_item_focus_beep) {
            k4.d_2.r().X(isChecked);
        } else if (id == R.id.setting_item_sd_card) {// SD卡存储
            clickStorageSdcard(buttonView, isChecked);
        } else if (id == R.id.setting_item_record_location) {// 保存图片时添加位置信息
            clickRecordLocation(buttonView, isChecked);
        } else if (id == R.id.setting_item_date_water_mark) {
            k4.d_2.r().j("write_date_watermark", isChecked);
        } else if (id == R.id.setting_item_location_water_mark) {
            k4.d_2.r().j("write_location_watermark", isChecked);
        } else if (id == R.id.setting_item_language) {
            // On means follow the system default locale; off forces English.
            k4.d_2.r().k0(isChecked);
            q5.b_2.j(this);
            Locale locale;
            if (isChecked) {
                locale = Locale.getDefault();
            } else {
                locale = new Locale("en", "");
            }
            Configuration configuration = getResources().getConfiguration();
            configuration.setLocale(locale);
            // From Android N the locale list takes precedence over the single locale, so both are
            // set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.setLocales(new LocaleList(locale));
            }
            // Pushes the configuration into Resources, so getString and the reinflated layout use
            // the new locale without recreating, because recreate() is a no-op here.
            onConfigurationChanged(configuration);
            q5.b_2.f(this, null);
            loadLayout();
            // The toolbar is not part of the reinflated content, so its title and icon are
            // reloaded to pick up the new locale.
            mToolbar.setTitle(R.string.camera_setting);
            mToolbar.setNavigationIcon(R.drawable.vector_back_black);
            AppWallAnimLayout layout = mToolbar.findViewById(R.id.app_wall_layout);
            for (int i = 0; i < layout.getChildCount(); i++) {
                layout.getChildAt(i).requestLayout();
            }
        } else if (R.id.setting_item_hide_update_reminder == id) {
            UpdateManager.k().n(isChecked);
        } else if (R.id.setting_item_continuous_shooting == id) {
            k4.d_2.r().j("continuous_shooting", isChecked);
            ViewUtil.f(mContinuousShootingCountItemView, !isChecked);
            ViewUtil.f(mContinuousShootingTimeItemView, !isChecked);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The summary is refreshed whatever the resultCode, including a cancel.
        if (REQUEST_CODE_FOR_SELECT_FOLDER == requestCode) {
            mSavePathItemItem.setSummaryText(k4.d_2.r().K());
        } else if (REQUEST_CODE_FOR_SD_CARD_PERMISSION == requestCode && data != null) {
            Uri treeUri = data.getData();
            try {
                if (b4.e_2.k(treeUri)) {
                    // Persisting the grant keeps write access after restarts. The access check
                    // that follows decides success. Any exception here or in the tree check shows
                    // the generic failure message.
                    getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                            Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    if (b4.e_2.e()) {
                        k4.d_2.r().h0(true);
                        mSdCardSwitch.setChecked(true);
                        updateAlbumHide();
                        r0_2.d(this, R.string.sdcard_path_tip_success);
                    } else {
                        mSdCardSwitch.setChecked(false);
                        r0_2.d(this, R.string.failed);
                    }
                } else {
                    r0_2.d(this, R.string.sdcard_path_tip_failed1);
                }

            } catch (Exception e) {
                r0_2.d(this, R.string.sdcard_path_tip_failed);

            }
        }
    }

    /**
     * Always returns RESULT_OK. Each flag is true when its value differs from the snapshot taken
     * before the content view was set.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        //有修改值
        SettingChangedValues changedValues = new SettingChangedValues();
        changedValues.a = (oldVibrationFeedback != k4.d_2.r().M());
        changedValues.b = (!oldPath.equals(b4.e_2.g()));
        changedValues.c = (oldFloatingShutterButton != k4.d_2.r().D());
        changedValues.d = (oldCaptureSound != k4.d_2.r().w());
        changedValues.e = (oldContinuousShootingBtn != k4.d_2.r().b("continuous_shooting", false));
        intent.putExtra(SETTING_CHANGED_VALUES, changedValues);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * The toolbar navigation click reaches the final else because its id matches nothing. Any
     * unmatched click therefore acts as back.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.export_size_item) {
            setExportSize();
        } else if (id == R.id.picture_format_item) {
            setPicFormat();
        } else if (id == R.id.save_path_item) {
            Intent intent2 = new Intent(this, SelectFolderActivity.class);
            startActivityForResult(intent2, REQUEST_CODE_FOR_SELECT_FOLDER);
        } else if (id == R.id.setting_item_time_format) {
            final String[] array = getResources().getStringArray(R.array.setting_time_format);
            new com.prisario.camera.activity.base.c_2(this)
                    .setTitle(R.string.setting_time_format_primary_text)
                    .setSingleChoiceItems(array, k4.d_2.r().d("time_format_2", 0), (dialog, which) -> {
                        k4.d_2.r().l("time_format_2", which);
                        dialog.dismiss();
                        ((TextView) findViewById(R.id.setting_time_format_summary)).setText(array[which]);
                    })
                    .setPositiveButton(R.string.cancel, null)
                    .show();
        } else if (id == R.id.setting_item_date_format) {
            final String[] array = getResources().getStringArray(R.array.setting_date_format);
            new com.prisario.camera.activity.base.c_2(this)
                    .setTitle(R.string.setting_date_format_primary_text)
                    .setSingleChoiceItems(array, k4.d_2.r().d("date_format_2", 0), (dialog, which) -> {
                        k4.d_2.r().l("date_format_2", which);
                        dialog.dismiss();
                        setSummeryArrayText(R.id.setting_date_format_summary, R.array.setting_date_format, which);
                    })
                    .setPositiveButton(R.string.cancel, null)
                    .show();
        } else if (id == R.id.setting_item_location_format) {
            final String[] array = getResources().getStringArray(R.array.setting_location_format);
            new com.prisario.camera.activity.base.c_2(this)
                    .setTitle(R.string.setting_date_format_primary_text)
                    .setSingleChoiceItems(array, k4.d_2.r().d("location_format", 0), (dialog, which) -> {
                        k4.d_2.r().l("location_format", which);
                        dialog.dismiss();
                        setSummeryArrayText(R.id.setting_location_format_summary, R.array.setting_location_format, which);
                    })
                    .setPositiveButton(R.string.cancel, null)
                    .show();
        } else if (id == R.id.setting_hot_app) {
            com.prisario.appwall.a_2.e().m(this);
        } else if (id == R.id.setting_item_rate_for_us) {
            k4.c_2.e(this);
        } else if (id == R.id.setting_item_privacy) {
            PrivacyPolicyActivity.open(this, new com.prisario.privacy.g_2()
                    .j(getString(R.string.privacy_policy_title))
                    .h("https://privacy.policy-site.example/camera/AppPrivacy_cn.html")
                    .i("https://privacy.policy-site.example/camera/AppPrivacy.html"));
        } else if (id == R.id.setting_item_new_version) {
            UpdateManager.k().i(this);
        } else if (id == R.id.setting_item_continuous_shooting_count) {
            showContinuousShootingCountDialog();
        } else if (id == R.id.setting_item_continuous_shooting_time) {
            showContinuousShootingTimeDialog();
        } else {
            onBackPressed();
        }
    }

    /**
     * The dialog starts on the stored index. The chosen position is stored and read back without
     * wrapping.
     */
    private void showContinuousShootingCountDialog() {
        int index = k4.d_2.r().d("continuous_shooting_count", 0);
        new com.prisario.camera.activity.base.c_2(this)
                .setSingleChoiceItems(R.array.setting_continuous_shooting_count, index, (dialog, which) -> {
                    k4.d_2.r().l("continuous_shooting_count", which);
                    dialog.dismiss();
                    onContinuousShootingCountChanged();
                })
                .setTitle(R.string.setting_number_of_photo_primary_text)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void showContinuousShootingTimeDialog() {
        int index = k4.d_2.r().d("continuous_shooting_time", 0);
        new com.prisario.camera.activity.base.c_2(this)
                .setSingleChoiceItems(R.array.setting_continuous_shooting_time, index, (dialog, which) -> {
                    k4.d_2.r().l("continuous_shooting_time", which);
                    dialog.dismiss();
                    onContinuousShootingTimeChanged();
                })
                .setTitle(R.string.setting_interval_primary_text)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Also called directly by the language switch. updateConfiguration is what makes the resources
     * follow the new locale.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        getResources().updateConfiguration(newConfig, dm);
    }

    /**
     * Balances the registration in bindView.
     */
    @Override
    protected void onDestroy() {
        b4.d_2.b().c(settingActivityMediaMountedListener);
        super.onDestroy();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        CommenMaterialDialog.a_2 builder = g_2.b(SettingActivity.this);
        // Only REQUEST_CODE_FOR_RECORD_LOCATION gets the location wording. Any other code shows
        // the audio wording.
        builder.x = getString(requestCode == REQUEST_CODE_FOR_RECORD_LOCATION ? R.string.m_permissions_location_ask_again : R.string.m_permissions_audio_ask_again);
        new com.lb.library.permission.b_2.b_3(this).b(builder).c(requestCode).a().d();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Both location permissions are checked again, so a partial grant is treated as a denial.
        if (requestCode == REQUEST_CODE_FOR_RECORD_LOCATION) {
            if (com.lb.library.permission.c_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                SettingSwitch itemStorePosition = (SettingSwitch) findViewById(R.id.setting_item_record_location);
                // Turns the switch back on, since clickRecordLocation turned it off before asking.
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
        com.lb.library.permission.c_2.d(requestCode, permissions, grantResults, SettingActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before the refresh so every later inflation also reapplies the SD card state. An
        // empty b4.e_2.d or a pre-Lollipop device hides the switch.
        isResume = true;
        isSdcardEnable(!TextUtils.isEmpty(b4.e_2.d) &&
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP);
    }

    private void showNumText() {
        int count = com.prisario.appwall.a_2.e().f();
        // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift when
        // the count changes.
        if (count == 0) {
            mNumText.setVisibility(View.INVISIBLE);
        } else {
            mNumText.setVisibility(View.VISIBLE);
            mNumText.setText(count + "");
        }
    }

    /**
     * Inflates off the main thread, and AsyncLayoutInflater delivers the view on the main thread.
     * A ScrollView accepts only one child, so the old content is removed before the new one is
     * added. A null parent skips initView entirely.
     */
    public void loadLayout() {
        AsyncLayoutInflater inflater = new AsyncLayoutInflater(this);
        inflater.a(R.layout.activity_setting_content, mContentScrollView, new AsyncLayoutInflater.d_2() {
            @Override
            public void a(View view, int resid, ViewGroup parent) {
                if (parent != null) {
                    parent.removeAllViews();
                    parent.addView(view);
                    initView();
                }
            }
        });
    }
}
