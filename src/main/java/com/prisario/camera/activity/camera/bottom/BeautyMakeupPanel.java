/*
 * Drives the camera's bottom panel for beauty, retouch and makeup through one shared list whose
 * adapter, title and decorations change with the integer mode: 0 is beauty, 1 is retouch, 2 is the
 * makeup list and 3 is the detail of one makeup item. Tab and item taps call setMode, which saves
 * the old list position, rebuilds the content in updateContentForMode and restores the scroll
 * position. The seek bar writes values into the beauty or makeup data store. EventBus events from
 * the makeup side refresh the header, seek bar, recover button and VIP banner. Registration
 * follows the activity's create and destroy calls, and most refreshes wait until
 * createExpendedView has built the views.
 */
package com.prisario.camera.activity.camera.bottom;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.camera.activity.base.App;
import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.activity.camera.adapter.BaseFuAdapter;
import com.prisario.camera.activity.camera.adapter.BeautyAdapter;
import com.prisario.camera.activity.camera.adapter.MakeupItemAdapter;
import com.prisario.camera.activity.camera.adapter.MakeupSecondItemAdapter;
import com.prisario.camera.activity.camera.adapter.MakeupThirdItemAdapter;
import com.prisario.camera.model.ui.SingleSelectGroup;
import com.prisario.camera.model.ui.TakenButton;
import com.prisario.camera.model.ui.seekbar.BeautySeekBar;
import com.prisario.camera.view.ColorSpacingDecoration;
import com.prisario.camera.view.ItemSpacingDecoration;
import com.prisario.face.entity.BeautyItem;
import com.lb.library.ViewUtil;
import com.lb.library.ClickGuard;
import com.lb.library.ColorUtil;
import com.lb.library.DimenUtil;
import com.lb.library.IntentExtras;
import com.lb.library.dialog.CommenBaseDialog;
import com.lb.library.dialog.CommenMaterialDialog;

import java.util.List;

import app.beauty.FuDataHelper;
import app.beauty.MakeupPresets;
import face.sticker.control.BeautyDataStore;
import beautydata.FuDataStore;
import billing.BillingStateEvent;
import config.AppConfig;
import app.camera.helper.DialogBuilders;
import effect.EffectMakeupItem;
import org.greenrobot.eventbus.EventBus;
import floats.FloatUtil;
import listener.ItemClickListener;
import makeup.ListItem;
import makeup.MakeupItem;
import makeup.model.MakeupModuleItem;
import makeup.model.MakeupSecondItem;
import makeupevent.MakeupEffectItemEvent;
import makeupevent.MakeupModuleEvent;
import makeupevent.MakeupSecondItemEvent;
import makeupevent.MakeupThirdItemEvent;
import params.ParamList;
import org.greenrobot.eventbus.Subscribe;
import theme.OverlayTheme;

