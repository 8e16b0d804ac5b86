/*
 * Sticker picker panel with a tab row and a ViewPager2 of sticker groups. The groups come from an
 * asynchronous download and are applied no sooner than 300 ms after the view is built. Selection
 * goes through the StickerController for the page value chosen in the constructor. EventBus events
 * for billing, sticker, group-list and download changes keep the VIP banner, the none button, the
 * item borders and the tabs in sync. A sticker handed in through intent extras is either selected
 * at attach time or kept pending until the first load applies it.
 */
package com.prisario.camera.activity.camera.bottom;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.ImageViewCompat;
import androidx.viewpager2.widget.ViewPager2;

import theme.OverlayTheme;

import cam.sweet.selfie.effect.camera.R;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.prisario.camera.activity.ActivityBillingPurchase;
import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.activity.camera.adapter.EffectGroupAdapter;
import com.prisario.camera.model.download.DownloadEvent;
import com.prisario.camera.model.download.StickerDownloader;
import com.prisario.camera.model.ui.TakenButton;
import com.prisario.face.entity.StickerItem;
import com.lb.library.ClickGuard;
import com.lb.library.CollectionUtil;
import com.lb.library.ColorUtil;
import com.lb.library.DimenUtil;
import com.lb.library.IntentExtras;
import com.lb.library.ScreenUtil;
import com.lb.library.ViewUtil;

import app.camera.helper.AppSettings;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

import app.beauty.FuDataHelper;
import app.beauty.StickerUtils;

import app.sticker.StickerLoadResult;

import face.sticker.control.StickerController;
import face.sticker.control.StickerList;

import event.StickerListChangedEvent;
import event.StickerEvent;

import billing.BillingStateEvent;

import config.AppConfig;

import event.SelectionEvent;

import app.model.StickerGroup;

public class StickerBottomOverlay extends BaseBottomOverlay {
    private final EffectGroupAdapter stickerAdapter;
    private final StickerController stickerManager;
    private final int groupId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Key of the effect whose group the pager opens on the first load; it stays "none" until
     * setEffectKey is called.
     */
    private String effectKey = "none";
    /**
     * Time the root view was built, which is the reference point for the 300 ms minimum before
     * groups are applied.
     */
    private long lastLoadTime;
    private View noneView;
    /**
     * Sticker from intent extras that was not ready at attach time; the first load uses it once.
     */
    private StickerItem pendingStickerItem;
    /**
     * True while a user-started drag is under way; tab selections use it to decide whether the
     * pager animates.
     */
    private boolean smoothScroll;
    private View stickerLayout;
    private ViewPager2 stickerPager;
    private TabLayout tabLayout;
    private View vipBannerView;
    private TabLayoutMediator tabMediator;

    public StickerBottomOverlay(BaseActivity cameraActivity, CameraBottomController overlayController, TakenButton takenButton) {
        super(cameraActivity, overlayController, takenButton);
        // Group id is -1 when the inherited mDataForPage is 0; otherwise it is the stored int
        // setting "resize1".
        this.groupId = mDataForPage == 0 ? -1 : AppSettings.getInstance().getInt("resize1", 0);
        StickerController stickerController = FuDataHelper.getInstance().getBeautyParams(mDataForPage);
        this.stickerManager = stickerController;
        this.stickerAdapter = new EffectGroupAdapter(this.mActivity, stickerController,
                (item, view, position) -> onStickerItemClicked((StickerItem) item, view, position));
    }

    private void onStickerItemClicked(StickerItem stickerItem, View view, int position) {
        // The sticker is selected only when ClickGuard allows the click.
        if (ClickGuard.isAllowed()) {
            this.stickerManager.selectSticker(stickerItem, true);
        }
    }

    private void updateVipBanner() {
        if (this.vipBannerView == null) {
            return;
        }
        // The banner is hidden unless the user is not VIP and the current sticker is a VIP one.
        ViewUtil.setGone(this.vipBannerView, !(!AppConfig.isVip() && this.stickerManager.getCurrentSticker().isVip()));
    }

