/*
 * Lists the stickers of one makeup group and keeps the chosen one in mSelectedItem, seeded from
 * the cosmetic CameraSettings holds under the group's name. A tap toggles: another item replaces
 * the selection, the selected item clears it to null. Every row is then rebound and the listener
 * gets the new selection. Only the selected row shows its mark, and the adapter itself never
 * writes the choice back to CameraSettings.
 */
package com.prisario.camera.overlay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.StickerGroup;

import cam.sweet.selfie.effect.camera.R;

import com.bumptech.glide.Glide;
import com.lb.library.ColorUtil;
import com.lb.library.ViewUtil;
import com.prisario.camera.model.CameraSettings;
import com.prisario.face.entity.StickerItem;

import theme.OverlayTheme;

/**
 * The cosmetics of one makeup group of the old camera. It starts on the group's current cosmetic;
 * tapping the selected one again deselects it.
 */
public class CosmeticItemAdapter extends RecyclerView.Adapter<CosmeticItemAdapter.CosmeticHolder> {
    private final LayoutInflater mInflater;
    private OverlayTheme mTheme;
    private StickerGroup mGroup;
    private StickerItem mSelectedItem;
    private OnItemSelectListener mListener;

    public CosmeticItemAdapter(LayoutInflater inflater, OverlayTheme theme, StickerGroup group) {
        mInflater = inflater;
        mTheme = theme;
        mGroup = group;
        // Read once here; setGroup does not re-read it, so after switching groups the old
        // selection stays until setSelectedItem is called.
        mSelectedItem = CameraSettings.getInstance().getCosmetic(group.getName());
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        mListener = listener;
    }

    public void setSelectedItem(StickerItem item) {
        mSelectedItem = item;
        notifyDataSetChanged();
    }

    public StickerItem getSelectedItem() {
        return mSelectedItem;
    }

    public void setGroup(StickerGroup group) {
        mGroup = group;
        notifyDataSetChanged();
    }

    public void applyTheme(OverlayTheme theme) {
        mTheme = theme;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A group with a null sticker list counts as empty, which also keeps onBindViewHolder from
        // running on it.
        return mGroup.getStickers() == null ? 0 : mGroup.getStickers().size();
    }

    @NonNull
    @Override
    public CosmeticHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CosmeticHolder(mInflater.inflate(R.layout.item_makeup, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CosmeticHolder holder, int position) {
        holder.bind(mGroup.getStickers().get(position));
    }

    public class CosmeticHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView mImageView;
        private final TextView mTextView;
        private final View mSelectView;
        private StickerItem mItem;

        CosmeticHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.beauty_item_image);
            mTextView = itemView.findViewById(R.id.beauty_item_text);
            mSelectView = itemView.findViewById(R.id.beauty_item_select);
            itemView.setOnClickListener(this);
        }

        void bind(StickerItem item) {
            mItem = item;
            Glide.with(mImageView).load(item.getIconPath()).into(mImageView);
            mTextView.setText(item.getName());
            // The mark and the selected state both follow equality with mSelectedItem, unlike
            // BeautyAdapter where the mark means "changed".
            boolean selected = item.equals(mSelectedItem);
            itemView.setSelected(selected);
            ViewUtil.setInvisible(mSelectView, !selected);
            if (mTheme != null) {
                // Normal and selected colours come from the theme, so the selected row's name uses
                // the secondary colour.
                mTextView.setTextColor(ColorUtil.createSelectedColorList(mTheme.getContentColor(mTheme.isDark()),
                        mTheme.getSecondaryColor(mTheme.isDark())));
            }
        }

        @Override
        public void onClick(View v) {
            // Tapping A selects A, tapping A again gives null, and tapping B while A is selected
            // gives B.
            mSelectedItem = mItem.equals(mSelectedItem) ? null : mItem;
            // Rows are redrawn before the listener runs; the listener receives null when the tap
            // cleared the selection.
            notifyDataSetChanged();
            if (mListener != null) {
                mListener.onItemSelected(mSelectedItem);
            }
        }
    }

    public interface OnItemSelectListener {

        void onItemSelected(StickerItem item);
    }
}