public class BeautyMakeupPanel extends SeekBarBottomOverlay {
    private final BeautyAdapter beautyAdapter;
    private final BeautyAdapter retouchAdapter;
    private final MakeupItemAdapter makeupItemAdapter;
    private final MakeupSecondItemAdapter makeupSecondAdapter;
    private final MakeupThirdItemAdapter makeupThirdAdapter;
    private RecyclerView recyclerView;
    private AppCompatImageView closeButton;
    private TextView beautyTab1;
    private TextView beautyTab2;
    private TextView beautyTab3;
    private TextView customTitle;
    private ViewFlipper titleFlipper;
    private ViewFlipper contentFlipper;
    private SingleSelectGroup modeGroup;
    private AppCompatImageView recoverButton;
    private AppCompatImageView noneButton;
    /**
     * Current mode, 0 to 3 as in the overview. It can be set before any view exists and is applied
     * at the next attach.
     */
    private int mode = 0;
    /**
     * Shared by the beauty and retouch adapters. The current mode picks which adapter is changed,
     * and tapping the selected item again clears the selection.
     */
    private final ItemClickListener beautyItemListener = new ItemClickListener() {

        @Override
        public void onItemClick(Object item, View view, int position) {
            BeautyItem beautyItem = (BeautyItem) item;
            BaseFuAdapter adapter = (mode == 0 ? beautyAdapter : retouchAdapter);
            if (adapter.getState() == beautyItem) {
                adapter.setState(null);
            } else {
                adapter.setState(beautyItem);
            }

            // The seek bar appears only while an item is selected, so it has to be re-evaluated
            // after every toggle.
            resetSeekBarState();
        }
    };
    private final BeautyDataStore beautyDataStore;
    /**
     * A field initializer runs after the superclass constructor, so mDataForPage is already set
     * when the makeup store is fetched here.
     */
    private final FuDataStore makeupDataStore = FuDataHelper.getInstance().getMakeupDataStore(mDataForPage);
    private final ScrollPositionStore scrollHelper;
    /**
     * The checked id is passed straight to setMode, so the tab ids must equal modes 0, 1 and 2.
     */
    private final SingleSelectGroup.OnSingleSelectListener modeSelectListener = new SingleSelectGroup.OnSingleSelectListener() {

        @Override
        public boolean onInterceptSelect(ViewGroup group, View itemView, int checkedId) {
            return false;
        }

        @Override
        public void onSelected(ViewGroup group, View itemView, int checkedId) {
            setMode(checkedId);
        }
    };
    /**
     * The tapped item is stored before branching, because mode 3 reads makeupItemAdapter's state
     * to build its title and second-level list. The reset entry asks for confirmation instead of
     * opening a detail.
     */
    private final ItemClickListener makeupItemListener = new ItemClickListener() {

        @Override
        public void onItemClick(Object item, View v, int position) {
            MakeupItem makeupItem = (MakeupItem) item;
            makeupItemAdapter.setState(makeupItem);
            if (makeupItem.isReset()) {
                confirmRemoveMakeup();
            } else {
                setMode(3);
            }
        }
    };
    /**
     * Applies the tapped style to the current makeup item. Nothing happens if no makeup item is
     * selected.
     */
    private final ItemClickListener makeupSecondListener = new ItemClickListener() {

        @Override
        public void onItemClick(Object item, View view, int position) {
            MakeupSecondItem secondItem = (MakeupSecondItem) item;
            MakeupItem currentItem = makeupItemAdapter.getState();
            if (currentItem != null) {
                makeupDataStore.applyMakeupCombo(currentItem, secondItem);
            }
        }
    };
    /**
     * Handles a tap on a colour for the current makeup item.
     */
    private final ItemClickListener makeupThirdListener = new ItemClickListener() {

        @Override
        public void onItemClick(Object item, View view, int position) {
            ListItem thirdItem = (ListItem) item;
            MakeupItem currentMakeup = makeupItemAdapter.getState();
            // When no real style is selected, getSelectionState supplies the list's second entry
            // and flags it as chosen automatically.
            ParamList selectionState = getSelectionState();
            boolean autoSelected = (Boolean) selectionState.get(0);
            MakeupSecondItem secondItem = (MakeupSecondItem) selectionState.get(1);
            if (currentMakeup == null || secondItem == null || secondItem.isNone()) {
                return;
            }
            // An automatically chosen style is applied first, so the colour has a style to attach
            // to.
            if (autoSelected) {
                makeupDataStore.applyMakeupCombo(currentMakeup, secondItem);
            }
            // Tapping the colour that is already active does nothing, unless the style was just
            // applied automatically.
            if (!autoSelected && secondItem.getSelected() == thirdItem) {
                return;
            }
            makeupDataStore.applyMakeupThird(currentMakeup, secondItem, thirdItem);
            resetRestoreState();
            String tip = thirdItem.getDescription(mActivity);
            if (tip != null) {
                mActivity.showDescription(tip);
            }
            makeupThirdAdapter.setState(thirdItem);
        }
    };

