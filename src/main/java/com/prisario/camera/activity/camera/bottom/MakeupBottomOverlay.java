/*
 * Shows makeup styles in two linked horizontal lists: a row of category titles and a row of style
 * items, both filled in the constructor from the AvatarSet obtained for the page. Tapping a title
 * scrolls the style list to that category's first item, and scrolling the style list highlights
 * the title that covers the first fully visible item. Picking a style hands it to makeupManager,
 * and the seek bar, recover button and VIP banner are then refreshed from the style adapter's
 * selected state. Makeup and billing events arrive through EventBus, registered in
 * onActivityCreated and unregistered in onActivityDestroyed, and they re-sync the views only once
 * those views exist.
 */
package com.prisario.camera.activity.camera.bottom;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import theme.OverlayTheme;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.activity.camera.adapter.MakeupStyleTitleAdapter;
import com.prisario.camera.activity.camera.adapter.StyleAdapter;
import com.prisario.camera.model.download.StickerDownloader;
import com.prisario.camera.model.ui.TakenButton;
import com.prisario.camera.model.ui.seekbar.BeautySeekBar;
import com.prisario.camera.view.ItemSpacingDecoration;
import com.prisario.camera.view.layoutmanager.CenterLinearLayoutManager;
import com.lb.library.ClickGuard;
import com.lb.library.CollectionUtil;
import com.lb.library.ColorUtil;
import com.lb.library.DimenUtil;
import com.lb.library.IntentExtras;
import com.lb.library.dialog.CommenBaseDialog;
import com.lb.library.dialog.CommenMaterialDialog;

import app.beauty.FuDataHelper;
import app.beauty.MakeupPresets;

import app.camera.helper.DialogBuilders;

import face.sticker.control.AvatarSet;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

import makeupevent.MakeupEffectItemEvent;
import makeupevent.MakeupModuleEvent;

import billing.BillingStateEvent;

import makeup.model.MakeupModuleItem;

import config.AppConfig;

import listener.ItemClickListener;

public class MakeupBottomOverlay extends SeekBarBottomOverlay {
    /**
     * A title tap keeps both lists aligned: it centres the tapped title, marks it selected and
     * puts the category's first style (startIndex) at the left edge with zero offset.
     */
    private final ItemClickListener styleTitleListener = new ItemClickListener() {
        @Override
        public void onItemClick(Object data, View view, int position) {
            selectTitle((MakeupPresets.StyleHeader) data, view, position);
        }

        public void selectTitle(MakeupPresets.StyleHeader item, View view, int position) {
            classLayoutManager.scrollToCenter(position);
            titleAdapter.toggleTitle(position);
            styleLayoutManager.scrollToPositionWithOffset(item.startIndex, 0);
        }
    };

    private final ItemClickListener styleListener = new ItemClickListener() {
        @Override
        public void onItemClick(Object data, View view, int position) {
            selectStyle((MakeupModuleItem) data, view, position);
        }

        // The adapter's old state is read before it is overwritten, because choosing the "none"
        // item needs the previous item's module type: a previous item of type 2 gives
        // noMakeupAltPreset, any other type gives noMakeupPreset, and with no previous item the
        // "none" item itself is sent.
        public void selectStyle(MakeupModuleItem item, View view, int position) {
            MakeupModuleItem previousItem = (MakeupModuleItem) styleAdapter.getState();
            styleAdapter.setState(item);
            MakeupModuleItem selectedItem = item;
            // 选中“无”时，按上一项的模块类型换成对应的预设
            if (previousItem != null && item.isNone()) {
                selectedItem = previousItem.getType() == 2
                        ? MakeupPresets.noMakeupAltPreset
                        : MakeupPresets.noMakeupPreset;
            }
            // The manager receives the substituted preset, while styleAdapter keeps the item that
            // was actually tapped, so the highlight stays on the tapped cell.
            makeupManager.select(selectedItem);
        }
    };

    private final AvatarSet makeupManager;
    private final CenterLinearLayoutManager classLayoutManager;
    private final LinearLayoutManager styleLayoutManager;
    private final StyleAdapter styleAdapter;
    private final MakeupStyleTitleAdapter titleAdapter;
    private AppCompatImageView recoverButton;
    private AppCompatImageView closeButton;
    private RecyclerView styleRecycler;
    /**
     * Index of the first fully visible style that the scroll listener last handled; it starts at
     * 0, and titles are only updated when this index changes.
     */
    private int lastFirstVisiblePosition;

