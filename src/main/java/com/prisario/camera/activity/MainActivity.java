/*
 * Home screen activity that wires the buttons for camera modes, photo editor tools, gallery,
 * settings and purchase, and fills preview rows with randomly sampled items. bindView builds
 * everything: stickers arrive from an async download, looks and styles come from makeup presets,
 * filters come from the filter controller, and watermarks load only after the first scroll past
 * 100 px. Each preview view keeps its sampled item as its tag, and onClick passes that tag to
 * ActivityFuCamera. The gallery thumbnail goes through loadData(TASK_GALLERY_THUMB), then
 * loadDataInBackgroundThread, then onDataLoaded, and is reloaded on three bus events. Billing
 * events switch which VIP view is shown.
 */
package com.prisario.camera.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import cam.sweet.selfie.effect.camera.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.prisario.camera.activity.base.App;
import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.utils.PhotoSelectImp;
import com.prisario.camera.view.HomeFilterView;
import com.prisario.camera.watermarks.Watermark;
import com.prisario.camera.watermarks.WatermarkGroup;
import com.prisario.face.entity.StickerItem;
import com.prisario.photoeditor.manager.PhotoEditorLauncher;
import com.prisario.photoeditor.manager.params.PhotoSelectParams;
import com.prisario.photoeditor.manager.params.PosterParams;
import com.prisario.update.UpdateManager;
import com.lb.library.ActivityStack;
import com.lb.library.AndroidUtil;
import com.lb.library.ViewArrayUtil;
import com.lb.library.ViewUtil;
import com.lb.library.WindowHelper;
import com.lb.library.DimenUtil;
import com.lb.library.SystemBarUtil;

import app.camera.helper.AppSettings;
import app.camera.helper.FeedbackHelper;
import app.camera.helper.ImageLoader;
import app.camera.helper.MainBannerHelper;
import app.camera.helper.RandomUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import permission.PermissionRequest;

import app.download.StickerCallback;
import loader.StickerResult;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import media.CaptureCache;
import media.CaptureDispatcher;

import events.BottomDataModel;
import gallerysync.GalleryChangedEvent;

import app.beauty.FuDataHelper;
import app.beauty.MakeupPresets;

import app.sticker.StickerDownloader;

import billing.BillingStateEvent;
import billing.CaptureGuard;

import makeup.model.MakeupModuleItem;

import config.AppConfig;

import galleryevent.DataChangedEvent;

import filter.FilterItem;

import device.DeviceInfo;

import permissiondialog.PermissionAction;

