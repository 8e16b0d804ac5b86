/*
 * Shows the beauty items CameraSettings returns for the type given to setBeautyType, each row
 * binding icon, name, selected state and a change mark. Selection is held only in mSelectedItem
 * and is changed only through setSelectedItem; a tap just reports position and item to the
 * listener and then rebinds every row, so marks reflect whatever the listener changed. Every
 * setter rebinds the whole list with notifyDataSetChanged, and the theme only recolours the name
 * text.
 */
package com.prisario.camera.overlay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cam.sweet.selfie.effect.camera.R;

import com.lb.library.ColorUtil;
import com.lb.library.ViewUtil;
import com.prisario.camera.model.CameraSettings;
import com.prisario.face.entity.BeautyItem;

import java.util.ArrayList;
import java.util.List;

import theme.OverlayTheme;

/**
 * The old camera's list of beauty items of one type (0 skin, 1 face shape, 2 beauty filters,
 * 3 filters, 4 cosmetic groups), read from CameraSettings. The mark shows on an item moved away from
 * its default, or on a cosmetic group that has a cosmetic on.
 */
public class BeautyAdapter extends RecyclerView.Adapter<BeautyAdapter.BeautyHolder> {
    private final LayoutInflater mInflater;
    /**
     * Empty until setBeautyType, so the list shows no rows before a type is set.
     */
    private List<BeautyItem> mItems = new ArrayList<>();
    private int mBeautyType;
    private BeautyItem mSelectedItem;
    private OnItemSelectListener mListener;
    private OverlayTheme mTheme;

    public BeautyAdapter(LayoutInflater inflater) {
        mInflater = inflater;
    }

    public void setBeautyType(int beautyType) {
        mBeautyType = beautyType;
        mItems = CameraSettings.getInstance().getBeautyItems(beautyType);
        notifyDataSetChanged();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        mListener = listener;
    }

    public BeautyItem getSelectedItem() {
        return mSelectedItem;
    }

    public void setSelectedItem(BeautyItem item) {
        mSelectedItem = item;
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public List<BeautyItem> getItems() {
        return mItems;
    }

    public void applyTheme(OverlayTheme theme) {
        mTheme = theme;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The beauty type doubles as the view type, so RecyclerView pools holders per type even
        // though all types use the same layout.
        return mBeautyType;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @NonNull
    @Override
    public BeautyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BeautyHolder(mInflater.inflate(R.layout.item_makeup, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BeautyHolder holder, int position) {
        holder.bind(mItems.get(position));
    }

    public class BeautyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView mImageView;
        private final TextView mTextView;
        private final View mSelectView;
        private BeautyItem mItem;

        BeautyHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.beauty_item_image);
            mTextView = itemView.findViewById(R.id.beauty_item_text);
            mSelectView = itemView.findViewById(R.id.beauty_item_select);
            itemView.setOnClickListener(this);
        }

        void bind(BeautyItem item) {
            mItem = item;
            mImageView.setImageResource(item.getIconRes());
            mTextView.setText(item.getNameRes());
            // Compared with equals, so an equal item from a newly fetched list still shows as
            // selected.
            itemView.setSelected(item.equals(mSelectedItem));
            // For type 4 the mark means CameraSettings holds a cosmetic under the item's key; for
            // other types it means the item is not at its default.
            boolean changed = item.getType() == 4
                    ? CameraSettings.getInstance().getCosmetic(item.getKey()) != null : !item.isDefault();
            ViewUtil.setInvisible(mSelectView, !changed);
            if (mTheme != null) {
                // Builds a normal and selected colour pair from the theme; without a theme the
                // layout's colours stay.
                mTextView.setTextColor(ColorUtil.createSelectedColorList(mTheme.getContentColor(mTheme.isDark()),
                        mTheme.getSecondaryColor(mTheme.isDark())));
            }
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the holder is
                // being removed or updates are pending.
                mListener.onBeautySelected(getAdapterPosition(), mItem);
            }
            // Rebinding after the listener runs lets marks and selection show changes the listener
            // made.
            notifyDataSetChanged();
        }
    }

    public interface OnItemSelectListener {

        void onBeautySelected(int position, BeautyItem item);
    }
}