    /**
     * Only adapters and stores are created here. Views come later from createExpendedView. Beauty
     * adapter type 0 and retouch adapter type 1 match the beauty store types read in
     * createExpendedView.
     */
    public BeautyMakeupPanel(BaseActivity activity, CameraBottomController controller, TakenButton takenButton) {
        super(activity, controller, takenButton);
        LayoutInflater inflater = mActivity.getLayoutInflater();
        beautyAdapter = new BeautyAdapter(inflater, 0, beautyItemListener);
        retouchAdapter = new BeautyAdapter(inflater, 1, beautyItemListener);
        makeupItemAdapter = new MakeupItemAdapter(inflater, makeupItemListener);
        makeupSecondAdapter = new MakeupSecondItemAdapter(inflater, makeupSecondListener);
        makeupThirdAdapter = new MakeupThirdItemAdapter(inflater, makeupThirdListener);
        beautyDataStore = FuDataHelper.getInstance().getBeautyDataStore(mDataForPage);
        scrollHelper = new ScrollPositionStore();
    }

    /**
     * Swaps the shared list's adapter and title for a mode, then refreshes the dependent controls.
     */
    private void updateContentForMode(int mode) {
        recyclerView.stopScroll();
        // The close icon is reset on every call, and only mode 3 replaces it with a back arrow.
        closeButton.setImageResource(R.drawable.vector_bottom_overlay_close);

        // Only mode 3 adds a decoration, so removing the first one stops spacing from piling up
        // when mode 3 is entered again.
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        MakeupItem makeupItem = makeupItemAdapter.getState();
        int titleChild = 0;
        int spacing = DimenUtil.dpToPx(mActivity, 3);
        switch (mode) {
            case 0:
                beautyAdapter.saveScrollPosition(recyclerView);
                recyclerView.setAdapter(beautyAdapter);
                break;
            case 1:
                retouchAdapter.saveScrollPosition(recyclerView);
                recyclerView.setAdapter(retouchAdapter);
                break;
            case 2:
                recyclerView.setAdapter(makeupItemAdapter);
                break;
            case 3:
                // Without a selected makeup item, mode 3 cannot be built, and every refresh below
                // is skipped.
                if (makeupItem == null) {
                    return;
                }
                titleChild = 1;
                closeButton.setImageResource(R.drawable.vector_cosmetic_item_back);
                customTitle.setText(makeupItem.getName(mActivity));
                recyclerView.addItemDecoration(new ItemSpacingDecoration(spacing, true, false, spacing, spacing));
                makeupSecondAdapter.setItems(makeupItem.getItems());
                makeupSecondAdapter.setState(makeupItem.getSelectedItem());
                recyclerView.setAdapter(makeupSecondAdapter);
                updateNoneButtonState();
                break;
            default:
                return;
        }
        // Title child 0 shows the tabs and child 1 shows the makeup item's own title. The flipper
        // is changed only when needed.
        if (titleChild != titleFlipper.getDisplayedChild()) {
            titleFlipper.setDisplayedChild(titleChild);
        }

        resetRestoreState();
        updateRecoverVisibility();
        updateHeaderView();
        resetSeekBarState();
        updateVipBanner();
    }

    /**
     * Disables the "none" button when no makeup item is selected, or when its selection is already
     * the remove combo.
     */
    private void updateNoneButtonState() {
        MakeupItem makeupItem = makeupItemAdapter.getState();
        if (makeupItem != null) {
            noneButton.setEnabled(makeupItem.getSelectedItem() != MakeupPresets.removeCombo);
        } else {
            noneButton.setEnabled(false);
        }
    }

    /**
     * Restores the saved list position for modes 0 and 1 always, and for mode 2 only when
     * preferCurrentSelection is false. Mode 3 is never restored.
     */
    private void applyScrollState(boolean preferCurrentSelection) {
        if (mode == 2) {
            if (!preferCurrentSelection) {
                scrollHelper.restorePosition(recyclerView, mode);
            }
        } else if (mode == 0 || mode == 1) {
            scrollHelper.restorePosition(recyclerView, mode);
        }
    }

    /**
     * Before the views exist, only the mode is stored, and attachToWindow applies it later.
     */
    private void setMode(int newMode) {
        if (recyclerView == null) {
            mode = newMode;
            return;
        }
        // The position is saved under the old mode before that mode is overwritten. Mode 3's list
        // is never saved.
        if (mode != 3) {
            scrollHelper.savePosition(recyclerView, mode);
        }
        mode = newMode;
        updateContentForMode(newMode);
        applyScrollState(false);
    }