    /**
     * Adapters and layout managers are built here, before any view exists, so createExpendedView
     * only has to attach them; the title list starts with index 0 selected.
     */
    public MakeupBottomOverlay(
            BaseActivity activity,
            CameraBottomController cameraBottomController, TakenButton takenButton) {
        super(activity, cameraBottomController, takenButton);
        makeupManager = FuDataHelper.getInstance().getAvatarData(mDataForPage);
        LayoutInflater inflater = mActivity.getLayoutInflater();
        classLayoutManager = new CenterLinearLayoutManager(mActivity, OrientationHelper.HORIZONTAL, false);
        styleLayoutManager = new LinearLayoutManager(mActivity, OrientationHelper.HORIZONTAL, false);
        this.styleAdapter = new StyleAdapter(makeupManager, inflater, styleListener);
        this.titleAdapter = new MakeupStyleTitleAdapter(inflater, styleTitleListener);
        titleAdapter.setItems(makeupManager.getStyleHeaders());
        titleAdapter.toggleTitle(0);
        styleAdapter.setItems(makeupManager.getItems());
    }

    /**
     * The banner shows only for a non-VIP user whose selected style is a VIP item; with no
     * selection it is hidden.
     */
    private void updateVipBanner() {
        boolean shown = false;
        if (!AppConfig.isVip() && styleAdapter != null) {
            MakeupModuleItem item = (MakeupModuleItem) styleAdapter.getState();
            if (item != null && item.isVip()) {
                shown = true;
            }
        }
        setVipBannerShown(shown);
    }

    @Override
    public void attachToWindow(FrameLayout viewGroup, boolean anim) {
        super.attachToWindow(viewGroup, anim);

        // A start item taken from IntentExtras is applied in a posted block: if it has a download
        // URL whose downloader state is not 3, it is stored as pending and a download starts;
        // otherwise it is selected at once. Either way the style list then scrolls to it and its
        // category title is highlighted.
        Object startObj = IntentExtras.get("KEY_START_FOR_EFFECT", true);
        if (startObj != null) {
            if (startObj instanceof MakeupModuleItem) {
                final MakeupModuleItem item = (MakeupModuleItem) startObj;
                // Posting to the view group runs the block on the UI thread after the current
                // attach call has returned.
                viewGroup.post(() -> {
                    if (item.getDownloadUrl() != null
                            && StickerDownloader.getState(item.getDownloadUrl()) != 3) {
                        makeupManager.setPendingItem(item);
                        StickerDownloader.download(mActivity, item.getDownloadUrl(), null);
                    } else {
                        makeupManager.select((MakeupModuleItem) startObj);
                        styleAdapter.setState(item);
                    }
                    // Items are matched with equals; a result of -1 means the item is not in the
                    // list, and no scrolling happens.
                    int position = CollectionUtil.indexOf(styleAdapter.getItems(),
                            t -> item.equals(t));
                    if (position != -1) {
                        styleLayoutManager.scrollToPosition(position);
                        int classPosition = titleAdapter.findTitleIndex(position);
                        // A negative title index means no title was found for that style position,
                        // so the title row is left as it is.
                        if (classPosition >= 0) {
                            classLayoutManager.scrollToPosition(classPosition);
                            titleAdapter.toggleTitle(classPosition);
                        }
                    }
                });
            }
        } else {
            // Without a start item the range is set here; resetSeekBarState below sets the same
            // 0..100 range in both cases.
            setSeekBarRange(0, 100);
        }
        // These run at once, before the posted block, so they reflect the selection that the
        // adapter holds at attach time.
        updateVipBanner();
        resetSeekBarState();
    }