    private void loadStickers(final boolean initialLoad) {
        app.sticker.StickerDownloader.downloadStickerById(mActivity, groupId, result -> {
            // A failed load is ignored, leaving the groups that are already shown.
            if (!result.isSuccess()) {
                return;
            }
            List stickers = ((StickerLoadResult) result.getData()).getStickers();
            // Drops any earlier delayed apply so that only the newest result lands.
            handler.removeCallbacksAndMessages(null);
            // Keep the panel's opening animation at least 300 ms before filling it.
            long delay = Math.max(0L, 300L - (SystemClock.elapsedRealtime() - lastLoadTime));
            // Example: a load finishing 120 ms after the view was built waits 180 ms more. A load
            // finishing after 400 ms applies at once, as later reloads usually do, since
            // lastLoadTime is set only once.
            if (delay > 0) {
                handler.postDelayed(() -> StickerBottomOverlay.this.applyStickers(initialLoad, stickers), delay);
            } else {
                applyStickers(initialLoad, stickers);
            }
        });
    }

    private void applyStickers(boolean initialLoad, List list) {
        // Only the first load hands over the pending sticker. The controller gets it as pending,
        // its download starts, and the field is cleared so it is not applied twice.
        if (initialLoad && pendingStickerItem != null) {
            this.stickerManager.setPendingSticker(pendingStickerItem);
            StickerDownloader.download(mActivity, pendingStickerItem, null);
            pendingStickerItem = null;
        }
        this.stickerAdapter.setGroups(list);
        // The tabs are rebuilt after every group change, because the mediator does not refresh
        // itself.
        updateStrings();
        if (initialLoad) {
            int indexOfSticker = StickerUtils.indexOfSticker(list, effectKey);
            // Posted so the pager moves after it has taken in the new groups; the jump is not
            // animated.
            stickerPager.post(() -> StickerBottomOverlay.this.stickerPager.setCurrentItem(indexOfSticker, false));
        } else {
            // Reloads keep the current page and only refresh the none button.
            refreshNoneView();
        }
    }

    private void refreshNoneView() {
        if (noneView != null) {
            // Enabled only while a sticker other than none is selected.
            this.noneView.setEnabled(!this.stickerManager.getCurrentSticker().isNone());
        }
    }

    @Override
    public void attachToWindow(FrameLayout frameLayout, boolean anim) {
        super.attachToWindow(frameLayout, anim);
        // A sticker passed in the extras is read first with false, and again with true only once
        // it is known to be a StickerItem.
        Object value = IntentExtras.get("KEY_START_FOR_EFFECT", false);
        if (value instanceof StickerItem) {
            StickerItem stickerItem = (StickerItem) value;
            IntentExtras.get("KEY_START_FOR_EFFECT", true);
            // A sticker in downloader state 3 is selected after the container's queued work; any
            // other state leaves it pending for the first group load.
            if (StickerDownloader.getState(stickerItem) == 3) {
                frameLayout.post(() -> stickerManager.selectSticker(stickerItem, false));
            } else {
                pendingStickerItem = stickerItem;
            }
        }
    }