    /**
     * Sets up the horizontal colour row below the header, with 9dp spacing, bound to the
     * third-level adapter.
     */
    private void setupColorList(View rootView) {
        RecyclerView colorRecyclerView = rootView.findViewById(R.id.recycler_makeup_color);
        int spacing = DimenUtil.dpToPx(mActivity, 9);
        colorRecyclerView.addItemDecoration(new ColorSpacingDecoration(spacing, 0));
        colorRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        colorRecyclerView.setAdapter(makeupThirdAdapter);
    }

    /**
     * ClickGuard throttles repeated taps. On confirm, every makeup layer is removed and all
     * adapters and controls are refreshed.
     */
    private void confirmRemoveMakeup() {
        if (!ClickGuard.isAllowed()) {
            return;
        }
        CommenMaterialDialog.Params builder = DialogBuilders.createDialogParams(mActivity);
        builder.message = mActivity.getString(R.string.beauty_makeup_remove_tip);
        builder.title = mActivity.getString(R.string.beauty_remove);
        builder.positiveText = mActivity.getString(R.string.confirm);
        builder.negativeText = mActivity.getString(R.string.cancel);
        builder.positiveListener = (dialog, which) -> {
            CommenBaseDialog.dismissAll();
            makeupDataStore.removeAllMakeup();
            clearAdapters();
            resetSeekBarState();
            resetRestoreState();
        };
        CommenMaterialDialog.showCommenDialog(mActivity, builder);
    }

    /**
     * In modes 0 and 1, recover is enabled when the adapter reports an unselected item. In modes 2
     * and 3 it depends on whether the makeup store has changes.
     */
    private void resetRestoreState() {
        if (mode == 0) {
            ViewUtil.setEnabled(recoverButton, beautyAdapter.hasUnselectedItem());
        } else if (mode == 1) {
            ViewUtil.setEnabled(recoverButton, retouchAdapter.hasUnselectedItem());
        } else {
            recoverButton.setEnabled(makeupDataStore.hasChanges());
        }
    }

    /**
     * Example: in mode 2 with a makeup layer, content child 0 shows and recover is visible. In
     * mode 3 with a layer, recover is invisible. Without a layer, child 1 shows and recover is
     * invisible.
     */
    private void updateRecoverVisibility() {
        boolean isBeautyMode = mode == 0 || mode == 1;
        boolean isDefaultMode = isBeautyMode;
        int contentChild = 0;
        if (!isBeautyMode) {
            if (makeupDataStore.hasMakeupLayer()) {
                isDefaultMode = mode != 3;
            } else {
                contentChild = 1;
                isDefaultMode = false;
            }
        }
        if (contentChild != contentFlipper.getDisplayedChild()) {
            contentFlipper.setDisplayedChild(contentChild);
        }
        ViewUtil.setInvisible(recoverButton, !isDefaultMode);
    }

    /**
     * Asks all five adapters to re-read their state from the data.
     */
    private void clearAdapters() {
        beautyAdapter.refreshState();
        retouchAdapter.refreshState();
        makeupSecondAdapter.refreshState();
        makeupItemAdapter.refreshState();
        makeupThirdAdapter.refreshState();
    }

    /**
     * The colour header appears only in mode 3 when the effective style has colours. The
     * highlighted colour is the one at its colour index.
     */
    private void updateHeaderView() {
        if (mode != 3) {
            mHeaderView.setVisibility(View.GONE);
            return;
        }
        // This uses getSelectionState, so the automatically chosen style supplies the colours
        // while "none" is selected.
        MakeupSecondItem secondItem = (MakeupSecondItem) getSelectionState().get(1);
        if (secondItem != null && secondItem.hasThirdItems()) {
            List<ListItem> thirdList = secondItem.getColors();
            makeupThirdAdapter.setItems(thirdList);
            makeupThirdAdapter.setState(thirdList.get(secondItem.getColorIndex()));
            mHeaderView.setVisibility(View.VISIBLE);
        } else {
            mHeaderView.setVisibility(View.GONE);
            makeupThirdAdapter.setItems(null);
        }
    }

