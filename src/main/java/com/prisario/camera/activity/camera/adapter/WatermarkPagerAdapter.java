/*
 * Pages a set of watermark groups, each page being a four-column vertical RecyclerView backed by
 * its own WatermarkItemAdapter. It holds the selection state shared by all pages: the current
 * watermark, the page where it was picked and the watermark whose download was last started.
 * Download requests are forwarded to the WatermarkBottomOverlay. When the selection changes,
 * updateSelection re-notifies the affected pages with payload 1. Each such page then refreshes its
 * cell borders and decorations without rebuilding its item adapter.
 */
package com.prisario.camera.activity.camera.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.activity.camera.overlay.WatermarkBottomOverlay;
import com.prisario.camera.watermarks.Watermark;
import com.prisario.camera.watermarks.WatermarkGroup;
import com.lb.library.ApplicationHolder;
import com.lb.library.DimenUtil;

import java.util.List;

public class WatermarkPagerAdapter extends RecyclerView.Adapter {
    private List items;
    private final WatermarkBottomOverlay overlay;
    private final View indicatorView;
    private final BaseActivity activity;
    /**
     * -1 means no page holds the selection, and updateSelection then skips notifying it.
     */
    private int selectedPosition = -1;
    private Watermark pendingWatermark;
    private Watermark currentWatermark;
    /**
     * Both decorations are shared by every page: gridDecoration adds 64 dp under each grid's last
     * row, and bottomDecoration, built with justBottom false, adds 48 dp above its first row.
     */
    private final GridSpacingItemDecoration gridDecoration = new GridSpacingItemDecoration(true,
            DimenUtil.dpToPx(ApplicationHolder.getInstance().getContext(), 64.0F));
    private final GridSpacingItemDecoration bottomDecoration = new GridSpacingItemDecoration(false,
            DimenUtil.dpToPx(ApplicationHolder.getInstance().getContext(), 48.0F));

    public WatermarkPagerAdapter(BaseActivity activityParam, WatermarkBottomOverlay overlayParam,
            View indicatorViewParam) {
        this.activity = activityParam;
        this.overlay = overlayParam;
        this.indicatorView = indicatorViewParam;
    }

    @Override
    public WatermarkPagerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WatermarkPagerHolder(
                LayoutInflater.from(activity).inflate(R.layout.watermark_pager, parent, false));
    }

    class WatermarkPagerHolder extends RecyclerView.ViewHolder {
        private final RecyclerView recyclerView;

        public WatermarkPagerHolder(View itemView) {
            super(itemView);
            this.recyclerView = (RecyclerView) itemView;
            this.recyclerView.setLayoutManager(new GridLayoutManager(activity, 4, 1, false));
            // With no animator, payload-driven changes redraw cells in place without a change
            // animation.
            this.recyclerView.setItemAnimator(null);
            this.recyclerView.addItemDecoration(gridDecoration);
        }

        public void bindWatermarks(WatermarkGroup group, int position) {
            // A full bind builds a fresh item adapter for the group; payload binds reuse it
            // through bind.
            final WatermarkItemAdapter adapter = new WatermarkItemAdapter(group, activity, WatermarkPagerAdapter.this);
            adapter.setListener(WatermarkPagerAdapter.this.overlay);
            recyclerView.setAdapter(adapter);
            updateSpacing(position);
        }

        public void bind(int position) {
            final RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                // Payload 1 reaches WatermarkItemAdapter.bindHolderWithPayload, which only redraws
                // each cell's border.
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), 1);
                updateSpacing(position);
            }
        }

        public void updateSpacing(int position) {
            // Removing first keeps the decoration from being added twice. It comes back only on
            // the selected page and only when the current watermark is available, e.g.
            // selectedPosition 2 gives the extra gap on page 2 alone.
            recyclerView.removeItemDecoration(bottomDecoration);
            if (null != currentWatermark && currentWatermark.isAvailable() && selectedPosition == position) {
                recyclerView.addItemDecoration(bottomDecoration);
            }
        }
    }

    @Override
    public int getItemCount(){
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        bindPage((WatermarkPagerHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads){
        bindPageWithPayload((WatermarkPagerHolder) holder, position, payloads);
    }

    /**
     * Five known group names map to localized strings; any other name is shown unchanged.
     */
    public CharSequence getPageTitle(int position) {
        String name = ((WatermarkGroup) items.get(position)).getName();
        if ("Travel".equals(name)) {
            return activity.getResources().getString(R.string.watermark_travel);
        } else if ("Food".equals(name)) {
            return activity.getResources().getString(R.string.watermark_food);
        } else if ("Daily".equals(name)) {
            return activity.getResources().getString(R.string.watermark_daily);
        } else if ("Date".equals(name)) {
            return activity.getResources().getString(R.string.watermark_date);
        } else if ("Work".equals(name)) {
            return activity.getResources().getString(R.string.watermark_work);
        }
        return name;
    }

    public void bindPage(WatermarkPagerHolder holder, int position) {
        holder.bindWatermarks((WatermarkGroup) items.get(position), position);
    }

    public void bindPageWithPayload(WatermarkPagerHolder holder, int position, List payloads) {
        if (payloads.isEmpty()) {
            // Falls through to the two-argument bind and so to bindPage.
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.bind(position);
        }
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * The page at position is redrawn first (from a cell tap, the page selected before), then the
     * page at selectedPosition.
     */
    public void updateSelection(int position) {
        if (position >= 0) {
            notifyItemChanged(position, 1);
        }
        boolean isDownloaded = (currentWatermark != null && currentWatermark.isAvailable());
        // The indicator shows only when the selected page is on screen and the current watermark
        // is available; a selection on page 2 while page 1 is shown hides it.
        if (selectedPosition == overlay.getWatermarkViewPager().getCurrentItem()) {
            indicatorView.setVisibility(isDownloaded ? View.VISIBLE : View.INVISIBLE);
        } else {
            indicatorView.setVisibility(View.INVISIBLE);
        }
        if (selectedPosition >= 0) {
            notifyItemChanged(selectedPosition, 1);
        }
    }

    public Watermark getCurrentWatermark() {
        return currentWatermark;
    }

    public void setCurrentWatermark(Watermark mark) {
        this.currentWatermark = mark;
    }

    public void startWatermarkDownload(Watermark mark, int position) {
        // The page index is stored on the watermark and the watermark is kept as pending before
        // the overlay starts the download.
        mark.setPosition(position);
        this.pendingWatermark = mark;
        overlay.downloadWatermark(mark);
    }

    public Watermark getPendingWatermark() {
        return pendingWatermark;
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }

    public WatermarkBottomOverlay getOverlay(){
        return overlay;
    }
}
