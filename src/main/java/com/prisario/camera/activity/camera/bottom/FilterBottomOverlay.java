/*
 * Runs the camera's filter panel: a row of filter class titles sits above a row of filter items,
 * and the two are kept in step through firstVisibleItemPosition. Scrolling or tapping the items
 * sets that position, and updateTitleRecycler then highlights and centres the class that contains
 * it; tapping a title scrolls the items to that class's first entry. Filter choices and
 * intensities go through FilterController, and a FilterChangedEvent received over EventBus pushes
 * the selection into FilterAdapter. The seek bar and the recover button are then derived from the
 * adapter's state. The expanded view must be built before any title work, because
 * filterClassAdapter and filterClassRecyclerView are only created there.
 */
package com.prisario.camera.activity.camera.bottom;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.Subscribe;

import app.beauty.BeautyFilterProvider;
import app.beauty.BeautyFilterProvider.FilterClass;
import app.beauty.FuDataHelper;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.camera.activity.FUSaveActivity;
import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.activity.camera.adapter.FilterAdapter;
import com.prisario.camera.model.ui.TakenButton;
import com.prisario.camera.model.ui.seekbar.BeautySeekBar;
import com.prisario.camera.view.ItemSpacingDecoration;
import com.prisario.camera.view.layoutmanager.CenterLinearLayoutManager;
import com.lb.library.CollectionUtil;
import com.lb.library.ColorUtil;
import com.lb.library.DimenUtil;
import com.lb.library.IntentExtras;
import com.lb.library.ViewUtil;
import com.lb.library.dialog.CommenBaseDialog;
import com.lb.library.dialog.CommenMaterialDialog;

import config.AppConfig;

import org.greenrobot.eventbus.EventBus;

import filter.FilterItem;

import filtercontrol.FilterController;

import filterevent.FilterChangedEvent;

import app.camera.helper.DialogBuilders;

import java.util.List;

import listener.ItemClickListener;

import theme.OverlayTheme;

public class FilterBottomOverlay extends SeekBarBottomOverlay implements View.OnClickListener {
    @Override
    protected int getOverlayType() {
        return OVERLAY_FILTER;
    }

    /**
     * Holds the filter class titles from BeautyFilterProvider and one selected index, so that at
     * most one title is drawn as selected.
     */
    public class FilterClassAdapter extends RecyclerView.Adapter<FilterTitleHolder> {
        private final List<FilterClass> titles;
        private final LayoutInflater layoutInflater;
        private int selectedIndex;

        public FilterClassAdapter(LayoutInflater inflater) {
            this.layoutInflater = inflater;
            titles = BeautyFilterProvider.getFilterClasses();
        }

        @Override
        public int getItemCount() {
            return CollectionUtil.size(titles);
        }

        /**
         * Left empty because all binding is done in the payload overload below, which RecyclerView
         * calls.
         */
        @Override
        public void onBindViewHolder(@NonNull FilterTitleHolder holder, int position) {
        }

        @Override
        public void onBindViewHolder(@NonNull FilterTitleHolder holder, int position, @NonNull List<Object> payloads) {
            // With no payload the row is fully bound (text, colours, selection); the "class"
            // payload sent by setSelectedIndex only refreshes the selected state.
            if (payloads.isEmpty()) {
                holder.bindView(titles.get(position));
            } else {
                holder.updateSelect();
            }
        }

        @NonNull
        @Override
        public FilterTitleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View itemView = layoutInflater.inflate(R.layout.filter_class_title_layout, parent, false);
            return new FilterTitleHolder(itemView);
        }

        public List<FilterClass> getTitles() {
            return titles;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        /**
         * Both the old and the new row are notified with a payload, so only their selection flips;
         * for example, moving from 0 to 2 rebinds rows 0 and 2 and nothing else. Setting the
         * current index again notifies nothing.
         */
        public void setSelectedIndex(int selectedIndex) {
            if (this.selectedIndex != selectedIndex) {
                int oldIndex = this.selectedIndex;
                this.selectedIndex = selectedIndex;
                notifyItemChanged(oldIndex, "class");
                notifyItemChanged(selectedIndex, "class");
            }
        }
    }

    /**
     * The inflated item view is itself the title TextView, so the cast in the constructor needs
     * the layout's root to be an AppCompatTextView.
     */
    public class FilterTitleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final AppCompatTextView classTitle;
        private FilterClass filterClass;

