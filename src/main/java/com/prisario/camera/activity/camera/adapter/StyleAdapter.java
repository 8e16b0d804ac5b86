/*
 * Shows makeup combinations with a preview, a name, a VIP badge, download progress and a selection
 * marker. For types 0 and 1, which carry a sticker, a tap first checks the progress view. State 0
 * starts a download and marks the item pending, state 3 falls through to normal click handling,
 * and any other state drops the tap. The selected item is whichever equals the adapter's shared
 * state. Every bind resets width, image, progress binding and badge because holders are reused
 * across none, custom and regular items.
 */
package com.prisario.camera.activity.camera.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import cam.sweet.selfie.effect.camera.R;

import com.bumptech.glide.Glide;
import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.model.download.DownloadProgressView;
import com.prisario.camera.model.download.StickerDownloader;
import com.lb.library.ApplicationHolder;
import com.lb.library.ColorUtil;
import com.lb.library.DimenUtil;
import com.lb.library.ViewUtil;

import app.camera.helper.ImageLoader;

import face.sticker.control.AvatarSet;
import face.sticker.control.StickerController;

import theme.OverlayTheme;

import makeup.model.MakeupModuleItem;

import listener.ItemClickListener;

/**
 * Lists makeup styles, whose pending downloads are reported to makeupManager. Type 4 is passed to
 * the parent.
 */
public class StyleAdapter extends BaseFuAdapter {
    /**
     * Receives the item whose download a tap starts. The static holder reaches it through its
     * adapter.
     */
    private final AvatarSet makeupManager;

    public StyleAdapter(AvatarSet makeupManager,
                        LayoutInflater inflater, ItemClickListener itemClickListener) {
        super(inflater, 4, itemClickListener);
        this.makeupManager = makeupManager;
    }

    @Override
    public MakeupEffectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MakeupEffectHolder(this, inflater.inflate(R.layout.layout_makeup_combination, parent, false));
    }

    public static class MakeupEffectHolder extends BaseFuHolder<MakeupModuleItem> {
        public final ImageView imageView;
        public final TextView textView;
        public final AppCompatImageView selectView, vipView;
        public final DownloadProgressView progressView;

        public MakeupEffectHolder(BaseFuAdapter adapter, View itemView) {
            super(adapter, itemView);
            selectView = itemView.findViewById(R.id.cosmetic_item_select);
            imageView = itemView.findViewById(R.id.cosmetic_item_image);
            textView = itemView.findViewById(R.id.cosmetic_item_text);
            progressView = itemView.findViewById(R.id.effect_progress);
            vipView = itemView.findViewById(R.id.cosmetic_item_vip);
        }

        @Override
        public void explainTag(OverlayTheme theme, Object tag, View view) {
            // Only the text tag is themed, and there is no base call, so this holder leaves every
            // other tag alone.
            if ("beautyItemText".equals(tag)) {
                int stateColor = theme.getContentColor(theme.isDark());
                ColorStateList textColorList = ColorUtil.createSelectedColorList(stateColor, theme.getAccentColor());
                ((TextView) view).setTextColor(textColorList);
            }
        }

        @Override
        public void onClick(View v) {
            if (item.getType() == 0 ||
                    item.getType() == 1) {
                int state = progressView.getState();
                if (state == 0) {
                    // The view moves to state 1 before the download starts, so a second tap
                    // meanwhile is dropped by the state check below.
                    progressView.setState(1);
                    ((StyleAdapter) adapter).makeupManager.setPendingItem(item);
                    // No listener is passed, so this holder gets no download callbacks. The view's
                    // context must be a BaseActivity for the cast to hold.
                    StickerDownloader.download((BaseActivity) itemView.getContext(), item.getStickerItem(), null);
                    return;
                } else if (state != 3) {
                    return;
                }
            }
            // Reached for types other than 0 and 1, and for items already downloaded in state 3.
            super.onClick(v);
        }

        @Override
        public void updateViews(MakeupModuleItem moduleItem) {
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if (moduleItem.isNone() || moduleItem.isCustom()) {
                // Clearing Glide first cancels any preview load still pending on this reused view,
                // which would otherwise replace the icon set next.
                Glide.with(imageView).clear(imageView);
                imageView.setImageResource(moduleItem.isNone() ? R.drawable.vector_makeup_none :
                        R.drawable.vector_makeup_custom);
                selectView.setImageDrawable(null);
                // Custom items collapse to zero width so they take no room in the row; the none
                // item gets the ordinary 62dp back from a reused custom holder.
                params.width = moduleItem.isCustom() ? 0 : DimenUtil.dpToPx(ApplicationHolder.getInstance().getApplication(), 62.0f);
            } else {
                // Regular items always get 62dp back, because the holder may last have shown a
                // zero-width custom item.
                params.width = DimenUtil.dpToPx(ApplicationHolder.getInstance().getApplication(), 62.0f);
                ImageLoader.loadFuSticker(imageView, moduleItem.getPreview());
                selectView.setImageResource(R.drawable.shape_filter_selected);
            }
            itemView.setLayoutParams(params);
            // Items without a sticker bind noSticker, so the progress view does not keep the
            // previous item's sticker.
            if (moduleItem.getType() == 0 ||
                    moduleItem.getType() == 1) {
                progressView.bindStickerItem(moduleItem.getStickerItem());
            } else {
                progressView.bindStickerItem(StickerController.noSticker);
            }
            vipView.setVisibility(moduleItem.isVip() ? View.VISIBLE : View.GONE);
            textView.setText(moduleItem.getNameRes());
            onStateChanged();
            onThemeChanged();
        }

        @Override
        public void onStateChanged() {
            // Checked only when the item equals adapter.state; a null state leaves every item
            // unchecked.
            boolean checked = item.equals(adapter.state);
            ViewUtil.setSelected(itemView, checked);
            ViewUtil.setInvisible(selectView, !checked);
        }


        @Override
        public void onLanguageChanged() {
            // A visible progress view is laid out again, then the name is reloaded from its
            // resource for the new locale.
            if (progressView.getVisibility() == View.VISIBLE)
                progressView.requestLayout();
            textView.setText(item.getNameRes());
        }


    }
}
