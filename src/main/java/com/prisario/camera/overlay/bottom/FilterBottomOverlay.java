/*
 * A bottom panel with two pages of beauty items, switched by a single-select group. Page 0 lists
 * items of beauty type 3 and page 1 lists type 2, and both pages share one adapter.
 * BeautyViewState remembers each page's selected item and scroll offset. Selecting an item on one
 * page clears the other page, so at most one item is active across both. Every selection change is
 * stored as an item key in CameraSettings, and the seek bar writes its value under that key. After
 * each change, resetSeekBarState and resetRestoreState recompute the seek bar and the recover
 * button from the adapter's selection.
 */
package com.prisario.camera.overlay.bottom;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.model.CameraSettings;
import com.prisario.face.entity.BeautyItem;
import com.prisario.camera.overlay.adapter.BeautyAdapter;
import com.prisario.camera.model.ui.OperationItemView;
import com.prisario.camera.model.ui.SingleSelectGroup;
import com.prisario.camera.model.ui.seekbar.BeautySeekBar;
import com.prisario.camera.view.layoutmanager.CenterLinearLayoutManager;
import com.lb.library.ViewUtil;
import com.lb.library.dialog.CommenBaseDialog;
import com.lb.library.dialog.CommenMaterialDialog;
import com.lb.library.ResourceUtil;
import com.lb.library.DimenUtil;
import com.lb.library.ObjectUtil;
import com.lb.library.ColorUtil;
import com.lb.library.IntentExtras;

import theme.OverlayTheme;

import app.camera.helper.DialogBuilders;