    @Override
    protected View createExpendedView() {
        // Builds the expanded panel, attaches the prebuilt adapters and layout managers to both
        // lists, then syncs the selection, recover button, seek bar and banner with the manager.
        View rootView = mActivity.getLayoutInflater().inflate(R.layout.layout_makeup_style_control, null);
        RecyclerView titleRecycler = rootView.findViewById(R.id.style_class_recycler);
        titleRecycler.setAdapter(titleAdapter);
        titleRecycler.setLayoutManager(classLayoutManager);

        styleRecycler = rootView.findViewById(R.id.style_recycler);
        styleRecycler.setLayoutManager(styleLayoutManager);
        // Spacing is 3dp, with twice that (6dp) passed for the two edge values of the decoration.
        int spacing = DimenUtil.dpToPx(mActivity, 3.0F);
        styleRecycler.addItemDecoration(new ItemSpacingDecoration(spacing, true, false, spacing * 2, spacing * 2));
        styleRecycler.setAdapter(styleAdapter);
        styleRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The result is -1 when no item is fully visible; the change check keeps the title
                // row from being updated on every scrolled pixel.
                int firstVisiblePosition = styleLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (lastFirstVisiblePosition != firstVisiblePosition) {
                    lastFirstVisiblePosition = firstVisiblePosition;
                    int classPosition;
                    // Once the list can't scroll further right, the last title is chosen, since
                    // the last category's first item may never become the first fully visible one;
                    // with 5 titles, reaching the end selects index 4, and an empty title list
                    // gives 0.
                    if (styleRecycler.canScrollHorizontally(1)) {
                        classPosition = titleAdapter.findTitleIndex(firstVisiblePosition);
                    } else {
                        int count = titleAdapter.getItemCount();
                        classPosition = count > 0 ? count - 1 : 0;
                    }
                    if (classPosition >= 0) {
                        classLayoutManager.scrollToCenter(classPosition);
                        titleAdapter.toggleTitle(classPosition);
                    }
                }
            }
        });

        // The adapter state is synced first because the seek bar and banner refreshes below read
        // it.
        syncSelectedEffect();
        recoverButton = rootView.findViewById(R.id.style_recover);
        // With no take button, the recover button shrinks to wrap its content.
        if (mTakeButton == null) {
            ViewGroup.LayoutParams layoutParams = recoverButton.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            recoverButton.setLayoutParams(layoutParams);
        }
        recoverButton.setOnClickListener(view -> showRecoverDialog());
        closeButton = rootView.findViewById(R.id.style_close);
        closeButton.setOnClickListener(view -> mActivity.onBackPressed());
        // resetRestoreState uses recoverButton, so it must follow the lookup above.
        resetRestoreState();
        resetSeekBarState();
        updateVipBanner();
        return rootView;
    }

    /**
     * ClickGuard decides whether this tap is allowed. Confirming dismisses every common dialog,
     * clears all effects through the manager, then refreshes the banner, seek bar and recover
     * button.
     */
    private void showRecoverDialog() {
        if (ClickGuard.isAllowed()) {
            CommenMaterialDialog.Params params = DialogBuilders.createDialogParams(mActivity);
            params.message = mActivity.getString(R.string.recover_tip);
            params.title = mActivity.getString(R.string.recover);
            params.positiveText = mActivity.getString(R.string.confirm);
            params.negativeText = mActivity.getString(R.string.cancel);
            params.positiveListener = (dialog, which) -> {
                CommenBaseDialog.dismissAll();
                makeupManager.reset();
                updateVipBanner();
                resetSeekBarState();
                resetRestoreState();
            };
            CommenMaterialDialog.showCommenDialog(mActivity, params);
        }
    }

    @Override
    protected void onThemeChanged() {
        super.onThemeChanged();
        titleAdapter.setTheme(mTheme);
        styleAdapter.setTheme(mTheme);
    }

    private void resetRestoreState() {
        // The button is enabled only while the manager reports an active effect; recoverButton is
        // null until createExpendedView has run.
        recoverButton.setEnabled(makeupManager.hasAnyEffectActive());
    }

    @Override
    public int[] getTakeButtonLocation() {
        // The first two entries are both 48dp, the third is 8dp plus the navigation bar height,
        // and the fourth is 255.
        int[] location = new int[4];
        location[0] = DimenUtil.dpToPx(mActivity, 48.0F);
        location[1] = location[0];
        location[2] = DimenUtil.dpToPx(mActivity, 8.0F) + mNavigationHeight;
        location[3] = 255;
        return location;
    }

    @Override
    public void onActivityCreated() {
        super.onActivityCreated();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityDestroyed() {
        // Unregistering comes before the superclass teardown and pairs with the registration in
        // onActivityCreated.
        EventBus.getDefault().unregister(this);
        super.onActivityDestroyed();
    }

    @Subscribe
    public void onBillingStateChanged(BillingStateEvent vipEvent) {
        // Billing changes are ignored until the VIP banner layout exists.
        if (mVipBannerLayout == null) {
            return;
        }
        updateVipBanner();
    }

    @Subscribe
    public void onMakeupEffectItemChanged(MakeupEffectItemEvent event) {
        // Both makeup events run the same refresh, and only after the root view exists, because
        // resetRestoreState needs recoverButton.
        if (mRootView == null) {
            return;
        }
        syncSelectedEffect();
        resetSeekBarState();
        resetRestoreState();
        updateVipBanner();
    }

    @Subscribe
    public void onMakeupModuleChanged(MakeupModuleEvent event) {
        if (mRootView == null) {
            return;
        }
        syncSelectedEffect();
        resetSeekBarState();
        resetRestoreState();
        updateVipBanner();
    }

    @Override
    public void onProgressChanged(BeautySeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are sent on, so programmatic calls to setSeekBarProgress don't write
        // back into the manager.
        if (fromUser) {
            // Progress becomes a fraction of the maximum: 40 out of 100 sends 0.4.
            float mapProgress = progress / (float) seekBar.getMax();
            makeupManager.setStrength(null, mapProgress);
        }
    }

    @Override
    public void onStopTrackingTouch(BeautySeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        // A finished drag may switch an effect on or off, so the recover button is refreshed.
        resetRestoreState();
    }

    @Override
    public void reset() {
        if (mRootView != null) {
            resetRestoreState();
            resetSeekBarState();
            updateVipBanner();
        }
    }

    /**
     * The seek bar is hidden when nothing is selected, when "none" is selected or when the item
     * has no strength; otherwise progress is the item's intensity and the preset mark is its
     * default intensity, both on a fixed 0..100 range.
     */
    protected void resetSeekBarState() {
        setSeekBarRange(0, 100);
        MakeupModuleItem selectedItem = (MakeupModuleItem) styleAdapter.getState();
        boolean isVisible = selectedItem != null && !selectedItem.isNone() && !selectedItem.hasNoStrength();
        float progress = 0;
        float preset = -1;
        if (isVisible) {
            progress = selectedItem.getIntensity();
            preset = selectedItem.getDefaultIntensity();
        }
        setSeekBarVisible(isVisible);
        if (isVisible) {
            setSeekBarProgress(progress);
            setSeekBarPresetValue(preset);
        }
    }

    public void syncSelectedEffect() {
        MakeupModuleItem selected = makeupManager.getSelectedItem();
        // This is a reference comparison, so setState runs only when the manager holds a different
        // object, which may be null.
        if (styleAdapter.getState() != selected) {
            styleAdapter.setState(selected);
        }
    }

    @Override
    public void updateStrings() {
        // A non-null recoverButton means the expanded view exists, so the text views can be found
        // in mRootView.
        if (recoverButton != null) {
            TextView text1 = mRootView.findViewById(R.id.makeup_tips);
            TextView text2 = mRootView.findViewById(R.id.cancel_makeup_tips);
            text1.setText(R.string.makeup_tips);
            text2.setText(R.string.cancel_makeup_tips);
            titleAdapter.refreshLanguage();
            styleAdapter.refreshLanguage();
        }
    }

    @Override
    public void explainTag(OverlayTheme theme, Object tag, View view) {
        super.explainTag(theme, tag, view);
        if ("bottomBackground".equals(tag)) {
            view.setBackgroundColor(theme.getBackgroundColor());
        } else if ("recoverView".equals(tag)) {
            boolean darkTheme = theme.isDark();
            int textColor = theme.getContentColor(darkTheme);
            // The disabled tint is the content color at alpha 0x66 on a dark theme and 0x80 on a
            // light one, so the recover icon fades when the button is disabled.
            int disabledColor = ColorUtils.setAlphaComponent(textColor, darkTheme ? 0x66 : 0x80);
            ImageViewCompat.setImageTintList(((AppCompatImageView) view),
                    ColorUtil.createEnabledColorList(textColor, disabledColor));
        } else if ("imageView".equals(tag)) {
            ImageViewCompat.setImageTintList(((AppCompatImageView) view),
                    ColorStateList.valueOf(theme.getContentColor(theme.isDark())));
        }
    }

    @Override
    protected int getOverlayType() {
        return OVERLAY_MAKEUP_STYLE;
    }
}
