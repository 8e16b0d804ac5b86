package com.prisario.camera.activity.camera.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cam.sweet.selfie.effect.camera.R;

import com.lb.library.ViewUtil;
import com.prisario.face.entity.BeautyItem;

import listener.ItemClickListener;

/**
 * Lists the beauty (type 0) or retouch (type 1) sliders. The selected item is the one the seek bar
 * edits; the mark shows on items moved away from their default.
 */
public class BeautyAdapter extends BaseFuAdapter<BeautyItem, BeautyAdapter.BeautyHolder> {
    private int mScrollPosition = -1;
    private int mScrollOffset;

    public BeautyAdapter(LayoutInflater inflater, int type, ItemClickListener itemClickListener) {
        super(inflater, type, itemClickListener);
    }

    @NonNull
    @Override
    public BeautyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BeautyHolder(this, inflater.inflate(R.layout.item_makeup, parent, false));
    }

    /**
     * True while some item differs from its default, so there is something to recover.
     */
    public boolean hasUnselectedItem() {
        for (BeautyItem item : items) {
            if (item.getValue() != item.getDefaultValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Remembers where the list stands while it shows this adapter; the next time the adapter is
     * set on a list it scrolls back there.
     */
    public void saveScrollPosition(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        View first = layoutManager == null ? null : layoutManager.getChildAt(0);
        if (recyclerView.getAdapter() == this && first != null) {
            mScrollPosition = layoutManager.getPosition(first);
            mScrollOffset = first.getLeft();
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mScrollPosition >= 0 && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(mScrollPosition, mScrollOffset);
        }
    }

    public static class BeautyHolder extends BaseFuHolder<BeautyItem> {
        private final View selectView;
        private final ImageView imageView;
        private final TextView textView;

        public BeautyHolder(BeautyAdapter adapter, View itemView) {
            super(adapter, itemView);
            selectView = itemView.findViewById(R.id.beauty_item_select);
            imageView = itemView.findViewById(R.id.beauty_item_image);
            textView = itemView.findViewById(R.id.beauty_item_text);
        }

        @Override
        public void updateViews(BeautyItem item) {
            imageView.setImageResource(item.getIconRes());
            textView.setText(item.getNameRes());
            onStateChanged();
            onThemeChanged();
        }

        @Override
        public void onStateChanged() {
            ViewUtil.setSelected(itemView, item == adapter.getState());
            ViewUtil.setInvisible(selectView, item.getValue() == item.getDefaultValue());
        }

        @Override
        public void onLanguageChanged() {
            textView.setText(item.getNameRes());
        }
    }
}
