/*
 * Fills one page of the watermark picker with thumbnail cells for a single WatermarkGroup and
 * turns taps into a download, an unzip or a selection. Selection state lives in the owning
 * WatermarkPagerAdapter (current watermark and selected page), so holders read and write it there.
 * Each holder also registers with DownloadHelper under its watermark's key. Progress events then
 * redraw its DownloadProgressView, and a successful end unzips the archive and hands the result
 * path to the listener. Payload binds only refresh the selection border.
 */
package com.prisario.camera.activity.camera.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cam.sweet.selfie.effect.camera.R;

import com.bumptech.glide.Glide;
import com.prisario.camera.model.download.DownloadProgressView;
import com.prisario.camera.watermarks.Watermark;
import com.prisario.camera.watermarks.WatermarkGroup;
import com.prisario.camera.watermarks.WatermarkUnzipper;
import com.lb.library.DebugConfig;
import com.lb.library.FileUtil;
import com.lb.library.NetworkUtil;
import com.lb.library.ToastUtil;
import g7.DownloadHelper;
import download.DownloadListener;

import java.util.List;

public class WatermarkItemAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    private WatermarkItemListener listener;
    private final WatermarkPagerAdapter watermarkPager;
    private final List items;

    public interface WatermarkItemListener {
        void onWatermarkItemSelected(Watermark watermark);

        void unziped(String dir, int position);
    }

    public void setListener(WatermarkItemListener listenerParam) {
        listener = listenerParam;
    }

    public WatermarkItemAdapter(WatermarkGroup group, Activity activityParam, WatermarkPagerAdapter pager) {
        this.items = group.getWatermarks();
        this.activity = activityParam;
        this.watermarkPager = pager;
    }

    @Override
    public WatermarkHolder onCreateViewHolder(ViewGroup parentView, int viewType) {
        return new WatermarkHolder(
                LayoutInflater.from(activity).inflate(R.layout.water_mark_item_view, parentView, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((WatermarkHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindHolderWithPayload((WatermarkHolder) holder, position, payloads);
    }

    public class WatermarkHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DownloadListener {
        private final AppCompatImageView thumbView;
        private final DownloadProgressView mDownloadProgressView;
        /**
         * Reassigned on every bind because holders are recycled; the download callbacks check
         * against it to ignore events for other watermarks.
         */
        private Watermark watermark;

        public WatermarkHolder(View itemView) {
            super(itemView);
            this.thumbView = itemView.findViewById(R.id.image_view);
            this.mDownloadProgressView = itemView.findViewById(R.id.watermark_progress);
            itemView.setOnClickListener(this);
        }

        public void bindView(Watermark mark) {
            watermark = mark;
            Glide.with(WatermarkItemAdapter.this.activity.getApplicationContext())
                    .load(watermark.getIconUrl())
                    .placeholder(R.drawable.watermark_default_icon)
                    .into(this.thumbView);
            // Reading the state on each bind lets a recycled cell show its new watermark's status,
            // and registering here keeps later events for that key coming to this holder.
            int state = DownloadHelper.getState(watermark.getKey(), "watermark");
            DownloadHelper.addListener(watermark.getKey(), "watermark", this);
            mDownloadProgressView.setState(state);
            setUpBorder();
        }

        @Override
        public void onClick(View view) {
            String key = watermark.getKey();
            int state = DownloadHelper.getState(key, "watermark");
            // States 1 and 2 make a tap do nothing.
            if (state == 2 || state == 1) {
                return;
            }
            // viewPagerCurrent is the page now on screen, while selectCurrent is the page that
            // held the selection before this tap; both are read before setSelectedPosition below
            // overwrites the latter.
            int viewPagerCurrent = watermarkPager.getOverlay().getWatermarkViewPager().getCurrentItem();
            int selectCurrent = watermarkPager.getSelectedPosition();
            // State 0 starts a download, which needs the network; the old selected page is stored
            // under the key so onDownloadEnd can hand it to the unzipper later.
            if (state == 0) {
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    ToastUtil.show(activity, R.string.p_network_request_exception, 0);
                    return;
                }
                watermarkPager.startWatermarkDownload(watermark, viewPagerCurrent);
                DownloadHelper.setPosition(key, selectCurrent);
                mDownloadProgressView.setState(1);
                // The holder stays registered: it shows the progress and unzips at the end.
                DownloadHelper.addListener(key, "watermark", this);
                return;
            }
            // Any other state selects this watermark at once and moves the selection to the page
            // on screen.
            watermarkPager.setCurrentWatermark(watermark);
            watermarkPager.setSelectedPosition(viewPagerCurrent);
            // Must match the path built in onDownloadEnd, or an extracted watermark would be
            // unzipped again on each tap.
            String unzipPath = DownloadHelper.getDirectory() + "/mark" + watermark.getName();
            if (FileUtil.exists(unzipPath)) {
                listener.onWatermarkItemSelected(watermark);
                // Passing the old page lets updateSelection redraw it to clear its border before
                // redrawing the new selected page.
                watermarkPager.updateSelection(selectCurrent);
            } else {
                watermark.setPosition(viewPagerCurrent);
                WatermarkUnzipper.unzip(DownloadHelper.getZipPath(watermark), unzipPath, listener, selectCurrent);
            }
            if (DebugConfig.DEBUG) {
                ToastUtil.show(activity, "" + watermark.getName());
            }
        }

        @Override
        public void onDownloadEnd(String key, int state) {
            // Events are matched by suffix: only keys ending with this holder's watermark key are
            // handled.
            if (key == null || watermark == null || !key.endsWith(watermark.getKey())) {
                return;
            }
            // Only end state 0 shows progress state 3 and unzips; state 2 and every other value
            // reset the view to 0.
            if (state == 2) {
                mDownloadProgressView.setState(0);
            } else if (state == 0) {
                mDownloadProgressView.setState(3);
                String zipPath = DownloadHelper.getZipPath(watermark);
                // Uses the page index stored when the download started, not the one on screen now.
                int position = DownloadHelper.getPosition(watermark.getKey());
                WatermarkUnzipper.unzip(zipPath, DownloadHelper.getDirectory() + "/mark" + watermark.getName(), listener, position);
            } else {
                mDownloadProgressView.setState(0);
            }
        }

        @Override
        public void onDownloadProgress(String key, long percent, long total) {
            if (key == null || watermark == null || !key.endsWith(watermark.getKey())) {
                return;
            }
            mDownloadProgressView.setState(2);
            // Progress is a fraction of the total, e.g. 250 of 1000 gives 0.25.
            mDownloadProgressView.setProgress((float) percent / total);
        }

        @Override
        public void onDownloadStart(String key) {
            if (key == null || watermark == null || !key.endsWith(watermark.getKey())) {
                return;
            }
            mDownloadProgressView.setState(2);
            mDownloadProgressView.setProgress(0.0f);
        }

        public void setUpBorder() {
            // The item view must be a FrameLayout for this cast; the selected drawable is set only
            // when this watermark equals the pager's current one.
            if (watermark.equals(watermarkPager.getCurrentWatermark())) {
                ((FrameLayout) itemView).setForeground(
                        ContextCompat.getDrawable(activity, R.drawable.shape_sticker_selected));
            } else {
                ((FrameLayout) itemView).setForeground(null);
            }
        }
    }

    public void bindHolder(WatermarkHolder holder, int position) {
        holder.bindView((Watermark) items.get(position));
    }

    public void bindHolderWithPayload(WatermarkHolder holder, int position, List payloads) {
        if (payloads.isEmpty()) {
            // The default three-argument bind delegates to onBindViewHolder(holder, position), so
            // a full bind reaches bindHolder.
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.setUpBorder();
        }
    }
}
