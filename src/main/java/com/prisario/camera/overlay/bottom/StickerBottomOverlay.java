/*
 * Shows a sticker picker panel: tabs bound to a ViewPager2 of sticker groups, plus a "none"
 * button, driven by a sticker config load and EventBus events. createRootView sizes the panel,
 * wires the pager and starts the first load. Loaded groups are applied through a main-thread
 * handler no sooner than 300 ms after the view was created, and only the latest load is kept.
 * Picks go through CameraSettings.selectSticker; on success the none button state is recomputed
 * and every page is rebound with the "BORDER" payload. attachToWindow can receive a start sticker
 * through IntentExtras and either select it or keep it for download on the first config load.
 */
package com.prisario.camera.overlay.bottom;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import app.model.StickerGroup;

import cam.sweet.selfie.effect.camera.R;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.dialog.DialogStickerDownload;
import com.prisario.face.entity.StickerItem;
import com.prisario.camera.overlay.adapter.StickerItemAdapter;
import com.prisario.camera.overlay.adapter.StickerPagerAdapter;
import com.lb.library.ResourceUtil;
import com.lb.library.ScreenUtil;
import com.lb.library.DimenUtil;
import com.lb.library.ColorUtil;
import com.lb.library.IntentExtras;

import java.util.List;

import app.beauty.StickerUtils;

import com.prisario.camera.model.download.StickerDownloader;

public class StickerBottomOverlay extends BaseBottomOverlay implements StickerItemAdapter.OnStickerSelectedListener, View.OnClickListener {
    private static final String TAG = "StickerBottomOverlay";
    private View mEffectNoneView;
    private TabLayout mTabLayout;
    private ViewPager2 mStickerViewPager;
    private StickerPagerAdapter mStickerPagerAdapter;

    /**
     * Set in createRootView just before the first load, and used by loadStickerConfig to hold back
     * results until 300 ms have passed.
     */
    private long mAnimationStartTime;
    /**
     * Pending start sticker that needs downloading. It is handled and cleared only by a config
     * load with selectType true.
     */
    private StickerItem mRequestDownloadSticker;
    private String mStickerViewType;
    /**
     * On the main looper, so delayed config applies touch views on the UI thread. It holds only
     * those applies and is emptied on each new result and on destroy.
     */
    private final Handler mStickerHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept so updateStrings can detach the previous mediator before attaching a new one.
     */
    private TabLayoutMediator mTabMediator;

    public StickerBottomOverlay(int overlayType, BaseActivity baseActivity, CameraBottomController controller) {
        super(baseActivity, controller);
        // This key is looked up by StickerUtils.indexOfSticker to choose the start page when the config loads with
        // selectType true.
        mStickerViewType = overlayType == 6 ? "frame" : "hot";
    }