import watermark.WatermarkHelper;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The preview arrays are sized to the view slots in the layout. bindView fills each one from
     * an id array of the same length, and the random-sampling methods index the samples by these
     * lengths, so each sample must hold at least that many items.
     */
    private final ImageView[] mStickerItemViews = new ImageView[4];
    private final ImageView[] mLookItemViews = new ImageView[4];
    private final HomeFilterView[] mStyleItemViews = new HomeFilterView[4];
    private final ImageView[] mWatermarkItemViews = new ImageView[3];
    private final HomeFilterView[] mFilterItemViews = new HomeFilterView[3];
    /**
     * Receives the latest capture thumbnail in onDataLoaded and opens the gallery on click.
     */
    private ImageView mGalleryBtn;
    /**
     * Stays null until bindView assigns it. onBillingStateChanged tests it before touching either
     * VIP view, so a bus event delivered earlier does nothing.
     */
    private View mAppWallView;
    private View mVipView2;
    private MainBannerHelper mBannerHelper;
    /**
     * Null until the first watermark load succeeds. After that it is reused, so later "next" taps
     * only resample without fetching again.
     */
    private List<WatermarkGroup> allWatermarkGroups;
    private List<FilterItem> mFilterItems;
    private List<MakeupModuleItem> makeupEffectItems;
    private List<MakeupModuleItem> makeupLookItems;
    /**
     * Set once, on the first scroll past the threshold, so scrolling starts the watermark load at
     * most one time.
     */
    private boolean isStartLoadWatermark;

    /**
     * Fetches watermark groups only while none are cached, then fills the views through
     * setupWatermark. A result code other than 1 leaves the cache null, so the next call (for
     * example from the watermark next button) tries again. onDestroy cancels a pending request
     * through WatermarkHelper.cancel.
     */
    private void loadDataWatermark() {
        if (allWatermarkGroups == null) {
            WatermarkHelper.loadWatermarks(this, new StickerCallback() {
                @Override
                public void onResult(StickerResult stickerResult) {
                    if (stickerResult.getCode() == 1) {
                        allWatermarkGroups = (List) stickerResult.getData();
                        setupWatermark();
                    }
                }
            });
        } else {
            setupWatermark();
        }
    }

    /**
     * Draws four looks from makeupLookItems, passing the full list size as the third argument.
     * Each view gets its look as a tag, which onClick forwards as START_FOR_LOOK. A null sample
     * leaves the previous previews and tags in place.
     */
    private void loadRandomLooks() {
        List<MakeupModuleItem> looks = RandomUtils.randomSample(makeupLookItems, 4, makeupLookItems.size());
        if (looks != null) {
            for (int i = 0; i < mLookItemViews.length; i++) {
                mLookItemViews[i].setTag(looks.get(i));
                ImageLoader.loadFuSticker(mLookItemViews[i], looks.get(i).getPreview());
            }
        }
    }

    /**
     * Asynchronous. Results arrive in StickerLoadCallback, which fills mStickerItemViews. Until
     * then those views have no tag.
     */
    private void loadRandomStickers() {
        StickerDownloader.downloadSticker(this, "Hot", new StickerLoadCallback(this));
    }

    /**
     * Same pattern as loadRandomLooks, but over makeupEffectItems and into HomeFilterView slots,
     * so the preview image and the name label are both set. The tag is what onClick sends with
     * START_FOR_STYLE.
     */
    private void loadRandomStyle() {
        List<MakeupModuleItem> styles = RandomUtils.randomSample(makeupEffectItems, 4, makeupEffectItems.size());
        if (styles != null) {
            for (int i = 0; i < mStyleItemViews.length; i++) {
                MakeupModuleItem makeupStyleItem = styles.get(i);
                mStyleItemViews[i].setTag(makeupStyleItem);
                ImageLoader.loadFuSticker(mStyleItemViews[i].getImageView(), makeupStyleItem.getPreview());
                mStyleItemViews[i].getTextView().setText(makeupStyleItem.getNameRes());
            }
        }
    }

    /**
     * Picks up to three groups, then one watermark from each group. Slot i receives the watermark
     * from group i, and the loop runs over the sampled groups, so slots beyond that count keep
     * their old content. If a group's sample is null, its slot is skipped.
     */
    private void setupWatermark() {
        List<WatermarkGroup> groups = RandomUtils.randomSample(allWatermarkGroups, 3, allWatermarkGroups.size());
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                List<Watermark> watermarks = groups.get(i).getWatermarks();
                // Here the third argument is 8, while the group sample above uses the list size.
                List<Watermark> sampled = RandomUtils.randomSample(watermarks, 1, 8);
                if (sampled != null) {
                    Watermark watermark = sampled.get(0);
                    mWatermarkItemViews[i].setTag(watermark);
                    // Glide uses the application context, and the default sticker drawable serves
                    // as both the placeholder and the error image.
                    Glide.with(getApplicationContext())
                            .load(watermark.getUrl()).placeholder(R.drawable.fu_sticker_default)
                            .error(R.drawable.fu_sticker_default)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .into(mWatermarkItemViews[i]);
                }
            }
        }
    }

    /**
     * Runs once the content view exists. Every findViewById below depends on that, and so do the
     * look, style and filter samplers, which need their views found first.
     */
    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        // The update check and startup dialog run only when home is the first screen. The dialog is
        // skipped when the activity is recreated from saved state.
        if (!AppSettings.getInstance().isEnterCamera()) {
            UpdateManager.getInstance().checkUpdate(this, savedInstanceState);
            if (savedInstanceState == null) {
                FeedbackHelper.showStartupDialog(this);
            }
        }
        // Edge-to-edge is turned on only from API 35. The matching bottom inset padding at the end
        // of this method is limited to the same API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            SystemBarUtil.enableEdgeToEdge(this);
        }
        changeNavigationBarColor(Color.WHITE, true);
        // These preset lists must be loaded before loadRandomLooks and loadRandomStyle run below,
        // because both dereference them.
        makeupLookItems = MakeupPresets.getMakeupCombos(false);
        makeupEffectItems = MakeupPresets.getStickerCombos(false);
        loadRandomStickers();
        // The thumbnail load is skipped without full or user-selected gallery access. The same
        // check guards the gallery button in onClick.
        if (PermissionRequest.hasPermissions(this, GALLERY_PERMISSIONS) || hasSelectedPermission()) {
            loadData(TASK_GALLERY_THUMB);
        }

        // Position i in each id array pairs with slot i of the matching view array.
        int[] stickerItemIds = {R.id.sticker_btn1, R.id.sticker_btn2, R.id.sticker_btn3, R.id.sticker_btn4};
        int[] lookItemIds = {R.id.look_btn1, R.id.look_btn2, R.id.look_btn3, R.id.look_btn4};
        int[] styleItemIds = {R.id.style_btn1, R.id.style_btn2, R.id.style_btn3, R.id.style_btn4};
        int[] watermarkItemIds = {R.id.watermark_btn1, R.id.watermark_btn2, R.id.watermark_btn3};
        int[] filterItemIds = {R.id.filter_banner1, R.id.filter_banner2, R.id.filter_banner3};
        for (int i = 0; i < mStickerItemViews.length; i++) {
            mStickerItemViews[i] = findViewById(stickerItemIds[i]);
            mStickerItemViews[i].setOnClickListener(this);
        }
        for (int i = 0; i < mLookItemViews.length; i++) {
            mLookItemViews[i] = findViewById(lookItemIds[i]);
            mLookItemViews[i].setOnClickListener(this);
        }
        for (int i = 0; i < mStyleItemViews.length; i++) {
            mStyleItemViews[i] = findViewById(styleItemIds[i]);
            mStyleItemViews[i].setOnClickListener(this);
        }
        // Called only after the look and style views are found, because these methods set tags and
        // images on them.
        loadRandomLooks();
        loadRandomStyle();
        findViewById(R.id.main_beauty_btn).setOnClickListener(this);
        findViewById(R.id.main_look_btn).setOnClickListener(this);
        findViewById(R.id.main_sticker_btn).setOnClickListener(this);
        findViewById(R.id.main_filter_btn).setOnClickListener(this);
        findViewById(R.id.main_video_btn).setOnClickListener(this);
        findViewById(R.id.main_makeup_btn).setOnClickListener(this);

        ImageView bannerView = findViewById(R.id.main_banner_view);
        bannerView.setOnClickListener(this);
        mBannerHelper = new MainBannerHelper(this);
        mBannerHelper.loadBanner(bannerView);

        findViewById(R.id.main_camera_btn).setOnClickListener(this);
        findViewById(R.id.main_setting_btn).setOnClickListener(this);
        findViewById(R.id.main_vip_btn).setOnClickListener(this);
        mAppWallView = findViewById(R.id.appwall);
        mVipView2 = findViewById(R.id.main_vip_btn_2);
        mVipView2.setOnClickListener(this);
        // A fresh event applies the current VIP state immediately, now that mAppWallView and
        // mVipView2 are assigned. Later changes arrive through the bus.
        onBillingStateChanged(new BillingStateEvent());
        mGalleryBtn = findViewById(R.id.gallery_btn);
        mGalleryBtn.setOnClickListener(this);
        findViewById(R.id.main_edit_btn).setOnClickListener(this);
        findViewById(R.id.main_templates_btn).setOnClickListener(this);
        findViewById(R.id.main_freestyle_btn).setOnClickListener(this);
        findViewById(R.id.main_grid_btn).setOnClickListener(this);
        findViewById(R.id.main_multi_fit_btn).setOnClickListener(this);
        findViewById(R.id.main_pic_sew_btn).setOnClickListener(this);
        findViewById(R.id.sticker_next_btn).setOnClickListener(this);
        findViewById(R.id.look_next_btn).setOnClickListener(this);
        findViewById(R.id.style_next_btn).setOnClickListener(this);
        findViewById(R.id.filter_next_btn).setOnClickListener(this);
        View editorLayout = findViewById(R.id.editor_layout);
        // Spread the editor buttons (after the first) according to the available screen width
        ViewUtil.postOnLayout(editorLayout, new Runnable() {
            @Override
            public void run() {
                int layoutWidth = editorLayout.getWidth();
                LinearLayout viewGroup = findViewById(R.id.editor_btn_layout);
                int childCount = viewGroup.getChildCount();
                // When the outer layout is wider than the button row, each button except the first
                // gets a start margin of (screenWidth − 6 × 72dp) / 6. Example: with a 1080 px
                // screen and 72dp = 144 px, the margin is (1080 − 864) / 6 = 36 px.
                if (layoutWidth > viewGroup.getWidth()) {
                    float gap = (App.screenWidth - (DimenUtil.dpToPx(MainActivity.this, 72f) * 6f)) / 6f;
                    for (int i = 1; i < childCount; i++) {
                        View childAt = viewGroup.getChildAt(i);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                        layoutParams.setMarginStart((int) gap);
                        childAt.setLayoutParams(layoutParams);
                    }
                } else {
                    // Otherwise btnWidth holds the width left after 4.5 buttons, minus a 12dp
                    // floor, spread over four gaps. Example: 1080 − 648 = 432 and 12dp = 24, so
                    // (432 − 24) / 4 = 102 px. If btnWidth does not exceed the floor, the margins
                    // stay unchanged.
                    float btnWidth = App.screenWidth - (DimenUtil.dpToPx(MainActivity.this, 72f) * 4.5f);
                    float min = DimenUtil.dpToPx(MainActivity.this, 12f);
                    if (btnWidth > min) {
                        float gap = (btnWidth - min) / 4f;
                        for (int i = 1; i < childCount; i++) {
                            View childAt = viewGroup.getChildAt(i);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                            layoutParams.setMarginStart((int) gap);
                            childAt.setLayoutParams(layoutParams);
                        }
                    }
                }
            }
        });

        // Filters come from controller 0, list 0. The loop below calls filters.get(i) for all
        // three views, so the sample must not be null and must hold three items.
        mFilterItems = FuDataHelper.getInstance().getFilterController(0).getFilters(0);
        List<FilterItem> filters = RandomUtils.randomSample(mFilterItems, 3, mFilterItems.size());
        for (int i = 0; i < mFilterItemViews.length; i++) {
            mFilterItemViews[i] = findViewById(filterItemIds[i]);
            mFilterItemViews[i].setOnClickListener(this);
            mFilterItemViews[i].setFilterItem(filters.get(i));
        }
        // On devices at level 1 or below, the watermark header, the next button and the slots are
        // hidden. The slots are still found so the array holds non-null views, but they get no
        // click listeners and no scroll listener is installed, so watermarks never load here.
        if (DeviceInfo.getDeviceLevel(this) <= 1) {
            findViewById(R.id.watermark_text).setVisibility(View.GONE);
            findViewById(R.id.watermark_next_btn).setVisibility(View.GONE);
            for (int i = 0; i < mWatermarkItemViews.length; i++) {
                mWatermarkItemViews[i] = findViewById(watermarkItemIds[i]);
                mWatermarkItemViews[i].setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.watermark_next_btn).setOnClickListener(this);
            for (int i = 0; i < mWatermarkItemViews.length; i++) {
                mWatermarkItemViews[i] = findViewById(watermarkItemIds[i]);
                mWatermarkItemViews[i].setOnClickListener(this);
            }
            ScrollView scrollView = findViewById(com.google.android.material.R.id.scrollView);
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The threshold is 100 px of vertical scroll. The flag, together with removing
                    // the listener, limits scrolling to a single load. Later reloads come only
                    // from the watermark next button.
                    if (scrollY > 100 && !isStartLoadWatermark) {
                        isStartLoadWatermark = true;
                        scrollView.setOnScrollChangeListener(null);
                        loadDataWatermark();
                    }
                }
            });
        }
        // CaptureGuard also receives onResume and every activity launch from this screen. It is
        // initialized here with the saved state.
        CaptureGuard.init(this, savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WindowInsets rootInsets = getWindow().getDecorView().getRootWindowInsets();
            // Root insets are null while the decor view is not attached yet. In that case the
            // listener applies the padding once insets are dispatched. Otherwise the padding is
            // set right away.
            if (rootInsets == null) {
                ViewCompat.setOnApplyWindowInsetsListener(mContentView, new androidx.core.view.OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                        Insets statusBarsInset = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                        // Only the bottom system bar inset becomes padding. Left, top and right
                        // are reset to 0.
                        mContentView.setPadding(0, 0, 0, statusBarsInset.bottom);
                        return insets;
                    }
                });
            } else {
                WindowInsetsCompat compat = WindowInsetsCompat.toWindowInsetsCompat(rootInsets);
                Insets statusBarsInset = compat.getInsets(WindowInsetsCompat.Type.systemBars());
                mContentView.setPadding(0, 0, 0, statusBarsInset.bottom);
            }
        }
    }

    @Override
    protected boolean interceptBeforeSetContentView(Bundle savedInstanceState) {
        // Window setup must happen before the content view is inflated, which is why it runs in
        // this hook.
        WindowHelper.setupWindow(this);
        return super.interceptBeforeSetContentView(savedInstanceState);
    }

    @Override
    protected Object loadDataInBackgroundThread(Object msg) {
        // Runs off the main thread. The returned thumbnail path reaches onDataLoaded under the
        // same key and is cast to String there.
        if (TASK_GALLERY_THUMB.equals(msg)) {
            return CaptureCache.getInstance().getLatestThumbnail();
        }
        return super.loadDataInBackgroundThread(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation, and on confirm finishes every activity in the stack instead
        // of only this one.
        FeedbackHelper.confirmExit(this, () -> ActivityStack.getInstance().finishAll());
    }

    /**
     * Delivered on the main thread. The app wall is shown to non-VIP users, and the second VIP
     * button only to VIP users.
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onBillingStateChanged(BillingStateEvent movieDetailEvent) {
        if (mAppWallView != null) {
            ViewUtil.setVisible(mAppWallView, !AppConfig.isVip());
            ViewUtil.setVisible(mVipView2, AppConfig.isVip());
        }
    }

    @Override
    public void onClick(View view) {
        // Fixed button ids are matched first. Otherwise the view is looked up in the preview
        // arrays, and its tag becomes the item passed to the camera.
        int id = view.getId();
        if (id == R.id.main_camera_btn) {
            // The skip-ad flag is set before opening the camera, as in every ad-wrapped launch
            // below.
            FeedbackHelper.setSkipAd(true);
            ActivityFuCamera.open(this, ActivityFuCamera.START_FOR_NONE);
        } else if (id == R.id.main_setting_btn) {
            AndroidUtil.start(this, FUSettingsActivity.class);
        } else if (id == R.id.main_beauty_btn) {
            ActivityFuCamera.open(this, ActivityFuCamera.START_FOR_BEAUTY);
        } else if (id == R.id.main_look_btn) {
            ActivityFuCamera.open(this, ActivityFuCamera.START_FOR_LOOK);
        } else if (id == R.id.main_filter_btn) {
            ActivityFuCamera.open(this, ActivityFuCamera.START_FOR_FILTER);
        } else if (id == R.id.main_sticker_btn) {
            ActivityFuCamera.open(this, ActivityFuCamera.START_FOR_STICKER);
        } else if (id == R.id.main_video_btn) {
            ActivityFuCamera.open(this, ActivityFuCamera.START_FOR_VIDEO);
        } else if (id == R.id.main_makeup_btn) {
            ActivityFuCamera.open(this, ActivityFuCamera.START_FOR_MAKEUP);
        } else if (id == R.id.gallery_btn) {
            // Full or user-selected gallery access passes this check. showAdThen runs the runnable
            // that opens the gallery activity.
            if (PermissionRequest.hasPermissions(this, GALLERY_PERMISSIONS) || hasSelectedPermission()) {
                FeedbackHelper.showAdThen(this, true, new Runnable() {
                    @Override
                    public void run() {
                        FeedbackHelper.setSkipAd(true);
                        AndroidUtil.start(MainActivity.this, com.prisario.gallery.activity.MainActivity.class);
                    }
                });
            } else {
                MainActivity activity = this;
                // After the request, the callback checks access again itself instead of reading
                // the granted and denied lists, so selected-photo access also counts. On success
                // it refreshes CaptureDispatcher and does not open the gallery.
                PermissionRequest.with(MainActivity.this)
                        .permissions(GALLERY_PERMISSIONS)
                        .rationale(new PermissionAction(2))
                        .request((granted, denied) -> {
                            if (!PermissionRequest.hasPermissions(activity, GALLERY_PERMISSIONS) && !activity.hasSelectedPermission()) {
                                return;
                            }
                            CaptureDispatcher.getInstance().refresh();
                        });
            }
        } else if (id == R.id.main_edit_btn) {
            FeedbackHelper.showAdThen(this, true, new Runnable() {
                @Override
                public void run() {
                    FeedbackHelper.setSkipAd(true);
                    // All editor entries use request code 1. The select type and max count differ:
                    // edit is 0/1, freestyle 2/9, grid 1/18, multi fit 4/9 and pic sew 3/9.
                    // Templates opens the poster screen instead.
                    PhotoEditorLauncher.openPhotoSelect(MainActivity.this, 1,
                            new PhotoSelectParams()
                                    .setSelectType(0)
                                    .setSelectListener(new PhotoSelectImp())
                                    .setMaxCount(1));
                }
            });
        } else if (id == R.id.main_templates_btn) {
            FeedbackHelper.showAdThen(this, true, new Runnable() {
                @Override
                public void run() {
                    FeedbackHelper.setSkipAd(true);
                    PhotoEditorLauncher.openPoster(MainActivity.this, 1,
                            new PosterParams());
                }
            });
        } else if (id == R.id.main_freestyle_btn) {
            FeedbackHelper.showAdThen(this, true, new Runnable() {
                @Override
                public void run() {
                    FeedbackHelper.setSkipAd(true);
                    PhotoEditorLauncher.openPhotoSelect(MainActivity.this, 1,
                            new PhotoSelectParams()
                                    .setSelectType(2)
                                    .setSelectListener(new PhotoSelectImp())
                                    .setMaxCount(9));
                }
            });
        } else if (id == R.id.main_grid_btn) {
            FeedbackHelper.showAdThen(this, true, new Runnable() {
                @Override
                public void run() {
                    FeedbackHelper.setSkipAd(true);
                    PhotoEditorLauncher.openPhotoSelect(MainActivity.this, 1,
                            new PhotoSelectParams()
                                    .setSelectType(1)
                                    .setSelectListener(new PhotoSelectImp())
                                    .setMaxCount(18));
                }
            });
        } else if (id == R.id.main_multi_fit_btn) {
            FeedbackHelper.showAdThen(this, true, new Runnable() {
                @Override
                public void run() {
                    FeedbackHelper.setSkipAd(true);
                    PhotoEditorLauncher.openPhotoSelect(MainActivity.this, 1,
                            new PhotoSelectParams()
                                    .setSelectType(4)
                                    .setSelectListener(new PhotoSelectImp())
                                    .setMaxCount(9));
                }
            });
        } else if (id == R.id.main_pic_sew_btn) {
            FeedbackHelper.showAdThen(this, true, new Runnable() {
                @Override
                public void run() {
                    FeedbackHelper.setSkipAd(true);
                    PhotoEditorLauncher.openPhotoSelect(MainActivity.this, 1,
                            new PhotoSelectParams()
                                    .setSelectType(3)
                                    .setSelectListener(new PhotoSelectImp())
                                    .setMaxCount(9));
                }
            });
        } else if (id == R.id.sticker_next_btn) {
            // The next buttons resample from the data already loaded. Stickers are the exception
            // and download again.
            loadRandomStickers();
        } else if (id == R.id.look_next_btn) {
            loadRandomLooks();
        } else if (id == R.id.style_next_btn) {
            loadRandomStyle();
        } else if (id == R.id.watermark_next_btn) {
            loadDataWatermark();
        } else if (id == R.id.main_banner_view) {
            mBannerHelper.onBannerClick(view);
        } else if (id == R.id.filter_next_btn) {
            // Unlike bindView, this loop runs over the sample size, so a shorter sample leaves the
            // remaining filter slots unchanged.
            List<FilterItem> filters = RandomUtils.randomSample(mFilterItems, 3, mFilterItems.size());
            for (int i = 0; i < filters.size(); i++) {
                mFilterItemViews[i].setFilterItem(filters.get(i));
            }
        } else if (ViewArrayUtil.contains(mStickerItemViews, view)) {
            ActivityFuCamera.open(this, ActivityFuCamera.START_FOR_STICKER, view.getTag());
        } else if (ViewArrayUtil.contains(mFilterItemViews, view)) {
            if (view.getTag() != null) {
                ActivityFuCamera.open(this, ActivityFuCamera.START_FOR_FILTER, view.getTag());
            }
        } else if (ViewArrayUtil.contains(mWatermarkItemViews, view)) {
            if (view.getTag() != null) {
                ActivityFuCamera.open(this, ActivityFuCamera.START_FOR_WATERMARK, view.getTag());
            }
        } else if (ViewArrayUtil.contains(mLookItemViews, view)) {
            if (view.getTag() != null) {
                ActivityFuCamera.open(this, ActivityFuCamera.START_FOR_LOOK, view.getTag());
            }
        } else if (ViewArrayUtil.contains(mStyleItemViews, view)) {
            if (view.getTag() != null) {
                ActivityFuCamera.open(this, ActivityFuCamera.START_FOR_STYLE, view.getTag());
            }
        } else if (id == R.id.main_vip_btn
                || id == R.id.main_vip_btn_2) {
            ActivityBillingPurchase.open(this);
        }
    }

    @Override
    protected void onContentViewReady() {
        super.onContentViewReady();
        // Preloads tracker resource 1 once the content view is ready, passing null as the second
        // argument.
        FuDataHelper.getInstance().getTracker().preload(1, null);
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onDataChanged(BottomDataModel bottomDataModel) {
        // This event and the two other onDataChanged overloads all reload the gallery thumbnail.
        loadData(TASK_GALLERY_THUMB);
    }

    @Override
    protected void onDataLoaded(Object msg, Object data) {
        if (TASK_GALLERY_THUMB.equals(msg)) {
            String thumbPath = (String) data;
            // The path comes from CaptureCache.getLatestThumbnail via loadDataInBackgroundThread.
            ImageLoader.loadImage(mGalleryBtn, thumbPath);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the requests started by loadRandomStickers and loadDataWatermark before the base
        // teardown runs.
        StickerDownloader.cancelSticker(this);
        WatermarkHelper.cancel(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onDataChanged(DataChangedEvent configChanged) {
        loadData(TASK_GALLERY_THUMB);
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onDataChanged(GalleryChangedEvent galleryChanged) {
        loadData(TASK_GALLERY_THUMB);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CaptureGuard.onResume(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isBusNeeded() {
        return true;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Activity.startActivity also routes through this overload, so CaptureGuard sees the
        // target component of each launch. getComponent is null for implicit intents.
        super.startActivityForResult(intent, requestCode, options);
        CaptureGuard.onStartActivity(this, intent.getComponent());
    }

    /**
     * Shared key that links loadData, loadDataInBackgroundThread and onDataLoaded for the
     * thumbnail task.
     */
    private static final String TASK_GALLERY_THUMB = "TASK_GALLERY_THUMB";
    public static final int REQUEST_SELECT_VIDEO = 228;

    /**
     * Receives the "Hot" sticker download result. It holds the activity weakly and returns early
     * once that activity is gone, finishing or destroyed.
     */
    private class StickerLoadCallback implements StickerCallback {
        private final WeakReference activityRef;

        StickerLoadCallback(MainActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void onResult(StickerResult stickerResult) {
            MainActivity activity = (MainActivity) activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (stickerResult.getCode() == 1) {
                // Draws four stickers with 15 as the third argument. Each slot's tag is set to its
                // StickerItem, which onClick sends with START_FOR_STICKER.
                List stickerRandomUtils = RandomUtils.randomSample((List) stickerResult.getData(), 4, 15);
                if (stickerRandomUtils != null) {
                    for (int i = 0; i < mStickerItemViews.length; i++) {
                        mStickerItemViews[i].setTag(stickerRandomUtils.get(i));
                        ImageLoader.loadSticker(mStickerItemViews[i], (StickerItem) stickerRandomUtils.get(i), 3);
                    }
                }
            }
        }
    }
}
