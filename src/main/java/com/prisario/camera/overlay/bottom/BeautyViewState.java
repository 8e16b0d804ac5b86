package com.prisario.camera.overlay.bottom;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

import com.prisario.camera.activity.camera.bottom.ScrollPositionStore;
import com.prisario.face.entity.BeautyItem;

/**
 * Keeps, per page of a beauty overlay, the selected item and where its list was scrolled, so both
 * come back when the page is shown again.
 */
public class BeautyViewState {
    private final SparseArray<BeautyItem> mItems = new SparseArray<>(3);
    private final ScrollPositionStore mScrollPositions = new ScrollPositionStore();

    public void setItem(int page, BeautyItem item) {
        mItems.put(page, item);
    }

    public BeautyItem getItem(int page) {
        return mItems.get(page);
    }

    public void saveScrollState(RecyclerView recyclerView, int page) {
        mScrollPositions.savePosition(recyclerView, page);
    }

    public void restoreScrollState(RecyclerView recyclerView, int page) {
        mScrollPositions.restorePosition(recyclerView, page);
    }
}
