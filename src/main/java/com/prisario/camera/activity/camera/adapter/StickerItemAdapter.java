/*
 * Lists the stickers of one StickerGroup, where null entries are drawn as an action tile instead
 * of a sticker. Tapping a sticker that is not downloaded starts its download and marks it pending
 * in the StickerController. Tapping a downloaded one forwards the click to the ItemClickListener.
 * In the My group the action tile opens the removal screen, and in the Custom group it opens the
 * video picker. Selection is drawn by comparing each sticker with the controller's current
 * sticker, and a bind with a payload redraws only that marker.
 */
package com.prisario.camera.activity.camera.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.camera.activity.FURemoveStickerActivity;
import com.prisario.camera.activity.VideoSelectActivity;
import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.model.download.DownloadProgressView;
import com.prisario.camera.model.download.StickerDownloader;
import com.prisario.face.entity.StickerItem;
import com.prisario.photoeditor.model.download.DownloadHelper;
import com.lb.library.CollectionUtil;
import com.lb.library.DebugConfig;
import com.lb.library.ToastUtil;
import com.lb.library.ViewUtil;

import app.camera.helper.ImageLoader;

import face.sticker.control.StickerController;

import download.DownloadListener;

import app.model.StickerGroup;

import listener.ItemClickListener;

import java.util.List;

public class StickerItemAdapter extends RecyclerView.Adapter {

    /**
     * Gives the current sticker for the marker and receives the sticker whose download a tap
     * starts.
     */
    private final StickerController selector;
    private final Activity activity;
    private final LayoutInflater inflater;
    /**
     * The group's sticker list as handed over by setGroup; null until setGroup runs.
     */
    private List items;
    private final ItemClickListener clickListener;
    /**
     * Its name decides what a null entry shows and what tapping it does.
     */
    private StickerGroup group;

    public StickerItemAdapter(Activity activity, StickerController selector, ItemClickListener clickListener) {
        this.activity = activity;
        this.selector = selector;
        this.clickListener = clickListener;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.size(items);
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries get type 0 and stickers type 1. onCreateViewHolder inflates the same layout
        // for both.
        return items.get(position) == null ? 0 : 1;
    }

    /**
     * The group must be non-null. Its sticker list is used as given, and the whole list is
     * rebound.
     */
    public void setGroup(StickerGroup group) {
        this.group = group;
        items = group.getStickers();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // A non-empty payload means only the selection changed, so the holder redraws just its
        // marker and keeps its image and download state.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            ((EffectHolder) holder).updateSelect();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_effect, parent, false);
        return new EffectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((EffectHolder) holder).bind((StickerItem) items.get(position));
    }


    private class EffectHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DownloadListener {
        private final AppCompatImageView mImageView;
        private final ImageView mSelectedView;
        private final DownloadProgressView mDownloadProgressView;
        private final View mVipView;
        private StickerItem mStickerItem;

        public EffectHolder(View view) {
            super(view);
            this.mImageView = view.findViewById(R.id.effect_image);
            this.mSelectedView = view.findViewById(R.id.effect_selected);
            this.mDownloadProgressView = view.findViewById(R.id.effect_progress);
            this.mVipView = view.findViewById(R.id.effect_vip);
            view.setOnClickListener(this);
        }

        public void bind(StickerItem item) {
            this.mStickerItem = item;
            // The VIP badge is removed for null entries and for non-VIP stickers.
            ViewUtil.setGone(mVipView, item == null || !item.isVip());
            if (item != null) {
                ImageLoader.loadSticker(mImageView, item, 0);
                mDownloadProgressView.bindStickerItem(item);
                // Stickers in the Custom group register no download listener. All others register
                // this holder so that onDownloadEnd can report results.
                if (!"Custom".equals(group.getName())) {
                    StickerDownloader.register(item, this);
                }
                updateSelect();
                return;
            }
            // Alpha 0 hides the marker and the progress view on the action tile.
            this.mSelectedView.setAlpha(0.0f);
            this.mDownloadProgressView.setAlpha(0.0f);
            String categoryId = group.getName();
            if ("My".equals(categoryId)) {
                mImageView.setImageResource(R.drawable.vector_my_sticker_remove);
            } else if ("Custom".equals(categoryId)) {
                mImageView.setImageResource(R.drawable.vector_custom_segment_add);
            }
        }

        @Override
        public void onClick(View v) {
            if (mStickerItem != null) {
                // Debug builds show a toast with the sticker's name and whether it has makeup.
                if (DebugConfig.DEBUG) {
                    String name = mStickerItem.getName() + "," + (mStickerItem.hasMakeup() ? "有美妆" : "无美妆");
                    ToastUtil.show(itemView.getContext(), name);
                }
                // State 0 starts a download: the view moves to state 1, the sticker is marked
                // pending, and the download runs with this holder as listener. State 3 forwards
                // the click; any other state ignores it. The image view's context must be a
                // BaseActivity for the cast to hold.
                if (mDownloadProgressView.getState() == 0) {
                    mDownloadProgressView.setState(1);
                    selector.setPendingSticker(mStickerItem);
                    StickerDownloader.download((BaseActivity) mImageView.getContext(), mStickerItem, this);
                } else if (mDownloadProgressView.getState() == 3) {
                    clickListener.onItemClick(mStickerItem, v, getAdapterPosition());
                }
            } else {
                String categoryId = group.getName();
                if ("My".equals(categoryId)) {
                    List stickers = items;
                    // The removal screen opens only for a non-empty list, and it gets a copy made
                    // by CollectionUtil.copyWithout.
                    if (CollectionUtil.size(stickers) > 0) {
                        FURemoveStickerActivity.open(itemView.getContext(), CollectionUtil.copyWithout(stickers, null, 1));
                    }
                } else if ("Custom".equals(categoryId)) {
                    // The video picker opens from the adapter's activity with 0 as its argument.
                    VideoSelectActivity.open(activity, 0);
                }
            }
        }

        @Override
        public void onDownloadEnd(String url, int state) {
            // Only results for the sticker bound now are reported. State 2 shows the download hint
            // and state 1 a short failure toast; other states show nothing.
            if (StickerDownloader.matches(url, mStickerItem)) {
                if (state == 2) {
                    DownloadHelper.showDownloadHint((Activity) itemView.getContext());
                } else if (state == 1) {
                    ToastUtil.show(itemView.getContext(), R.string.download_failed, 500);
                }
            }
        }

        @Override
        public void onDownloadProgress(String url, long current, long total) {

        }

        @Override
        public void onDownloadStart(String url) {

        }

        /**
         * Null entries keep the alpha set in bind. For a sticker, the marker is fully opaque when
         * it equals the controller's current sticker and transparent otherwise.
         */
        public void updateSelect() {
            if (mStickerItem != null) {
                boolean selected = mStickerItem.equals(selector.getCurrentSticker());
                mSelectedView.setAlpha(selected ? 1.0f : 0.0f);
            }
        }
    }
}