    @Override
    protected View createRootView() {
        View view = mActivity.getLayoutInflater().inflate(R.layout.layout_sticker_control, null);
        View rootLayout = view.findViewById(R.id.sticker_container);
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        // Sticker area is 60% of the difference of screen height and status bar height. For example, 2000 and 100
        // give (2000 - 100) * 0.6 = 1140 px.
        layoutParams.height = (int) ((ScreenUtil.getScreenHeight(mActivity) - ScreenUtil.getStatusBarHeight(mActivity)) * 0.6f);
        rootLayout.setLayoutParams(layoutParams);

        mStickerPagerAdapter = new StickerPagerAdapter(mActivity, this);
        mStickerViewPager = view.findViewById(R.id.effect_view_pager);
        mStickerViewPager.setAdapter(mStickerPagerAdapter);
        // Tracks whether the user is swiping. State 1 (dragging) reached from 0 (idle) sets
        // mSmoothScroll true, and it stays true through settling (2) until idle resets it. For
        // example, 0→1→2→0 gives true, true, then false.
        mStickerViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            private int lastState = 0;
            public void onPageScrollStateChanged(int state) {
                if (lastState == 0) {
                    mSmoothScroll = state == 1;
                }
                if (state == 0) {
                    mSmoothScroll = false;
                }
                lastState = state;
            }
        });

        mTabLayout = view.findViewById(R.id.effect_tab_layout);
        mEffectNoneView = view.findViewById(R.id.effect_none);
        mEffectNoneView.setOnClickListener(this);
        // Without a take button, its reserved space is removed from the layout.
        if (getTakenButton() == null) {
            view.findViewById(R.id.take_button_space).setVisibility(View.GONE);
        }

        // Runs after mEffectNoneView is assigned, and the start time is stamped before the load so
        // the 300 ms wait counts from view creation.
        resetRecoverState();
        mAnimationStartTime = SystemClock.elapsedRealtime();
        loadStickerConfig(true);

        return view;
    }

    @Override
    protected int getOverlayType() {
        return 2;
    }

    @Override
    public void updateStrings() {
        // Does nothing before createRootView, when the tab layout does not exist yet.
        if (mTabLayout != null) {
            if (mTabMediator != null) {
                mTabMediator.detach();
            }
            // autoRefresh is false, so tabs are not rebuilt on adapter changes. This is why
            // onStickerConfigLoaded calls updateStrings after setGroups.
            mTabMediator = new TabLayoutMediator(mTabLayout, mStickerViewPager, false, false, new TabLayoutMediator.TabConfigurationStrategy() {
                public void onConfigureTab(TabLayout.Tab tab, int position) {
                    TextView textView = new AppCompatTextView(mActivity);
                    textView.setTextSize(14);
                    // Tab text is white and turns the theme color when selected.
                    textView.setTextColor(ColorUtil.createSelectedColorList(0xFFFFFFFF, mActivity.getResources().getColor(R.color.color_theme)));
                    tab.setCustomView(textView);
                    textView.setText(mStickerPagerAdapter.getPageTitle(position));
                }
            });
            mTabMediator.attach();
            // This also removes the listener the mediator added in attach(). Tab selection then
            // reaches the pager only through the listener below.
            mTabLayout.clearOnTabSelectedListeners();
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                public void onTabReselected(TabLayout.Tab tab) {
                }
                public void onTabSelected(TabLayout.Tab tab) {
                    // A tab selected while the pager is idle jumps without animation. A tab change
                    // during a user swipe scrolls smoothly.
                    mStickerViewPager.setCurrentItem(tab.getPosition(), mSmoothScroll);
                }
            });
        }
    }

    @Override
    public void explainTag(theme.OverlayTheme theme, Object tag, View view) {
        super.explainTag(theme, tag, view);
        if ("bottomBackground".equals(tag)) {
            view.setBackgroundColor(theme.getBottomBackgroundColor());
        } else if ("effectNoneView".equals(tag)) {
            // White when enabled, and white at alpha 0x4F when disabled.
            androidx.core.widget.ImageViewCompat.setImageTintList((ImageView) view, ColorUtil.createEnabledColorList(Color.WHITE, 0x4FFFFFFF));
        } else if ("effectTabLayout".equals(tag)) {
            TabLayout tabLayout = (TabLayout) view;
            tabLayout.setTabIconTint(ColorUtil.createSelectedColorList(Color.WHITE, theme.getSecondaryColor(theme.isDark())));
            tabLayout.setTabTextColors(Color.WHITE, theme.getSecondaryColor(theme.isDark()));
        } else if ("expandedBackground".equals(tag)) {
            view.setBackgroundColor(0x66000000);
        } else if ("dividerView".equals(tag)) {
            view.setBackgroundColor(0x1AFFFFFF);
        }
    }

    /**
     * Written by the page callback and read by the tab listener. False whenever the pager is idle.
     */
    private boolean mSmoothScroll;

    @Override
    public void onStickerItemSelected(StickerItem item) {
        // User picks pass filtrate true. The start sticker from attachToWindow passes false.
        onStickerItemSelected(item, true);
    }

    public void onClick(View v) {
        // The "none" button resets through CameraSettings.clearSticker(). The "BORDER" payload lets bound pages
        // rebind with that payload instead of a full rebind.
        com.prisario.camera.model.CameraSettings.getInstance().clearSticker();
        resetRecoverState();
        if (mStickerPagerAdapter != null) {
            mStickerPagerAdapter.notifyItemRangeChanged(0, mStickerPagerAdapter.getItemCount(), "BORDER");
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onStickerItemDownloaded(com.prisario.camera.model.download.DownloadEvent event) {
        if (event.isSuccess() && mStickerPagerAdapter != null) {
            // Only page 0 is refreshed, and only when StickerUtils.containsSticker matches the downloaded item against
            // the adapter's groups.
            if (StickerUtils.containsSticker(mStickerPagerAdapter.getGroups(), event.getItem())) {
                mStickerPagerAdapter.notifyItemChanged(0);
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onStickerGroupListChanged(c4.StickerGroupListChangedEvent event) {
        // Reloads with selectType false, which keeps the current page and only recomputes the none
        // button.
        if (event.isChanged() && mStickerPagerAdapter != null) {
            loadStickerConfig(false);
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onCurrentStickerChanged(c4.CurrentStickerChangedEvent event) {
        // The current sticker can change outside this panel, so the none button and page borders
        // are refreshed from CameraSettings.
        resetRecoverState();
        if (mStickerPagerAdapter != null) {
            mStickerPagerAdapter.notifyItemRangeChanged(0, mStickerPagerAdapter.getItemCount(), "BORDER");
        }
    }

    public void onActivityCreated() {
        super.onActivityCreated();
        // Registration here is undone by unregister(this) in onActivityDestroyed; the two calls must stay
        // paired.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityDestroyed() {
        super.onActivityDestroyed();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // Cancels sticker downloads tied to this activity.
        app.sticker.StickerDownloader.cancelSticker(mActivity);
        // A config apply still waiting for the open animation is dropped with the screen.
        mStickerHandler.removeCallbacksAndMessages(null);
    }

    public void setStickerViewType(String type) {
        mStickerViewType = type;
    }

    @Override
    public boolean isIdleOverlay() {
        return true;
    }

    public void attachToWindow(FrameLayout parentView, boolean hasAnimation) {
        super.attachToWindow(parentView, hasAnimation);
        // The value is first read with false. The call with true follows only when the value is a
        // StickerItem.
        Object param = IntentExtras.get("KEY_START_FOR_EFFECT", false);
        if (param instanceof StickerItem) {
            StickerItem sticker = (StickerItem) param;
            IntentExtras.get("KEY_START_FOR_EFFECT", true);
            // An empty download URL counts as status 3, so the sticker is selected at once. Any other
            // status stores it, and the first config load opens the download dialog.
            int status = TextUtils.isEmpty(sticker.getDownloadUrl()) ? 3 : StickerDownloader.getState(sticker.getDownloadUrl());
            if (status == 3) {
                // Posted to the parent view's queue, so the selection runs after attachToWindow
                // has returned.
                mParentView.post(new Runnable() {
                    public void run() {
                        onStickerItemSelected(sticker, false);
                    }
                });
            } else {
                mRequestDownloadSticker = sticker;
            }
        }
    }

    private void onStickerConfigLoaded(boolean selectType, List<StickerGroup> configGroup) {
        // Only the first load (selectType true) starts the pending download. It also makes the
        // sticker current and shows the download dialog, then clears the request so it happens
        // once.
        if (selectType && mRequestDownloadSticker != null) {
            com.prisario.camera.model.CameraSettings.getInstance().setSticker(mRequestDownloadSticker);
            StickerDownloader.download(mActivity, mRequestDownloadSticker, null);
            DialogStickerDownload.create(mRequestDownloadSticker).show(mActivity.getSupportFragmentManager(), null);
            mRequestDownloadSticker = null;
        }
        // The new groups go in first, then the tabs are rebuilt from the adapter's page titles.
        mStickerPagerAdapter.setGroups(configGroup);
        updateStrings();
        if (selectType) {
            // Looks up the page for mStickerViewType, which is "frame" or "hot" from the
            // constructor or setStickerViewType.
            int position = StickerUtils.indexOfSticker(configGroup, mStickerViewType);
            // Posted so the page change runs after the pager has taken the new groups from setGroups(). No
            // smooth scroll is used.
            mStickerViewPager.post(new Runnable() {
                public void run() {
                    mStickerViewPager.setCurrentItem(position, false);
                }
            });
        } else {
            resetRecoverState();
        }
    }

    public int[] getTakeButtonLocation() {
        // Returns the small button size twice, then the navigation height plus 8 dp, then 0xFF.
        // For example, a 60 px size, a 48 px navigation bar and density 2 give {60, 60, 64, 255}.
        return new int[] {ResourceUtil.getDimensionPixelSize(mActivity, R.dimen.camera_taken_button_small_size), ResourceUtil.getDimensionPixelSize(mActivity, R.dimen.camera_taken_button_small_size), mNavigationHeight + DimenUtil.dpToPx(mActivity, 8), 0xFF};
    }

    private void resetRecoverState() {
        if (mEffectNoneView != null) {
            // The "none" view is enabled only while the current sticker is not none.
            boolean enable = !com.prisario.camera.model.CameraSettings.getInstance().getSticker().isNone();
            mEffectNoneView.setEnabled(enable);
        }
    }

    private void onStickerItemSelected(StickerItem item, boolean filtrate) {
        // Nothing is refreshed or posted unless selectSticker returns true.
        if (com.prisario.camera.model.CameraSettings.getInstance().selectSticker(mActivity, item, filtrate)) {
            resetRecoverState();
            if (mStickerPagerAdapter != null) {
                mStickerPagerAdapter.notifyItemRangeChanged(0, mStickerPagerAdapter.getItemCount(), "BORDER");
            }
            // -1 means no f4.EventPreviewRatio event is posted.
            if (item.getSupportRatio() != -1) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new f4.EventPreviewRatio(item.getSupportRatio()));
            }
        }
    }

    private void loadStickerConfig(final boolean selectType) {
        // Only a result with code 1 is used; any other code leaves the panel unchanged.
        app.sticker.StickerDownloader.downloadStickerById(mActivity, -1, baseFullResult -> {
            if (baseFullResult.getCode() != 1) {
                return;
            }
            final List<StickerGroup> configGroup = ((app.sticker.StickerLoadResult) baseFullResult.getData()).getStickers();
            // Drops any earlier result still waiting, so only the latest config is applied.
            mStickerHandler.removeCallbacksAndMessages(null);
            // Keep the config from being applied before the open animation (300 ms) has finished
            long targetTime = Math.max(0, 300 - (SystemClock.elapsedRealtime() - mAnimationStartTime));
            // For example, a result 120 ms after creation waits 180 ms. One after 450 ms gives
            // max(0, -150) = 0 and applies at once.
            if (targetTime > 0) {
                mStickerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onStickerConfigLoaded(selectType, configGroup);
                    }
                }, targetTime);
            } else {
                onStickerConfigLoaded(selectType, configGroup);
            }
        });
    }
}