    /**
     * The banner shows only for users who are not VIP, in mode 3, when the selected style is
     * marked VIP.
     */
    private void updateVipBanner() {
        boolean showBanner;
        if (AppConfig.isVip() || mode != 3) {
            showBanner = false;
        } else {
            MakeupSecondItem secondItem = makeupSecondAdapter.getState();
            showBanner = secondItem != null && secondItem.isVip();
        }
        setVipBannerShown(showBanner);
    }

    /**
     * Confirms and then resets only the current category: beauty type 0, retouch type 1, or all
     * makeup in modes 2 and 3.
     */
    private void confirmRecover() {
        if (!ClickGuard.isAllowed()) {
            return;
        }
        CommenMaterialDialog.Params builder = DialogBuilders.createDialogParams(mActivity);
        builder.message = mActivity.getString(R.string.recover_tip);
        builder.title = mActivity.getString(R.string.recover);
        builder.positiveText = mActivity.getString(R.string.confirm);
        builder.negativeText = mActivity.getString(R.string.cancel);
        builder.positiveListener = (dialog, which) -> {
            CommenBaseDialog.dismissAll();
            if (mode == 0) {
                beautyDataStore.resetType(0);
                beautyAdapter.refreshState();
            } else if (mode == 1) {
                beautyDataStore.resetType(1);
                retouchAdapter.refreshState();
            } else {
                makeupDataStore.resetMakeup();
                clearAdapters();
            }
            resetSeekBarState();
            resetRestoreState();
            updateVipBanner();
        };
        CommenMaterialDialog.showCommenDialog(mActivity, builder);
    }

    /**
     * Returns [Boolean automatic, MakeupSecondItem style]. Example: items [none, A, B]. With
     * nothing or "none" selected the result is [true, A], and with B selected it is [false, B].
     * With "none" selected and one item or fewer, the result is [false, current], which may be
     * null or "none".
     */
    private ParamList getSelectionState() {
        ParamList state = new ParamList(2);
        MakeupSecondItem currentSecond = makeupSecondAdapter.getState();
        boolean usePresetSelection = currentSecond == null || currentSecond.isNone();
        if (usePresetSelection) {
            List<MakeupSecondItem> items = makeupSecondAdapter.getItems();
            if (items != null && items.size() > 1) {
                state.set(0, true);
                state.set(1, items.get(1));
                return state;
            }
        }

        state.set(0, false);
        state.set(1, currentSecond);
        return state;
    }

    /**
     * Maps type 15 to mode 1, type 13 to mode 2 and any other type to mode 0. It only stores the
     * mode, and the views follow at the next attachToWindow.
     */
    public void setModeByType(int type) {
        int newMode = 0;
        if (type == 15) {
            newMode = 1;
        } else if (type == 13) {
            newMode = 2;
        }
        if (mode != newMode) {
            mode = newMode;
        }
    }

    /**
     * Attaches the panel and rebuilds it for the stored mode.
     */
    @Override
    public void attachToWindow(FrameLayout parent, boolean anim) {
        super.attachToWindow(parent, anim);
        // In modes 0 and 1, the seek bar is shown at once if an item is already selected.
        if (mode == 0) {
            if (beautyAdapter.getState() != null) {
                setSeekBarVisible(true);
            }
        } else if (mode == 1) {
            if (retouchAdapter.getState() != null) {
                setSeekBarVisible(true);
            }
        } else {
            // If an EffectMakeupItem was passed under "KEY_START_FOR_EFFECT", module 1 is
            // selected. The makeup item with the same id is then made current, and its detail mode
            // opens.
            MakeupItem effectItem = IntentExtras.get("KEY_START_FOR_EFFECT", false) instanceof EffectMakeupItem ? (EffectMakeupItem) IntentExtras.get("KEY_START_FOR_EFFECT", true) : null;
            if (effectItem != null) {
                makeupDataStore.setModule((MakeupModuleItem) makeupDataStore.getModules().get(1));
                String targetId = effectItem.getId();
                for (MakeupItem item : makeupItemAdapter.getItems()) {
                    if (targetId.equals(item.getId())) {
                        makeupItemAdapter.setState(item);
                    }
                }
                setMode(3);
            } else {
                setSeekBarRange(0, 100);
                applyScrollState(true);
            }
        }
        // Mode 3 belongs to the makeup tab, so the tab index is capped at 2.
        modeGroup.setSelectIndex(Math.min(mode, 2));
        updateContentForMode(mode);
        resetSeekBarState();
        updateVipBanner();
    }