        public FilterTitleHolder(View view) {
            super(view);
            classTitle = (AppCompatTextView) view;
            classTitle.setOnClickListener(this);
        }

        /**
         * Colours come from a selected-state list built from the theme's content and accent
         * colours, so setSelected alone switches the look; with no theme yet, the layout's colours
         * stay.
         */
        public void bindView(FilterClass filterClass) {
            this.filterClass = filterClass;
            classTitle.setText(filterClass.nameRes);
            final OverlayTheme t = mTheme;
            if (t != null) {
                final int color = t.getAccentColor();
                classTitle.setTextColor(ColorUtil.createSelectedColorList(t.getContentColor(t.isShadowMode()), color));
            }
            updateSelect();
        }

        /**
         * Brings the class's first filter to the left edge and sets the position at once, so the
         * title highlight does not wait for the scroll listener.
         */
        @Override
        public void onClick(View view) {
            ((LinearLayoutManager) filterRecyclerView.getLayoutManager()).scrollToPositionWithOffset(filterClass.position, 0);
            firstVisibleItemPosition = filterClass.position;
            updateTitleRecycler();
        }

        public void updateSelect() {
            // A title counts as selected when its adapter position equals the adapter's selected
            // index.
            classTitle.setSelected(getAdapterPosition() == filterClassAdapter.getSelectedIndex());
        }
    }

    /**
     * Tapping the filter that is already selected switches back to the default filter, so a second
     * tap turns a filter off. The tapped position then drives the title highlight, and the recover
     * button is re-evaluated.
     */
    private final ItemClickListener<FilterItem> mItemClickListener = new ItemClickListener<FilterItem>() {
        @Override
        public void onItemClick(FilterItem filter, View view, int position) {
            if (filter.equals(mFilterController.getSelectedFilter())) {
                mFilterController.selectFilter(mFilterController.getDefaultFilter());
            } else {
                mFilterController.selectFilter(filter);
            }
            firstVisibleItemPosition = position;
            updateTitleRecycler();
            resetRestoreState();
        }
    };
    private final LayoutInflater mLayoutInflater;
    private final FilterController mFilterController;
    protected RecyclerView filterClassRecyclerView, filterRecyclerView;

    protected AppCompatImageView mRecoverView;
    protected FilterAdapter mFilterAdapter;

    private LinearLayoutManager mFilterItemLayoutManager;

    private FilterClassAdapter filterClassAdapter;
    /**
     * Item index that decides which class title is highlighted; it is written by the scroll
     * listener, item taps, title taps and the filter handed over at start.
     */
    private int firstVisibleItemPosition;

    /**
     * The filter adapter is made here, before any view exists, so that reset and onFuFilterChanged
     * can use it while the panel is still collapsed.
     */
    public FilterBottomOverlay(BaseActivity activity, CameraBottomController manager, TakenButton takeButton) {
        super(activity, manager, takeButton);
        mFilterController = FuDataHelper.getInstance().getFilterController(mDataForPage);
        mLayoutInflater = mActivity.getLayoutInflater();
        mFilterAdapter = new FilterAdapter(mLayoutInflater, 2, mItemClickListener);
    }

    @Override
    public void attachToWindow(FrameLayout parent, boolean requestAnimate) {
        super.attachToWindow(parent, requestAnimate);
        final Object value = IntentExtras.get("KEY_START_FOR_EFFECT", false);
        if (value instanceof FilterItem) {
            // a filter was handed over on start: consume it and scroll to it
            final FilterItem filter = (FilterItem) value;
            IntentExtras.get("KEY_START_FOR_EFFECT", true);
            // Posted so the selection and scroll run on a later UI-thread pass, once the item list
            // can take a scroll.
            filterRecyclerView.post(() -> {
                FilterBottomOverlay.this.mFilterController.selectFilter(filter);
                List<FilterItem> items = mFilterAdapter.getItems();
                if (items != null) {
                    int index = items.indexOf(filter);
                    // A filter missing from the current list (index -1) is still selected, but the
                    // list and titles are not moved.
                    if (index >= 0) {
                        filterRecyclerView.scrollToPosition(index);
                        firstVisibleItemPosition = index;
                        updateTitleRecycler();
                    }
                }
            });
        }
        resetSeekBarState();
    }

    @Override
    protected View createExpendedView() {
        View expendedView = mLayoutInflater.inflate(R.layout.layout_filter_control, null);
        mRecoverView = expendedView.findViewById(R.id.filter_recover);
        mRecoverView.setOnClickListener(this);
        expendedView.findViewById(R.id.filter_close).setOnClickListener(this);
        filterClassRecyclerView = expendedView.findViewById(R.id.filter_class_recycler);
        filterClassAdapter = new FilterClassAdapter(mLayoutInflater);
        filterClassRecyclerView.setAdapter(filterClassAdapter);
        filterClassRecyclerView.setLayoutManager(new CenterLinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));

        filterRecyclerView = expendedView.findViewById(R.id.filter_recycler);
        // 3 dp becomes the spacing unit; on a 2.0 density screen that is 6 px, and the last two
        // arguments are 12 px.
        int mSpace = DimenUtil.dpToPx(mActivity, 3);
        filterRecyclerView.addItemDecoration(new ItemSpacingDecoration(mSpace, true, false, mSpace * 2, mSpace * 2));
        mFilterItemLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false);
        filterRecyclerView.setLayoutManager(mFilterItemLayoutManager);
        mFilterAdapter.setItems(mFilterController.getFilters(0));
        filterRecyclerView.setAdapter(mFilterAdapter);
        // Titles follow the first completely visible item, and updateTitleRecycler runs only when
        // that index actually changes, not on every scroll pixel.
        filterRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int firstVisibleItemPosition = mFilterItemLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (FilterBottomOverlay.this.firstVisibleItemPosition != firstVisibleItemPosition) {
                    FilterBottomOverlay.this.firstVisibleItemPosition = firstVisibleItemPosition;
                    updateTitleRecycler();
                }
            }
        });

        // Without a take button, the space kept for it is removed from the layout.
        if (mTakeButton == null) {
            expendedView.findViewById(R.id.take_button_space).setVisibility(View.GONE);
        }

        // Replays the current selection through the event handler, so the adapter highlight, seek
        // bar and recover button match the controller when the view is built.
        onFuFilterChanged(new FilterChangedEvent(mFilterController.getSelectedFilter()));
        resetSeekBarState();
        resetRestoreState();
        return expendedView;
    }

    @Override
    public void explainTag(OverlayTheme theme, Object tag, View view) {
        super.explainTag(theme, tag, view);
        if ("bottomBackground".equals(tag)) {
            view.setBackgroundColor(theme.getBottomBackgroundColor());
        } else if ("recoverView".equals(tag)) {
            boolean shadowMode = theme.isShadowMode();
            int color = theme.getContentColor(shadowMode);
            // A disabled recover icon keeps the content colour at alpha 102 of 255 in shadow mode,
            // or 128 otherwise, so it shows as faded rather than hidden.
            int disabledColor = ColorUtils.setAlphaComponent(color, shadowMode ? 102 : 128);
            ImageViewCompat.setImageTintList((AppCompatImageView) view, ColorUtil.createEnabledColorList(color, disabledColor));
        } else if ("imageView".equals(tag)) {
            int color = theme.getContentColor(theme.isShadowMode());
            ImageViewCompat.setImageTintList((AppCompatImageView) view, ColorStateList.valueOf(color));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.filter_recover) {
            CommenMaterialDialog.Params builder = DialogBuilders.createDialogParams(mActivity);
            // The confirm dialog goes full screen only when the app is in full-screen mode and the
            // host is FUSaveActivity.
            if (AppConfig.isFullScreen && mActivity instanceof FUSaveActivity) {
                builder.fullScreen = true;
            }
            builder.message = mActivity.getString(R.string.recover_tip);
            builder.title = mActivity.getString(R.string.recover);
            builder.positiveText = mActivity.getString(R.string.confirm);
            builder.negativeText = mActivity.getString(R.string.cancel);
            builder.positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CommenBaseDialog.dismissAll();// 恢复默认，清除所有
                    // After the controller restores, the adapter, seek bar and recover button are
                    // refreshed in that order, because the last two read the adapter's state.
                    mFilterController.restore(0);
                    mFilterAdapter.refreshState();
                    resetSeekBarState();
                    resetRestoreState();
                }
            };
            CommenMaterialDialog.showCommenDialog(mActivity, builder);
        } else if (view.getId() == R.id.filter_close) {
            mActivity.onBackPressed();
        }
    }

    @Subscribe
    public void onFuFilterChanged(FilterChangedEvent fuFilterChangedEvent) {
        // Events are ignored while the activity's decor view is not visible; the selection is
        // synced again when the expanded view is created.
        if (mActivity.getWindow().getDecorView().getVisibility() != View.VISIBLE) {
            return;
        }
        mFilterAdapter.setSelectedFilter(fuFilterChangedEvent.getFilter());
        // The seek bar and recover button are touched only while attached, since they belong to
        // the expanded view.
        if (isAttached()) {
            resetSeekBarState();
            resetRestoreState();
        }
    }

    @Override
    public void onProgressChanged(BeautySeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user write an intensity; progress set from code (for example in
        // resetSeekBarState) comes back here with fromUser false and is ignored.
        if (!fromUser) {
            return;
        }
        final FilterItem filter = (FilterItem) mFilterAdapter.getState();
        if (filter != null) {
            mFilterController.setIntensity(filter.getKey(), seekBar.getProgressF());
            mFilterAdapter.refreshState();
            resetRestoreState();
        }
    }

    /**
     * Nothing is refreshed until the root view exists; the class titles are then fully rebound to
     * pick up the new language.
     */
    @Override
    public void updateStrings() {
        if (mRootView != null) {
            mFilterAdapter.refreshLanguage();
            filterClassAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onThemeChanged() {
        super.onThemeChanged();
        mFilterAdapter.setTheme(mTheme);
        filterClassAdapter.notifyDataSetChanged();
    }

    /**
     * The seek bar is shown only for a selected filter that is not the "none" filter. Its range is
     * reset to 0..100 every time, even when it stays hidden.
     */
    protected void resetSeekBarState() {
        boolean need = false;
        final FilterItem filter = (FilterItem) mFilterAdapter.getState();
        if (filter != null && !filter.isNone()) {
            need = true;
        }
        setSeekBarVisible(need);
        if (need) {
            setSeekBarProgress(filter.getIntensity());
            setSeekBarPresetValue(filter.getDefaultIntensity());
        }
        setSeekBarRange(0, 100);
    }

    @Override
    public int[] getTakeButtonLocation() {
        // Four values: the first two are both 48 dp, the third is the navigation height plus 8 dp,
        // and the fourth is 255. For example, at density 2.0 with a 0 px navigation bar this gives
        // {96, 96, 16, 255}.
        final int[] r = new int[4];
        final int size = r[0] = DimenUtil.dpToPx(mActivity, 48);
        r[1] = size;
        r[2] = mNavigationHeight + DimenUtil.dpToPx(mActivity, 8);
        r[3] = 255;
        return r;
    }

    /**
     * The recover button is enabled exactly when the adapter reports hasUnselectedFilter;
     * mRecoverView must already exist.
     */
    private void resetRestoreState() {
        ViewUtil.setEnabled(mRecoverView, mFilterAdapter.hasUnselectedFilter());
    }


    /**
     * Moves only the adapter's highlight to the default filter; the recover check is skipped until
     * the expanded view has created the button.
     */
    @Override
    public void reset() {
        mFilterAdapter.setSelectedFilter(mFilterController.getDefaultFilter());
        if (mRecoverView != null) {
            resetRestoreState();
        }
    }

    @Override
    public void onActivityCreated() {
        super.onActivityCreated();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityDestroyed() {
        super.onActivityDestroyed();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With titles in ascending start order, this picks the last class whose start is at or before
     * firstVisibleItemPosition. For example, with starts 0, 10 and 25 and position 12: class 0 is
     * skipped because 10 ≤ 12, class 1 is chosen because 25 > 12. If no class starts at or before
     * the position, index stays 0.
     */
    public void updateTitleRecycler() {
        int itemCount = filterClassAdapter.getItemCount();
        List<FilterClass> titles = filterClassAdapter.getTitles();
        int index = 0;
        for (int i = 0; i < itemCount; i++) {
            FilterClass title = titles.get(i);
            if (firstVisibleItemPosition >= title.position) {
                if ((i + 1) < itemCount) {
                    FilterClass showPosition = titles.get(i + 1);
                    if (firstVisibleItemPosition >= showPosition.position) {
                        continue;
                    }
                }
                index = i;
                break;
            }
        }
        filterClassAdapter.setSelectedIndex(index);
        ((CenterLinearLayoutManager) filterClassRecyclerView.getLayoutManager()).scrollToCenter(index);
    }
}