public class FilterBottomOverlay extends BaseExpandBottomOverlay implements BeautyAdapter.OnItemSelectListener,
		SingleSelectGroup.OnSingleSelectListener, View.OnClickListener {

	private RecyclerView mRecyclerView;
	private OperationItemView mRecoverView;
	private SingleSelectGroup mSingleSelectGroup;
	private BeautyAdapter mBeautyAdapter;

	/**
	 * Index of the page shown in the select group. getBeautyTypeAtIndex maps 0 to type 3 and any
	 * other value to type 2.
	 */
	private int mCurrentPage = 0;
	/**
	 * Per-page memory of the selected item and list scroll position, keyed by page index 0 or 1.
	 */
	private final BeautyViewState mBeautyViewState;

	public FilterBottomOverlay(BaseActivity activity, CameraBottomController controller) {
		super(activity, controller);
		this.mBeautyViewState = new BeautyViewState();
	}

	@Override
	protected int getOverlayType() {
		// Type 3 is the value MainBottomOverlay passes to switchOverlay when its filter button is
		// clicked.
		return 3;
	}

	@Override
	protected View createExpendedView() {
		LayoutInflater inflater = mActivity.getLayoutInflater();
		View view = inflater.inflate(R.layout.layout_filter_control_tu, null);
		mRecoverView = view.findViewById(R.id.beauty_recover);
		mRecoverView.setOnClickListener(this);
		mRecyclerView = view.findViewById(R.id.beauty_recycler);
		mRecyclerView.setLayoutManager(new CenterLinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
		mBeautyAdapter = new BeautyAdapter(inflater);
		// The adapter gets the starting page's item type before the stored selection is applied
		// below.
		mBeautyAdapter.setBeautyType(getBeautyTypeAtIndex(mCurrentPage));
		mBeautyAdapter.setOnItemSelectListener(this);
		mRecyclerView.setAdapter(mBeautyAdapter);

		BeautyItem beautyItem = CameraSettings.getInstance().getCurrentBeauty();
		// The stored item decides which page remembers it. A type-3 item belongs to page 0 and is
		// also marked selected in the adapter. Any other item is remembered only for page 1 and is
		// applied to the adapter when onSelected switches to that page.
		if (beautyItem.getType() == 3) {
			mBeautyAdapter.setSelectedItem(beautyItem);
			mBeautyViewState.setItem(0, beautyItem);
		} else {
			mBeautyViewState.setItem(1, beautyItem);
		}
		// Both resets read the adapter selection made just above, so they must run after it.
		resetSeekBarState();
		resetRestoreState();
		mSingleSelectGroup = view.findViewById(R.id.beauty_select_group);
		mSingleSelectGroup.setSelectIndex(mCurrentPage);
		mSingleSelectGroup.setOnSingleSelectListener(this);
		// With no take button, its reserved spacer is hidden.
		if (getTakenButton() == null) {
			view.findViewById(R.id.take_button_space).setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Only the field is stored here. The adapter and select group pick this page up when
	 * createExpendedView runs.
	 */
	public void setCurrentPage(int currentPage) {
		mCurrentPage = currentPage;
	}

	@Override
	public void attachToWindow(FrameLayout parentView, boolean fromBack) {
		// If the current item in CameraSettings changed while the panel was detached, the
		// adapter's stale selection is dropped so the list and seek bar match the settings.
		if (mBeautyAdapter != null) {
			BeautyItem beautyItem = mBeautyAdapter.getSelectedItem();
			if (beautyItem != null && !beautyItem.equals(CameraSettings.getInstance().getCurrentBeauty())) {
				mBeautyAdapter.setSelectedItem(null);
				mBeautyAdapter.refresh();
				resetSeekBarState();
			}
		}
		super.attachToWindow(parentView, fromBack);
		// A BeautyItem left under KEY_START_FOR_EFFECT is selected and scrolled to. The second
		// get, with true, is made only after the type check succeeds.
		Object object = IntentExtras.get("KEY_START_FOR_EFFECT", false);
		if (object instanceof BeautyItem) {
			BeautyItem beautyItem = (BeautyItem) object;
			IntentExtras.get("KEY_START_FOR_EFFECT", true);
			// indexOf searches only the list of the page currently shown.
			int index = mBeautyAdapter.getItems().indexOf(beautyItem);
			// The item is not passed to onBeautySelected when it is already selected. That method
			// would toggle it off and store an empty key.
			if (!ObjectUtil.equals(mBeautyAdapter.getSelectedItem(), beautyItem)) {
				onBeautySelected(index, beautyItem);
			}
			mBeautyAdapter.refresh();
			mRecyclerView.scrollToPosition(index);
		}
		// An adjustable selection shows the seek bar again once the base class has attached the
		// overlay.
		if (mBeautyAdapter.getSelectedItem() != null && mBeautyAdapter.getSelectedItem().isAdjustable()) {
			setSeekBarVisible(true);
		}
	}

	private int getBeautyTypeAtIndex(int index) {
		if (index == 0) {
			return 3;
		} else {
			return 2;
		}
	}

	@Override
	public int[] getTakeButtonLocation() {
		int size = ResourceUtil.getDimensionPixelSize(mActivity, R.dimen.camera_taken_button_small_size);
		// Width and height are both the small take-button size. The third value is the navigation
		// height plus 8 dp, and the fourth is fixed at 255.
		return new int[]{size, size, mNavigationHeight + DimenUtil.dpToPx(mActivity, 8), 255};
	}

	private void resetSeekBarState() {
		BeautyItem beautyItem = mBeautyAdapter.getSelectedItem();
		// Only adjustable items show the seek bar. Its range is always 0 to 100, with the preset
		// marker and thumb taken from the item.
		boolean visible = beautyItem != null && beautyItem.isAdjustable();
		setSeekBarVisible(visible);
		if (visible) {
			setSeekBarRange(0, 100);
			setSeekBarPresetValue(beautyItem.getPresetValue());
			setSeekBarProgress(beautyItem.getProgress());
		}
	}

	// The recover button is shown when the page's selection is not the original item
	// or any item of the adapter has been changed from its default.
	private void resetRestoreState() {
		boolean visible = false;
		// An unbuilt or empty adapter keeps the button hidden, whatever the stored selection.
		if (mBeautyAdapter != null && mBeautyAdapter.getItemCount() > 0) {
			BeautyItem currentItem = mBeautyViewState.getItem(mCurrentPage);
			visible = currentItem != null && !currentItem.isOriginal();
			if (!visible) {
				for (BeautyItem beautyItem : mBeautyAdapter.getItems()) {
					if (!beautyItem.isDefault()) {
						visible = true;
						break;
					}
				}
			}
		}
		ViewUtil.setVisible(mRecoverView, visible);
	}

	@Override
	public boolean isIdleOverlay() {
		return true;
	}

	@Override
	public boolean onInterceptSelect(ViewGroup viewGroup, View view, int index) {
		return false;
	}

	@Override
	public void onSelected(ViewGroup viewGroup, View view, int index) {
		// The outgoing page's selection and scroll offset are saved while mCurrentPage still holds
		// the old index. mCurrentPage is updated only after the new page is restored, because both
		// saves are keyed by it.
		mBeautyViewState.setItem(mCurrentPage, mBeautyAdapter.getSelectedItem());
		mBeautyViewState.saveScrollState(mRecyclerView, mCurrentPage);
		mBeautyAdapter.setBeautyType(getBeautyTypeAtIndex(index));
		// The item remembered for the new page is null if the last selection was made on the other
		// page, since onBeautySelected cleared it.
		mBeautyAdapter.setSelectedItem(mBeautyViewState.getItem(index));
		mBeautyViewState.restoreScrollState(mRecyclerView, index);
		mCurrentPage = index;
		resetSeekBarState();
		resetRestoreState();
	}

	@Override
	public void onBeautySelected(int position, BeautyItem beautyWrapper) {
		BeautyItem selectedItem = mBeautyAdapter.getSelectedItem();
		// Tapping the selected item again toggles it off. For example, picking item A twice leaves
		// no selection and stores an empty key.
		if (selectedItem != null && ObjectUtil.equals(selectedItem, beautyWrapper)) {
			beautyWrapper = null;
		}

		// The current page keeps the choice and the other page's memory is cleared, so switching
		// pages later never restores two selections.
		if (mCurrentPage == 0) {
			mBeautyViewState.setItem(0, beautyWrapper);
			mBeautyViewState.setItem(1, null);
		} else {
			mBeautyViewState.setItem(0, null);
			mBeautyViewState.setItem(1, beautyWrapper);
		}
		mBeautyAdapter.setSelectedItem(beautyWrapper);
		resetSeekBarState();
		resetRestoreState();
		CameraSettings.getInstance().setCurrentBeauty(beautyWrapper == null ? "" : beautyWrapper.getKey());
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.beauty_recover) {
			CommenMaterialDialog.Params builder = DialogBuilders.createDialogParams(mActivity);
			builder.message = mActivity.getString(R.string.recover_tip);
			builder.title = mActivity.getString(R.string.recover);
			builder.positiveText = mActivity.getString(R.string.confirm);
			builder.negativeText = mActivity.getString(R.string.cancel);
			builder.positiveListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Only the current page's type is reset in CameraSettings, but the remembered
					// items of both pages and the adapter selection are cleared. setBeautyType is
					// applied again after the reset.
					CommenBaseDialog.dismissAll();
					int beautyType = getBeautyTypeAtIndex(mCurrentPage);
					CameraSettings.getInstance().resetBeauty(beautyType);
					mBeautyViewState.setItem(0, null);
					mBeautyViewState.setItem(1, null);
					mBeautyAdapter.setSelectedItem(null);
					mBeautyAdapter.setBeautyType(beautyType);
					resetSeekBarState();
					resetRestoreState();
				}
			};
			CommenMaterialDialog.showCommenDialog(mActivity, builder);
		}
	}

	@Override
	protected void onThemeChanged() {
		super.onThemeChanged();
		mBeautyAdapter.applyTheme(mTheme);
	}

	@Override
	public void explainTag(OverlayTheme skinStyle, Object tag, View view) {
		// Each themed view carries a tag string naming the style rule to apply. An unknown tag
		// leaves the view unchanged.
		if ("bottomBackground".equals(tag)) {
			view.setBackgroundColor(skinStyle.getBottomBackgroundColor());
		} else if ("expandedBackground".equals(tag)) {
			view.setBackgroundColor(skinStyle.getBackgroundColor());
		} else if ("recoverView".equals(tag)) {
			boolean dark = skinStyle.isDark();
			int textColor = skinStyle.getContentColor(dark);
			// The disabled colour is the content colour with alpha 0x66 (40%) on dark themes and
			// 0x80 (about 50%) on light ones. It is used for both the icon tint and the text.
			int disabledColor = ColorUtils.setAlphaComponent(textColor, dark ? 0x66 : 0x80);
			OperationItemView operationItemView = (OperationItemView) view;
			ImageViewCompat.setImageTintList(operationItemView.getImageView(), ColorUtil.createEnabledColorList(textColor, disabledColor));
			operationItemView.getTextView().setTextColor(ColorUtil.createEnabledColorList(textColor, disabledColor));
		} else if ("selectItem".equals(tag)) {
			((TextView) view).setTextColor(ColorUtil.createSelectedColorList(skinStyle.getContentColor(skinStyle.isDark()), skinStyle.getSecondaryColor(skinStyle.isDark())));
		} else if ("dividerView".equals(tag)) {
			view.setBackgroundColor(skinStyle.getDividerColor(skinStyle.isDark()));
		} else if ("beautyDivider".equals(tag)) {
			// The beauty divider takes the line colour chosen for the opposite darkness of the
			// theme.
			view.setBackgroundColor(skinStyle.getLineColor(!skinStyle.isDark()));
		}
	}

	@Override
	public void updateStrings() {
		if (mRootView != null) {
			// This runs only once the root view exists, and it re-applies the current page's type
			// to the adapter.
			mBeautyAdapter.setBeautyType(getBeautyTypeAtIndex(mCurrentPage));
		}
	}

	@Override
	public void onProgressChanged(BeautySeekBar seekBar, int progress, boolean fromUser) {
		// Only changes reported as coming from the user are saved, as getProgressF under the
		// selected item's key. With no selection, nothing is stored.
		if (fromUser) {
			BeautyItem beautyItem = mBeautyAdapter.getSelectedItem();
			if (beautyItem != null) {
				CameraSettings.getInstance().setBeautyValue(beautyItem.getKey(), seekBar.getProgressF());
			}
		}
	}
}
