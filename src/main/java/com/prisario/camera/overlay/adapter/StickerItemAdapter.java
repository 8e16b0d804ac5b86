/*
 * Shows the stickers of one group as grid cells. Each full bind shows the VIP badge, loads the
 * image, binds the download view and registers the holder with StickerDownloader for its sticker.
 * A tap acts on the download view's state: 0 starts a download, 3 hands the sticker to the
 * listener, any other state is ignored. A null entry shows the remove icon and, in the "My" group,
 * opens FURemoveStickerActivity. The selection mark compares each sticker with CameraSettings'
 * current sticker, and a payloaded bind refreshes only that mark.
 */
package com.prisario.camera.overlay.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import cam.sweet.selfie.effect.camera.R;

import com.lb.library.CollectionUtil;
import com.lb.library.ToastUtil;
import com.lb.library.ViewUtil;
import com.prisario.camera.activity.FURemoveStickerActivity;
import com.prisario.camera.model.CameraSettings;
import com.prisario.camera.model.download.DownloadProgressView;
import com.prisario.camera.model.download.StickerDownloader;
import com.prisario.face.entity.StickerItem;

import java.util.List;

import app.camera.helper.ImageLoader;
import app.model.StickerGroup;
import download.DownloadListener;

/**
 * The stickers of one group of the old camera. The current sticker is the one CameraSettings
 * keeps. A sticker not yet downloaded starts its download on a tap; a downloaded one goes to the
 * listener. The leading null of the "My" group opens sticker removal.
 */
public class StickerItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives a sticker only when its download view reports state 3.
     */
    public interface OnStickerSelectedListener {
        void onStickerItemSelected(StickerItem item);
    }

    private final Activity mActivity;
    private final LayoutInflater mInflater;
    private final OnStickerSelectedListener mListener;
    private StickerGroup mGroup;
    private List<StickerItem> mItems;

    public StickerItemAdapter(Activity activity, OnStickerSelectedListener listener) {
        mActivity = activity;
        mInflater = activity.getLayoutInflater();
        mListener = listener;
    }

    public void setGroup(StickerGroup group) {
        mGroup = group;
        // The adapter shows the group's own sticker list, so removal and selection work on that
        // list.
        mItems = group.getStickers();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.size(mItems);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every cell, including the null entry, uses the item_effect layout; onBindViewHolder
        // casts to StickerHolder on that basis.
        return new StickerHolder(mInflater.inflate(R.layout.item_effect, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((StickerHolder) holder).bind(mItems.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Any payload ("BORDER") only refreshes the selection mark.
        if (payloads.isEmpty()) {
            // Without a payload the full bind runs again, including image loading and download
            // registration.
            onBindViewHolder(holder, position);
        } else {
            ((StickerHolder) holder).updateSelect();
        }
    }

    private class StickerHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DownloadListener {
        private final AppCompatImageView mImageView;
        private final ImageView mSelectedView;
        private final DownloadProgressView mDownloadProgressView;
        private final View mVipView;
        private StickerItem mStickerItem;

        StickerHolder(View view) {
            super(view);
            mImageView = view.findViewById(R.id.effect_image);
            mSelectedView = view.findViewById(R.id.effect_selected);
            mDownloadProgressView = view.findViewById(R.id.effect_progress);
            mVipView = view.findViewById(R.id.effect_vip);
            view.setOnClickListener(this);
        }

        void bind(StickerItem item) {
            mStickerItem = item;
            // The VIP badge is hidden for the null entry and for non-VIP stickers.
            ViewUtil.setGone(mVipView, item == null || !item.isVip());
            if (item == null) {
                // The null entry hides the mark and progress, shows the remove icon and registers
                // for no download.
                mSelectedView.setAlpha(0.0f);
                mDownloadProgressView.setAlpha(0.0f);
                mImageView.setImageResource(R.drawable.vector_my_sticker_remove);
                return;
            }
            // Holders are recycled, so alpha set for a null entry must be restored here.
            mDownloadProgressView.setAlpha(1.0f);
            ImageLoader.loadSticker(mImageView, item, 0);
            mDownloadProgressView.bindStickerItem(item);
            // Download callbacks reach this holder; because it may later be rebound, onDownloadEnd
            // checks the key against the sticker it shows.
            StickerDownloader.register(item, this);
            updateSelect();
        }

        void updateSelect() {
            if (mStickerItem != null) {
                // Selected exactly when the sticker equals the one CameraSettings holds now.
                mSelectedView.setAlpha(mStickerItem.equals(CameraSettings.getInstance().getSticker()) ? 1.0f : 0.0f);
            }
        }

        @Override
        public void onClick(View v) {
            if (mStickerItem == null) {
                // Only in the "My" group and only with more than one entry, so a list holding just
                // the null entry opens nothing; the activity gets a list built by
                // CollectionUtil.copyWithout from mItems.
                if ("My".equals(mGroup.getName()) && getItemCount() > 1) {
                    FURemoveStickerActivity.open(mActivity, CollectionUtil.copyWithout(mItems, null, 1));
                }
            } else if (mDownloadProgressView.getState() == 0) {
                // Leaving state 0 at once means a second tap before the downloader answers starts
                // no second download.
                mDownloadProgressView.setState(1);
                StickerDownloader.download(mActivity, mStickerItem, this);
            } else if (mDownloadProgressView.getState() == 3) {
                // Taps in any other state do nothing.
                mListener.onStickerItemSelected(mStickerItem);
            }
        }

        /**
         * Start and progress need no action here; only the end result is handled.
         */
        @Override
        public void onDownloadStart(String key) {
        }

        @Override
        public void onDownloadProgress(String key, long current, long total) {
        }

        @Override
        public void onDownloadEnd(String key, int result) {
            // A nonzero result toasts only when StickerDownloader.matches pairs the key with the
            // sticker this holder shows, so a recycled holder does not report another sticker's
            // failure.
            if (result != 0 && StickerDownloader.matches(key, mStickerItem)) {
                ToastUtil.show(mActivity, R.string.download_failed);
            }
        }
    }
}
