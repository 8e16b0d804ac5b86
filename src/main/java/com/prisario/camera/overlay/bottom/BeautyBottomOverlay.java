/*
 * Builds and drives the beauty panel of the camera's bottom overlay. Three tabs map to beauty
 * types 0, 1 and 4: the first two list adjustable beauty items, and the third lists cosmetic
 * groups that each open a second row of cosmetic items. Selections from the tab group, both
 * adapters, the seekbar and the event bus are written into CameraSettings. After each change,
 * resetSeekBarState and resetRestoreState recompute the seekbar and the recover button from the
 * adapters and the settings. The cosmetic group list arrives through a loader callback; until
 * then, cosmetic group taps return early and the recover button stays hidden on that tab. Most
 * handlers use the views and adapters directly, so createExpendedView must have run before they
 * fire.
 */
package com.prisario.camera.overlay.bottom;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.StickerGroup;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.face.entity.BeautyItem;
import com.prisario.face.entity.StickerItem;
import com.prisario.camera.overlay.adapter.BeautyAdapter;
import com.prisario.camera.overlay.adapter.CosmeticItemAdapter;
import com.prisario.camera.model.CameraSettings;
import com.prisario.camera.model.ui.OperationItemView;
import com.prisario.camera.model.ui.SingleSelectGroup;
import com.prisario.camera.model.ui.seekbar.BeautySeekBar;
import com.lb.library.ViewUtil;
import com.lb.library.dialog.CommenBaseDialog;
import com.lb.library.dialog.CommenMaterialDialog;
import com.lb.library.ResourceUtil;
import com.lb.library.DimenUtil;
import com.lb.library.ObjectUtil;
import com.lb.library.ColorUtil;

import app.camera.helper.DialogBuilders;

import org.greenrobot.eventbus.Subscribe;

import theme.OverlayTheme;

import java.util.List;
import java.util.Map;

import v3.GroupConfigLoader;

/**
 * Implements four listener interfaces so that one object receives tab switches, beauty item taps,
 * button clicks and cosmetic item taps.
 */