    /**
     * In mode 3, back returns to the makeup list and consumes the press. Otherwise the superclass
     * decides.
     */
    @Override
    public boolean canBack() {
        if (mode == 3) {
            setMode(2);
            return false;
        }
        return super.canBack();
    }

    /**
     * Builds the panel's views, fills the beauty, retouch and makeup adapters from the stores and
     * wires the listeners. From here on recyclerView is non-null, so setMode does the full
     * rebuild.
     */
    @Override
    protected View createExpendedView() {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_beauty_control, null);

        titleFlipper = view.findViewById(R.id.makeup_title_flipper);
        customTitle = view.findViewById(R.id.custom_title);

        beautyTab1 = view.findViewById(R.id.beauty_tab_1);
        beautyTab2 = view.findViewById(R.id.beauty_tab_2);
        beautyTab3 = view.findViewById(R.id.beauty_tab_3);
        beautyTab1.setText(R.string.camera_beauty);
        beautyTab2.setText(R.string.camera_retouch);
        beautyTab3.setText(R.string.camera_makeup);

        recyclerView = view.findViewById(R.id.beauty_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));

        beautyAdapter.setItems(beautyDataStore.getBeautyItems(0));
        retouchAdapter.setItems(beautyDataStore.getBeautyItems(1));
        makeupItemAdapter.setItems(makeupDataStore.getMakeupItems());

        contentFlipper = view.findViewById(R.id.makeup_content_flipper);

        modeGroup = view.findViewById(R.id.beauty_select_group);
        modeGroup.setSelectIndex(Math.min(mode, 2));
        modeGroup.setOnSingleSelectListener(modeSelectListener);

        // Each tab gets an equal share of the screen width at minimum
        int count = modeGroup.getChildCount();
        int width = App.screenWidth / count;
        for (int i = 0; i < count; i++) {
            View childAt = modeGroup.getChildAt(i);
            childAt.setMinimumWidth(width);
        }

        setupColorList(view);

        recoverButton = view.findViewById(R.id.beauty_recover);
        // With no take button, the recover button shrinks to wrap its content.
        if (mTakeButton == null) {
            ViewGroup.LayoutParams layoutParams = recoverButton.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            recoverButton.setLayoutParams(layoutParams);
        }
        recoverButton.setOnClickListener(v -> confirmRecover());
        closeButton = view.findViewById(R.id.beauty_close);
        // Close sends a back press, which goes through canBack, so in mode 3 it acts as the back
        // arrow.
        closeButton.setOnClickListener(v -> mActivity.onBackPressed());

        view.findViewById(R.id.custom_makeup_tips).setOnClickListener(v -> makeupDataStore.openCustomTips());
        noneButton = view.findViewById(R.id.makeup_none);
        // "None" applies the remove combo to the current makeup item's style.
        noneButton.setOnClickListener(v -> {
            MakeupItem makeupItem = makeupItemAdapter.getState();
            if (makeupItem != null) {
                makeupDataStore.applyMakeupCombo(makeupItem, MakeupPresets.removeCombo);
            }
        });

        updateVipBanner();
        resetRestoreState();
        return view;
    }

    @Override
    protected int getOverlayType() {
        return OVERLAY_BEAUTY;
    }

    /**
     * Colours views by their layout tag after the superclass has handled them.
     */
    @Override
    public void explainTag(OverlayTheme theme, Object tag, View view) {
        super.explainTag(theme, tag, view);
        if ("bottomBackground".equals(tag)) {
            view.setBackgroundColor(theme.getBackgroundColor());
        } else if ("selectItem".equals(tag)) {
            TextView tv = (TextView) view;
            tv.setTextColor(ColorUtil.createSelectedColorList(theme.getContentColor(theme.isDark()), theme.getAccentColor()));
        } else if ("dividerView".equals(tag)) {
            view.setBackgroundColor(theme.getDividerColor(theme.isDark()));
        } else if ("beautyDivider".equals(tag)) {
            // The beauty divider uses the line colour for the opposite of the theme's darkness.
            view.setBackgroundColor(theme.getLineColor(!theme.isDark()));
        } else if ("recoverView".equals(tag)) {
            AppCompatImageView iv = (AppCompatImageView) view;
            boolean dark = theme.isDark();
            int baseColor = theme.getContentColor(dark);
            // The second colour is the content colour at alpha 0x66 (102/255, about 40%) on dark
            // themes, or 0x80 (128/255, about 50%) on light ones. Both go into an enabled-state
            // list, so enabled and disabled states differ.
            int selectedColor = ColorUtils.setAlphaComponent(baseColor, dark ? 0x66 : 0x80);
            ImageViewCompat.setImageTintList(iv, ColorUtil.createEnabledColorList(baseColor, selectedColor));
        } else if ("imageView".equals(tag)) {
            ImageView iv = (ImageView) view;
            int color = theme.getContentColor(theme.isDark());
            ImageViewCompat.setImageTintList(iv, ColorStateList.valueOf(color));
        } else if ("textView".equals(tag)) {
            TextView tv = (TextView) view;
            boolean dark = theme.isDark();
            int baseColor = theme.getContentColor(dark);
            int selectedColor = ColorUtils.setAlphaComponent(baseColor, dark ? 0x66 : 0x80);
            tv.setTextColor(ColorUtil.createEnabledColorList(baseColor, selectedColor));
        }
    }

    @Override
    public int[] getTakeButtonLocation() {
        return new int[]{
                DimenUtil.dpToPx(mActivity, 48),
                DimenUtil.dpToPx(mActivity, 48),
                mNavigationHeight + DimenUtil.dpToPx(mActivity, 8),
                255
        };
    }

    @Override
    public void onActivityCreated() {
        super.onActivityCreated();
        // Registration here is paired with the unregister in onActivityDestroyed, so the
        // subscribers below receive events only between these calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityDestroyed() {
        EventBus.getDefault().unregister(this);
        super.onActivityDestroyed();
    }

    /**
     * The banner is refreshed only once its layout exists.
     */
    @Subscribe
    public void onBillingStateChanged(BillingStateEvent event) {
        if (mVipBannerLayout != null) {
            updateVipBanner();
        }
    }

    /**
     * Each makeup event handler returns early until the root view has been built.
     */
    @Subscribe
    public void onMakeupEffectItemChanged(MakeupEffectItemEvent event) {
        if (mRootView == null) {
            return;
        }
        makeupItemAdapter.refreshState();
        updateRecoverVisibility();
        updateHeaderView();
        resetSeekBarState();
        resetRestoreState();
        updateVipBanner();
    }

    @Subscribe
    public void onMakeupModuleChanged(MakeupModuleEvent event) {
        if (mRootView == null) {
            return;
        }
        updateRecoverVisibility();
        updateHeaderView();
        resetSeekBarState();
        resetRestoreState();
        updateVipBanner();
    }

    @Subscribe
    public void onMakeupSecondItemChanged(MakeupSecondItemEvent event) {
        if (mRootView == null) {
            return;
        }
        // The adapter is moved to the style carried by the event, and everything that depends on
        // it, including the "none" button, is refreshed.
        makeupSecondAdapter.setState(event.getSecondItem());
        clearAdapters();
        updateHeaderView();
        resetSeekBarState();
        resetRestoreState();
        updateNoneButtonState();
        updateVipBanner();
    }

    @Subscribe
    public void onMakeupThirdItemChanged(MakeupThirdItemEvent event) {
        if (mRootView == null) {
            return;
        }
        clearAdapters();
    }

    /**
     * Changes made in code are ignored, so setting progress while refreshing does not write back
     * into the stores.
     */
    @Override
    public void onProgressChanged(BeautySeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        // Example: progress 40 with max 100 gives 0.4, used as the makeup intensity. Beauty and
        // retouch store the bar's own getProgressF value instead.
        float progressRatio = progress / (float) seekBar.getMax();
        if (mode == 3) {
            makeupDataStore.setMakeupIntensity(makeupItemAdapter.getState(), progressRatio);
        } else if (mode == 0) {
            BeautyItem beautyItem = beautyAdapter.getState();
            if (beautyItem != null) {
                beautyDataStore.setBeautyValue(beautyItem.getKey(), seekBar.getProgressF());
            }
            // The "state" payload redraws only the changed item.
            beautyAdapter.notifyItemChanged(beautyAdapter.getItems().indexOf(beautyItem), "state");
        } else if (mode == 1) {
            BeautyItem retouchItem = retouchAdapter.getState();
            if (retouchItem != null) {
                beautyDataStore.setBeautyValue(retouchItem.getKey(), seekBar.getProgressF());
            }
            retouchAdapter.notifyItemChanged(retouchAdapter.getItems().indexOf(retouchItem), "state");
        }
    }

    @Override
    public void onStopTrackingTouch(BeautySeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        // Recover is re-checked once the drag ends, not on every progress tick.
        resetRestoreState();
    }

    @Override
    protected void onThemeChanged() {
        super.onThemeChanged();
        beautyAdapter.setTheme(mTheme);
        retouchAdapter.setTheme(mTheme);
        makeupItemAdapter.setTheme(mTheme);
        makeupSecondAdapter.setTheme(mTheme);
        makeupThirdAdapter.setTheme(mTheme);
    }

    /**
     * Clears the beauty and retouch selections only. Makeup stays as it is.
     */
    @Override
    public void reset() {
        if (mRootView == null) {
            return;
        }
        beautyAdapter.setState(null);
        retouchAdapter.setState(null);
        resetRestoreState();
        resetSeekBarState();
        updateVipBanner();
    }

    /**
     * Example: a beauty item whose base value is 0.5 gets the range -50 to 50, and any other gets
     * 0 to 100. Mode 2 always hides the bar. Mode 3 shows it for any selected style other than
     * "none", using that style's intensity and default.
     */
    protected void resetSeekBarState() {
        boolean visible = false;
        float presetProgress = -1;
        float intensity = 0;

        if (mode == 0 || mode == 1) {
            BaseFuAdapter adapter = mode == 0 ? beautyAdapter : retouchAdapter;
            BeautyItem beautyItem = (BeautyItem) adapter.getState();
            visible = beautyItem != null;
            if (visible) {
                if (FloatUtil.isEqual(beautyItem.getBaseValue(), 0.5f)) {
                    setSeekBarRange(-50, 50);
                } else {
                    setSeekBarRange(0, 100);
                }
                presetProgress = beautyItem.getPresetValue();
                intensity = beautyItem.getProgress();
            }
        } else if (mode != 2) {
            setSeekBarRange(0, 100);
            MakeupSecondItem item = makeupSecondAdapter.getState();
            visible = item != null && !item.isNone();
            if (visible) {
                intensity = item.getIntensity();
                presetProgress = item.getDefaultIntensity();
            }
        }

        setSeekBarVisible(visible);
        if (visible) {
            setSeekBarProgress(intensity);
            setSeekBarPresetValue(presetProgress);
        }
    }

    @Override
    public void updateStrings() {
        // A null recover button means the views have not been built, so there is nothing to
        // relabel.
        if (recoverButton == null) {
            return;
        }
        beautyTab1.setText(R.string.camera_beauty);
        beautyTab2.setText(R.string.camera_retouch);
        beautyTab3.setText(R.string.camera_makeup);
        TextView makeupTips = mRootView.findViewById(R.id.makeup_tips);
        TextView cancelMakeupTips = mRootView.findViewById(R.id.cancel_makeup_tips);
        makeupTips.setText(R.string.makeup_tips);
        cancelMakeupTips.setText(R.string.cancel_makeup_tips);
        beautyAdapter.refreshLanguage();
        retouchAdapter.refreshLanguage();
        makeupItemAdapter.refreshLanguage();
        makeupSecondAdapter.refreshLanguage();
        makeupThirdAdapter.refreshLanguage();
    }
}