    @Override
    protected View createRootView() {
        View inflate = this.mActivity.getLayoutInflater().inflate(R.layout.layout_sticker_control, null);
        this.vipBannerView = inflate.findViewById(R.id.vip_banner_layout);
        this.vipBannerView.setOnClickListener(view -> ActivityBillingPurchase.open(mActivity));
        this.stickerLayout = inflate.findViewById(R.id.sticker_layout);
        View container = inflate.findViewById(R.id.sticker_container);
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // The sticker area takes 60% of the height below the status bar. For example, a 2400 px
        // screen with a 100 px status bar gives 1380 px.
        layoutParams.height = (int) ((ScreenUtil.getScreenHeight(this.mActivity) - ScreenUtil.getStatusBarHeight(this.mActivity)) * 0.6f);
        container.setLayoutParams(layoutParams);
        this.stickerPager = inflate.findViewById(R.id.effect_view_pager);
        this.stickerPager.setAdapter(this.stickerAdapter);
        // ViewPager2 reports 0 for idle and 1 for dragging. smoothScroll turns true when a scroll
        // starts with a drag from idle, and false once the pager is idle again.
        this.stickerPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            private int previousState = 0;

            @Override
            public void onPageScrollStateChanged(int state) {
                if (this.previousState == 0) {
                    smoothScroll = state == 1;
                }
                if (state == 0) {
                    smoothScroll = false;
                }
                this.previousState = state;
            }
        });
        this.tabLayout = inflate.findViewById(R.id.effect_tab_layout);
        this.noneView = inflate.findViewById(R.id.effect_none);
        this.noneView.setOnClickListener(view -> StickerBottomOverlay.this.stickerManager.clearSticker());
        // Without a take button, its reserved space is removed.
        if (this.mTakeButton == null) {
            inflate.findViewById(R.id.take_button_space).setVisibility(View.GONE);
        }
        // Recorded just before the first load so that applyStickers can wait out the panel's
        // opening.
        this.lastLoadTime = SystemClock.elapsedRealtime();
        updateVipBanner();
        loadStickers(true);
        return inflate;
    }

    @Override
    public void explainTag(OverlayTheme overlayTheme, Object tag, View view) {
        // Each tagged view gets its theme treatment after the base class's. The none icon is
        // tinted white or a translucent white by its enabled state, and the tabs turn the accent
        // color when selected.
        super.explainTag(overlayTheme, tag, view);
        if ("bottomBackground".equals(tag)) {
            view.setBackgroundColor(overlayTheme.getBackgroundColor());
            return;
        }
        if ("effectNoneView".equals(tag)) {
            ImageViewCompat.setImageTintList((ImageView) view, ColorUtil.createEnabledColorList(Color.WHITE, 0x4FFFFFFF));
            return;
        }
        if ("effectTabLayout".equals(tag)) {
            TabLayout tabLayout = (TabLayout) view;
            tabLayout.setTabIconTint(ColorUtil.createSelectedColorList(Color.WHITE, overlayTheme.getAccentColor()));
            tabLayout.setTabTextColors(Color.WHITE, overlayTheme.getAccentColor());
            return;
        }
        if ("expandedBackground".equals(tag)) {
            ViewUtil.setBackground(view, overlayTheme.getExpandedBackground(getOverlayType()));
            return;
        }
        if ("dividerView".equals(tag)) {
            view.setBackgroundColor(0x1AFFFFFF);
            return;
        }
        if ("vipBannerBackground".equals(tag)) {
            view.setBackground(overlayTheme.getVipBannerBackground(getOverlayType(), DimenUtil.dpToPx(this.mActivity, 6.0f)));
        } else if ("vipText".equals(tag)) {
            ((TextView) view).setTextColor(overlayTheme.getContentColor(true));
        } else if ("vipArrow".equals(tag)) {
            ImageViewCompat.setImageTintList((ImageView) view, ColorStateList.valueOf(ColorUtils.setAlphaComponent(overlayTheme.getContentColor(true), 128)));
        }
    }

    @Override
    protected View getExpendedView() {
        return this.stickerLayout;
    }

    @Override
    public int[] getTakeButtonLocation() {
        // Values in the width, height, bottom margin, alpha order that
        // TakenButtonAnimator.animateToLocation reads: a 48 dp square, 8 dp above the navigation
        // height, fully opaque.
        int[] iArr = new int[4];
        iArr[0] = iArr[1] = DimenUtil.dpToPx(this.mActivity, 48.0f);
        iArr[2] = this.mNavigationHeight + DimenUtil.dpToPx(this.mActivity, 8.0f);
        iArr[3] = 255;
        return iArr;
    }

    @Override
    public void onActivityCreated() {
        super.onActivityCreated();
        // Subscriptions start here and end in onActivityDestroyed, so the handlers below run only
        // between those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityDestroyed() {
        super.onActivityDestroyed();
        EventBus.getDefault().unregister(this);
        // Pending sticker group downloads for this activity are cancelled along with the
        // unsubscription.
        app.sticker.StickerDownloader.cancelSticker(this.mActivity);
    }

    @Subscribe
    public void onBillingStateChanged(BillingStateEvent event) {
        updateVipBanner();
    }

    @Subscribe
    public void onSegmentStickersChanged(StickerListChangedEvent event) {
        List groups = stickerAdapter.getGroups();
        // Only the group named "Custom" is refreshed, with the store's list, and only its page is
        // rebound. Without such a group, the event is ignored.
        int index = CollectionUtil.indexOf(groups, group -> "Custom".equals(((StickerGroup) group).getName()));
        if (index != -1) {
            StickerList stickers = FuDataHelper.getInstance().getStickerStore();
            ((StickerGroup) groups.get(index)).setStickers(stickers.getStickers(true));
            stickerAdapter.notifyItemChanged(index);
        }
    }

    @Subscribe
    public void onStickerGroupListChanged(SelectionEvent event) {
        // A changed selection reloads the groups without the first-load steps, so the pager keeps
        // its page.
        if (event.isChanged() && stickerAdapter != null) {
            loadStickers(false);
        }
    }

    @Subscribe
    public void onStickerItemChanged(StickerEvent event) {
        // A selection change refreshes the none button, the item borders, the shown description
        // and the VIP banner.
        refreshNoneView();
        stickerAdapter.refreshBorders();
        StickerItem currentSticker = stickerManager.getCurrentSticker();
        BaseActivity cameraActivity = mActivity;
        cameraActivity.showDescription(currentSticker.getDescription(cameraActivity));
        updateVipBanner();
    }

    @Subscribe
    public void onStickerItemDownloaded(DownloadEvent event) {
        if (event.isSuccess()) {
            EffectGroupAdapter adapter = stickerAdapter;
            // Every page is rebound whenever any group contains the downloaded item.
            if (adapter != null && StickerUtils.containsSticker(adapter.getGroups(), event.getItem())) {
                stickerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void reset() {
        if (this.stickerAdapter != null) {
            // Rebinds every page and refreshes the none button.
            refreshNoneView();
            this.stickerAdapter.notifyDataSetChanged();
        }
    }

    public void setEffectKey(String effectKey) {
        // Takes effect only on the first load after the root view is built; later changes do not
        // move the pager.
        this.effectKey = effectKey;
    }

    @Override
    public void updateStrings() {
        // Does nothing before the view is built. The old mediator is detached first so that only
        // one drives the tab row. The new one is created with auto refresh off, which is why this
        // runs again after every group change.
        if (this.tabLayout != null) {
            refreshNoneView();
            this.stickerAdapter.notifyDataSetChanged();
            if (this.tabMediator != null) {
                this.tabMediator.detach();
            }
            this.tabMediator = new TabLayoutMediator(this.tabLayout, this.stickerPager, false, false, new TabLayoutMediator.TabConfigurationStrategy() {
                @Override
                public void onConfigureTab(TabLayout.Tab tab, int position) {
                    AppCompatTextView appCompatTextView = new AppCompatTextView(StickerBottomOverlay.this.mActivity);
                    appCompatTextView.setTextSize(14.0f);
                    appCompatTextView.setTextColor(ColorUtil.createSelectedColorList(Color.WHITE, StickerBottomOverlay.this.mActivity.getResources().getColor(R.color.color_theme)));
                    tab.setCustomView(appCompatTextView);
                    appCompatTextView.setText(stickerAdapter.getPageTitle(position));
                }
            });
            this.tabMediator.attach();
            // Listeners are cleared so that repeated rebuilds do not stack handlers. A tab picked
            // from idle jumps to its page, while a tab change caused by a drag follows with smooth
            // scrolling.
            this.tabLayout.clearOnTabSelectedListeners();
            this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    StickerBottomOverlay.this.stickerPager.setCurrentItem(tab.getPosition(), StickerBottomOverlay.this.smoothScroll);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }
            });
            this.tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    // Posted so the indicator moves to the selected tab after the new tabs are
                    // laid out.
                    tabLayout.setScrollPosition(tabLayout.getSelectedTabPosition(), 0.0f, false);
                }
            });
        }
    }

    @Override
    protected int getOverlayType() {
        return OVERLAY_STICKER;
    }
}