public class BeautyBottomOverlay extends BaseExpandBottomOverlay
        implements SingleSelectGroup.OnSingleSelectListener, BeautyAdapter.OnItemSelectListener, View.OnClickListener,
        CosmeticItemAdapter.OnItemSelectListener {
    /**
     * Selected tab index; getBeautyTypeAtIndex turns it into the adapter's beauty type, and it
     * also keys the per-page state in mBeautyViewState.
     */
    private int mCurrentPage;

    private RecyclerView mRecyclerView, mCosmeticRecyclerView;
    private BeautyAdapter mBeautyAdapter;
    private SingleSelectGroup mSingleSelectGroup;
    /**
     * Remembers, per tab index, the selected item and the list's scroll position, so that
     * switching tabs can restore them.
     */
    private final BeautyViewState mBeautyViewState = new BeautyViewState();
    private OperationItemView mRecoverView;

    /**
     * mGroupLayout holds the beauty or cosmetic group row and mItemLayout holds one group's
     * cosmetic items; the code shows one and hides the other, and isMakeupItemMode reads
     * mItemLayout's visibility.
     */
    private View mGroupLayout, mItemLayout;
    private OperationItemView mMakeupStateView;
    /**
     * Adapter for the items of mCurrentCosmeticGroup; it is null until a group is first opened,
     * and it is rebuilt only when a different group is opened.
     */
    private CosmeticItemAdapter makeupItemAdapter;
    /**
     * Set by loadCosmeticConfig's callback and null until then; onBeautySelected and
     * resetRestoreState check for that case.
     */
    private List<StickerGroup> cosmeticGroupList;
    /**
     * The opened cosmetic group; it is compared with equals to detect a reopened group, and
     * recovery clears it.
     */
    private BeautyItem mCurrentCosmeticGroup;

    public BeautyBottomOverlay(BaseActivity activity, CameraBottomController overlayManager) {
        super(activity, overlayManager);
        // Starts on the first tab until setCurrentPage or a tab selection changes it.
        mCurrentPage = 0;
    }


    /**
     * Requests the "cosmetic" group config. The callback acts only on code 1, storing the data as
     * the group list and refreshing the recover button; codes 0, -1 and any other code are
     * ignored, so the list stays as it was.
     */
    private void loadCosmeticConfig() {
        GroupConfigLoader.load(mActivity, "cosmetic", (item) -> {
            int taskState = item.getCode();
            switch (taskState) {
                case 1:
                    // Unchecked cast; the callback data is taken to be a list of StickerGroup.
                    cosmeticGroupList = (List<StickerGroup>) item.getData();
                    resetRestoreState();
                    break;
                case 0:
                case -1:
                default:
                    break;
            }
        });
    }

    /**
     * Maps a tab index to a beauty type: 0 to 0, 1 to 1, 2 to 4, and any other index falls back to
     * 0.
     */
    private int getBeautyTypeAtIndex(int index) {
        return index == 2 ? 4 : index == 1 ? 1 : 0;
    }

    @Override
    protected View createExpendedView() {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        // Inflated with a null root, so the root element's layout params are not applied here.
        View view = inflater.inflate(R.layout.layout_beauty_control_tu, null);
        mRecoverView = view.findViewById(R.id.beauty_recover);
        mRecoverView.setOnClickListener(this);

        mRecyclerView = view.findViewById(R.id.beauty_recycler);
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mBeautyAdapter = new BeautyAdapter(inflater);
        // The adapter starts on the current page's type, which setCurrentPage may have set before
        // the view was built.
        mBeautyAdapter.setBeautyType(getBeautyTypeAtIndex(mCurrentPage));
        mBeautyAdapter.setOnItemSelectListener(this);
        mRecyclerView.setAdapter(mBeautyAdapter);

        mSingleSelectGroup = view.findViewById(R.id.beauty_select_group);
        // The index is set before the listener is registered, so this initial selection cannot
        // reach onSelected.
        mSingleSelectGroup.setSelectIndex(mCurrentPage);
        mSingleSelectGroup.setOnSingleSelectListener(this);

        // Without a take-picture button, the space reserved for it is removed.
        if (getTakenButton() == null) {
            View space = view.findViewById(R.id.take_button_space);
            space.setVisibility(View.GONE);
        }

        mCosmeticRecyclerView =
                view.findViewById(R.id.makeup_item_recycler);
        LinearLayoutManager itemLayoutManager =
                new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false);
        mCosmeticRecyclerView.setLayoutManager(itemLayoutManager);

        mGroupLayout = view.findViewById(R.id.beauty_group_layout);
        mItemLayout = view.findViewById(R.id.makeup_item_layout);
        mMakeupStateView = view.findViewById(R.id.makeup_state);
        mMakeupStateView.setOnClickListener(this);
        view.findViewById(R.id.makeup_back).setOnClickListener(this);

        // On the cosmetic page this hides the button if the list has not loaded yet; the load
        // callback runs it again once data arrives.
        resetRestoreState();
        loadCosmeticConfig();
        return view;
    }

    /**
     * True while a cosmetic group's items are shown instead of the group row.
     */
    public boolean isMakeupItemMode() {
        return mItemLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns to the group row, then recomputes the seekbar and the recover button; with item mode
     * off, the seekbar is hidden while the adapter lists cosmetic groups.
     */
    private void backToGroup() {
        mGroupLayout.setVisibility(View.VISIBLE);
        mItemLayout.setVisibility(View.GONE);
        resetSeekBarState();
        // 重置恢复默认状态
        resetRestoreState();
        mBeautyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSelected(ViewGroup tabLayout, View tab, int index) {
        // Saves the outgoing page's selection and scroll position before the adapter changes type,
        // then restores the incoming page's. mCurrentPage is updated only afterwards, because the
        // save uses the old value.
        mBeautyViewState.setItem(mCurrentPage, mBeautyAdapter.getSelectedItem());
        mBeautyViewState.saveScrollState(mRecyclerView, mCurrentPage);
        mBeautyAdapter.setBeautyType(getBeautyTypeAtIndex(index));
        mBeautyAdapter.setSelectedItem(mBeautyViewState.getItem(index));
        mBeautyViewState.restoreScrollState(mRecyclerView, index);
        mCurrentPage = index;
        resetSeekBarState();
        resetRestoreState();
        // Switching tabs leaves the cosmetic item row if it was open.
        if (isMakeupItemMode()) {
            mGroupLayout.setVisibility(View.VISIBLE);
            mItemLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onInterceptSelect(ViewGroup tabLayout, View tab, int index) {
        // Never blocks a tab change.
        return false;
    }

    @Override
    public void onBeautySelected(int beautyType, BeautyItem item) {
        // Read before any change, so it holds the previous selection used for the deselect check
        // below.
        BeautyItem selectedItem = mBeautyAdapter.getSelectedItem();
        boolean reselectCosmeticGroup = false;
        // A cosmetic group opens the item row; tapping one does nothing until the group list has
        // loaded.
        if (item.getType() == 4) {
            if (cosmeticGroupList == null) {
                return;
            }
            // Reopening the same group keeps the existing item adapter and its selection; a
            // different group gets a new adapter built from getCurrentGroup.
            reselectCosmeticGroup = item.equals(mCurrentCosmeticGroup);
            mCurrentCosmeticGroup = item;
            mBeautyViewState.setItem(mCurrentPage, mCurrentCosmeticGroup);
            mBeautyAdapter.setSelectedItem(mCurrentCosmeticGroup);
            String groupEn = mCurrentCosmeticGroup.getKey();
            StickerGroup group = getCurrentGroup(groupEn);
            // Groups that have a state, according to w3.CosmeticState, show the state button with
            // that state's icon and name.
            boolean isStateGroup = w3.CosmeticState.hasState(groupEn);
            mMakeupStateView.setVisibility(isStateGroup ? View.VISIBLE : View.GONE);
            if (isStateGroup) {
                mMakeupStateView.getImageView().setImageResource(w3.CosmeticState.getStateIcon(groupEn));
                mMakeupStateView.getTextView().setText(w3.CosmeticState.getStateName(groupEn));
            }
            // 显示美妆子项
            mGroupLayout.setVisibility(View.GONE);
            mItemLayout.setVisibility(View.VISIBLE);
            if (!reselectCosmeticGroup) {
                makeupItemAdapter = new CosmeticItemAdapter(mActivity.getLayoutInflater(), mTheme, group);
                mCosmeticRecyclerView.setAdapter(makeupItemAdapter);
                makeupItemAdapter.setOnItemSelectListener(this);
            }
            resetSeekBarState();
        } else {
            // Tapping the already selected item clears the selection; otherwise the tapped item
            // becomes selected. For example, tapping A selects A, and tapping A again selects
            // nothing.
            boolean isSameBeauty =
                    selectedItem != null && ObjectUtil.equals(selectedItem, item);
            BeautyItem preSelectedItem = isSameBeauty ? null : item;
            mBeautyViewState.setItem(mCurrentPage, preSelectedItem);
            mBeautyAdapter.setSelectedItem(preSelectedItem);
            resetSeekBarState();
            // Toggle items cycle through 0 -> 0.5 -> 1 -> 0
            if (!item.isToggle()) return;
            // Values are compared with FloatUtil.isEqual; any value other than 0 or 0.5, such as
            // 0.3, goes to 0.
            float cParam = item.getValue();
            if (floats.FloatUtil.isEqual(cParam, 0.0f))
                item.setValue(0.5f);
            else if (floats.FloatUtil.isEqual(cParam, 0.5f))
                item.setValue(1.0f);
            else
                item.setValue(0.0f);
            // Stored under the item's key so the new toggle value persists in the settings.
            CameraSettings.getInstance().setBeautyValue(item.getKey(), item.getValue());
            // After a toggle the adapter is set to beauty type 0, whatever the current page is.
            mBeautyAdapter.setBeautyType(0);
        }
        // Reached only for cosmetic groups and toggle items; a plain beauty selection returns
        // earlier without recomputing the recover button.
        resetRestoreState();
    }

    /**
     * The recover button shows when anything differs from its default. On the cosmetic page the
     * defaults are: every sticker in the map is null, the lipstick state is 2, the eyebrow state
     * is 0, and every item reports isDefault(). These defaults match what the recover dialog writes back.
     */
    private void resetRestoreState() {
        boolean isShow = true;
        // The page's type, not the adapter's first view type, decides which rules apply here.
        int beautyType = getBeautyTypeAtIndex(mCurrentPage);
        if (beautyType == 4) {
            if (cosmeticGroupList == null) {
                ViewUtil.setVisible(mRecoverView, false);
                return;
            }
            isShow = false;
            for (Map.Entry<String, StickerItem> entry : CameraSettings.getInstance().getCosmetics()) {
                if (entry.getValue() != null) {
                    isShow = true;
                    break;
                }
            }
            if (!isShow) {
                isShow = CameraSettings.getInstance().getLipstickState() != 2;
            }
            if (!isShow) {
                isShow = CameraSettings.getInstance().getEyebrowState() != 0;
            }
            if (!isShow) {
                // The labelled break ends both loops at the first non-default sticker; null
                // stickers are skipped.
                out:
                for (StickerGroup cosmetic : cosmeticGroupList) {
                    for (StickerItem item : cosmetic.getStickers()) {
                        if (item == null || item.isDefault()) continue;
                        isShow = true;
                        break out;
                    }
                }
            }
        } else {
            // On other pages the button shows if any item reports isDefault() as false. A null or empty
            // adapter hides it.
            if (mBeautyAdapter == null || mBeautyAdapter.getItemCount() <= 0) isShow = false;
            if (isShow) {
                isShow = false;
                for (BeautyItem item : mBeautyAdapter.getItems()) {
                    if (item.isDefault()) continue;
                    isShow = true;
                    break;
                }
            }
        }
        ViewUtil.setVisible(mRecoverView, isShow);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Recover first asks for confirmation; the reset happens only in the positive listener.
        if (viewId == R.id.beauty_recover) {
            CommenMaterialDialog.Params builder = DialogBuilders.createDialogParams(mActivity);
            builder.message = mActivity.getString(R.string.recover_tip);
            builder.title = mActivity.getString(R.string.recover);
            builder.positiveText = mActivity.getString(R.string.confirm);
            builder.negativeText = mActivity.getString(R.string.cancel);
            builder.positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Recovery copies each cosmetic item's preset getPresetValue() into its current value. Each
                    // group's strength takes the last item's preset, or 0 when the group has no
                    // items. Then the lipstick and eyebrow states are put back to 2 and 0.
                    CommenBaseDialog.dismissAll();
                    // The page is read when confirm is pressed, not when the dialog opened.
                    int beautyType = getBeautyTypeAtIndex(mCurrentPage);
                    if (beautyType == 4) {
                        // Relies on the loaded list; the recover button shows on this page only
                        // after the list is set.
                        for (StickerGroup group : cosmeticGroupList) {
                            float value = 0.0f;
                            for (StickerItem cosmeticItem : group.getStickers()) {
                                value = cosmeticItem.getPresetValue();
                                cosmeticItem.setValue(value);
                                CameraSettings.getInstance().setCosmeticValue(cosmeticItem.getFileName(), value);
                            }
                            CameraSettings.getInstance().setCosmeticGroupValue(group.getName(), value);
                        }
                        CameraSettings.getInstance().setEyebrowState(0);
                        CameraSettings.getInstance().setLipstickState(2);
                        if (makeupItemAdapter != null)
                            makeupItemAdapter.setSelectedItem(null);
                        // With the group cleared, the next group tap always builds a new item
                        // adapter, because equals against null is false.
                        mCurrentCosmeticGroup = null;
                        mBeautyViewState.setItem(mCurrentPage, mCurrentCosmeticGroup);
                        mBeautyAdapter.setSelectedItem(mCurrentCosmeticGroup);
                        // resetCosmetics runs after the per-item and per-group values have been
                        // written.
                        CameraSettings.getInstance().resetCosmetics();
                        mBeautyAdapter.notifyDataSetChanged();
                    } else {
                        // Other pages reset only the beauty values of that type, then refresh and
                        // reload the adapter.
                        CameraSettings.getInstance().resetBeauty(beautyType);
                        mBeautyAdapter.refresh();
                        mBeautyAdapter.setBeautyType(beautyType);
                    }
                    // Both paths end by recomputing the seekbar and the recover button from the
                    // reset values.
                    resetSeekBarState();
                    resetRestoreState();
                }
            };
            CommenMaterialDialog.showCommenDialog(mActivity, builder);
        } else if (viewId == R.id.makeup_back) {
            backToGroup();
        } else if (viewId == R.id.makeup_state) {
            // Lipstick cycles through states 0, 1, 2 and back to 0, and eyebrow cycles 0, 1, 0;
            // the selected item is then applied again under the new state.
            String groupEn = mCurrentCosmeticGroup.getKey();
            if ("Lipstick".equals(groupEn)) {
                int state = CameraSettings.getInstance().getLipstickState() + 1;
                if (state >= 3)
                    state = 0;
                CameraSettings.getInstance().setLipstickState(state);
                CameraSettings.getInstance().setLipstick(
                        makeupItemAdapter.getSelectedItem());
            } else if ("Eyebrow".equals(groupEn)) {
                int state = CameraSettings.getInstance().getEyebrowState() + 1;
                if (state >= 2)
                    state = 0;
                CameraSettings.getInstance().setEyebrowState(state);
                CameraSettings.getInstance().setEyebrow(
                        makeupItemAdapter.getSelectedItem());
            }
            mMakeupStateView.getImageView().setImageResource(w3.CosmeticState.getStateIcon(groupEn));
            mMakeupStateView.getTextView().setText(w3.CosmeticState.getStateName(groupEn));
            // For eyebrow, the new state selects a different group in getCurrentGroup, so the
            // adapter is given the matching group.
            if (makeupItemAdapter != null)
                makeupItemAdapter.setGroup(getCurrentGroup(groupEn));
        }
    }

    /**
     * Eyebrow groups share one name and are told apart by getEyebrowState(): state 0 selects "mist" and state 1
     * selects "misty". Other names take the first group whose name matches. With no match, the
     * first group in the list is returned, which fails on an empty or null list.
     */
    public StickerGroup getCurrentGroup(String name) {
        for (StickerGroup group : cosmeticGroupList) {
            if (group.getName().equals(name)) {
                if ("Eyebrow".equals(name)) {
                    if (CameraSettings.getInstance().getEyebrowState() == 0 && group.getSubType().equals("mist")) {
                        return group;
                    }
                    if (CameraSettings.getInstance().getEyebrowState() == 1 && group.getSubType().equals("misty")) {
                        return group;
                    }
                } else {
                    return group;
                }
            }
        }
        return cosmeticGroupList.get(0);
    }

    @Override
    protected int getOverlayType() {
        return 1;
    }

    @Override
    public int[] getTakeButtonLocation() {
        // Width and height both use the small button size, and the third entry adds 8dp to
        // mNavigationHeight.
        return new int[]{
                ResourceUtil.getDimensionPixelSize(mActivity, R.dimen.camera_taken_button_small_size),
                ResourceUtil.getDimensionPixelSize(mActivity, R.dimen.camera_taken_button_small_size),
                mNavigationHeight + DimenUtil.dpToPx(mActivity, 8f), 255};
    }

    @Override
    public boolean isIdleOverlay() {
        return true;
    }

    /**
     * 第一次进入要正确显示seekbar
     */
    @Override
    public void attachToWindow(FrameLayout parent, boolean show) {
        super.attachToWindow(parent, show);
        // Nothing changes when no item is selected or the selected item is not adjustable.
        BeautyItem item = mBeautyAdapter.getSelectedItem();
        // On the cosmetic page (index 2) the seekbar shows only in item mode with a selected
        // cosmetic item. Other pages show it whenever the selected item reports isAdjustable().
        if (item != null && item.isAdjustable()) {
            setSeekBarVisible(
                    !(mCurrentPage == 2 && !(isMakeupItemMode() && makeupItemAdapter
                            .getSelectedItem() != null)));
        }
    }

    @Override
    public void onActivityCreated() {
        super.onActivityCreated();
        // Registered for the activity's lifetime so onCurrentCosmeticChanged receives events; the
        // unregister in onActivityDestroyed pairs with this call.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityDestroyed() {
        super.onActivityDestroyed();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Syncs the selected makeup item when the current cosmetic of a group changes.
     */
    @Subscribe
    public void onCurrentCosmeticChanged(w3.CurrentCosmeticChangedEvent event) {
        // Events that arrive before the view is built are dropped.
        if (mBeautyAdapter == null) return;
        StickerItem cosmeticItem = event.getItem();
        String groupEn = event.getGroup().getName();
        // Only a group listed among the adapter's current items is handled; the first match
        // applies the item and stops, and an event for any other group is ignored.
        for (BeautyItem item : mBeautyAdapter.getItems()) {
            if (groupEn.equals(item.getKey())) {
                if (makeupItemAdapter != null) {
                    makeupItemAdapter.setSelectedItem(cosmeticItem);
                    makeupItemAdapter.notifyDataSetChanged();
                }
                updateCosmeticItem(groupEn, cosmeticItem);
                // 不在子项界面情况下，需要手动刷新恢复按钮和美妆列表的状态
                if (!isMakeupItemMode()) {
                    resetRestoreState();
                    mBeautyAdapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }

    @Override
    public void updateStrings() {
        // Skipped until the root view exists.
        if (mRootView == null) return;
        mRecoverView.getTextView().setText(R.string.recover);
        mBeautyAdapter.setBeautyType(getBeautyTypeAtIndex(mCurrentPage));
        ((TextView) mRootView.findViewById(R.id.skin_tab)).setText(R.string.beauty_radio_skin_beauty);
        ((TextView) mRootView.findViewById(R.id.reshape_tab)).setText(R.string.beauty_radio_face_shape);
        ((TextView) mRootView.findViewById(R.id.light_makeup_tab)).setText(R.string.beauty_radio_face_makeup_2);
    }

    /**
     * Only stores the index; createExpendedView reads it for the initial tab and adapter type, and
     * an existing view is not updated here.
     */
    public void setCurrentPage(int page) {
        mCurrentPage = page;
    }

    @Override
    protected void onThemeChanged() {
        super.onThemeChanged();
        // The item adapter exists only after a group has been opened, hence the null check.
        mBeautyAdapter.applyTheme(mTheme);
        if (makeupItemAdapter != null)
            makeupItemAdapter.applyTheme(mTheme);
    }

    @Override
    public void onItemSelected(StickerItem item) {
        // The seekbar is recomputed before the item is applied, and updateCosmeticItem recomputes
        // it again afterwards.
        resetSeekBarState();
        updateCosmeticItem(mCurrentCosmeticGroup.getKey(), item);
    }


    /**
     * Routes an item to the CameraSettings setter for its group name; an unknown name changes
     * nothing apart from a seekbar refresh.
     */
    public void updateCosmeticItem(String groupEn, StickerItem item) {
        if ("Lipstick".equals(groupEn)) {
            CameraSettings.getInstance().setLipstick(item);
        } else if ("Blush".equals(groupEn)) {
            CameraSettings.getInstance().setBlush(item);
        } else if ("Eyebrow".equals(groupEn)) {
            CameraSettings.getInstance().setEyebrow(item);
        }  else if ("Eyeshadow".equals(groupEn)) {
            CameraSettings.getInstance().setEyeshadow(item);
        }  else if ("Eyeliner".equals(groupEn)) {
            CameraSettings.getInstance().setEyeliner(item);
        }  else if ("Eyelash".equals(groupEn)) {
            CameraSettings.getInstance().setEyelash(item);
        }  else if ("Facial".equals(groupEn)) {
            CameraSettings.getInstance().setFacial(item);
        }
        resetSeekBarState();
    }


    @Override
    public void onProgressChanged(BeautySeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags write values; progress set by code is ignored.
        if (fromUser) {
            BeautyItem beautyItem = mBeautyAdapter.getSelectedItem();
            if (beautyItem != null) {
                if (beautyItem.getType() == 4) {
                    String groupEn = mCurrentCosmeticGroup.getKey();
                    // Cosmetic progress 0..100 becomes 0..1, for example 75 becomes 0.75, and is
                    // written to the selected item, its group and its file name.
                    float value = progress / 100.f;
                    StickerItem cosmeticItem = makeupItemAdapter.getSelectedItem();
                    cosmeticItem.setValue(value);
                    CameraSettings.getInstance().setCosmeticGroupValue(groupEn, value);
                    CameraSettings.getInstance().setCosmeticValue(cosmeticItem.getFileName(), value);
                } else {
                    // Other items use the seekbar's float progress instead of dividing by 100,
                    // then refresh the adapter and the recover button.
                    float value = seekBar.getProgressF();
                    CameraSettings.getInstance().setBeautyValue(beautyItem.getKey(), value);
                    mBeautyAdapter.refresh();
                    resetRestoreState();
                }
            }
        }
    }

    @Override
    public void explainTag(OverlayTheme theme, Object tag, View v) {
        // Applies theme colours to views by their tag; views with unknown tags are left alone.
        if ("bottomBackground".equals(tag)) {
            v.setBackgroundColor(theme.getBottomBackgroundColor());
        } else if ("recoverView".equals(tag)) {
            boolean isDark = theme.isDark();
            int bright = theme.getContentColor(isDark);
            // The disabled colour is the content colour with alpha 102 of 255 on dark themes and
            // 128 otherwise.
            int dark = androidx.core.graphics.ColorUtils.setAlphaComponent(bright, isDark ?
                    102 : 128);
            OperationItemView item = (OperationItemView) v;
            ImageViewCompat.setImageTintList(item.getImageView(), ColorUtil.createEnabledColorList(bright, dark));
            item.getTextView().setTextColor(ColorUtil.createEnabledColorList(bright, dark));
        } else if ("selectItem".equals(tag)) {
            ((TextView) v).setTextColor(ColorUtil.createSelectedColorList(theme.getContentColor(theme.isDark()), theme.getSecondaryColor(theme.isDark())));
        } else if ("expandedBackground".equals(tag)) {
            v.setBackgroundColor(theme.getBackgroundColor());
        } else if ("dividerView".equals(tag)) {
            v.setBackgroundColor(theme.getDividerColor(theme.isDark()));
        } else if ("beautyDivider".equals(tag)) {
            // Uses the line colour for the opposite darkness of the theme.
            v.setBackgroundColor(theme.getLineColor(!theme.isDark()));
        }
    }

    protected void resetSeekBarState() {
        BeautyItem item = mBeautyAdapter.getSelectedItem();
        // The adapter's first view type shows whether it currently lists cosmetic groups (type 4).
        int type = mBeautyAdapter.getItemViewType(0);
        boolean isShowSeekBar = false;
        if (type == 4) {
            if (isMakeupItemMode()) {
                // Cosmetic items always use a 0..100 range and show the seekbar only when an item
                // is selected in item mode.
                StickerItem cosmeticItem = makeupItemAdapter.getSelectedItem();
                isShowSeekBar = cosmeticItem != null;
                if (isShowSeekBar) {
                    setSeekBarRange(0, 100);
                    setSeekBarPresetValue(cosmeticItem.getPresetValue());
                    setSeekBarProgress(cosmeticItem.getValue());
                }
            }
        } else {
            isShowSeekBar = item != null && item.isAdjustable();
            if (isShowSeekBar) {
                // Items whose getBaseValue() is 0.5 get a centred range. For example, a value of 0.5 sits at
                // 0 on the -50..50 scale.
                if (floats.FloatUtil.isEqual(item.getBaseValue(), 0.5f))
                    setSeekBarRange(-50, 50);
                else
                    setSeekBarRange(0, 100);
                setSeekBarPresetValue(item.getPresetValue());
                setSeekBarProgress(item.getProgress());
            }
        }
        // Hidden in every other case, including the cosmetic group row.
        setSeekBarVisible(isShowSeekBar);
    }
}
