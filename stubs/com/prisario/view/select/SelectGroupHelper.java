// Stand-in for the maker's selection library (com.prisario.view.select): keeps exactly one of a group of views selected.
package com.prisario.view.select;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SelectGroupHelper {

    private final ItemSelector mSelector;
    private final List<View> mItems = new ArrayList<>();
    private OnItemSelectListener mListener;
    private int mSelectedIndex = -1;

    public SelectGroupHelper(ItemSelector selector) {
        mSelector = selector;
    }

    /** Adds the children of parent with these ids, in this order; a tap selects one. */
    public void addItems(View parent, int... ids) {
        for (int id : ids) {
            final View item = parent.findViewById(id);
            mItems.add(item);
            mSelector.onSelectChanged(item, false);
            item.setOnClickListener(v -> {
                int position = mItems.indexOf(v);
                if (mListener == null || mListener.onItemSelect(v, position)) {
                    setSelectedIndex(position);
                }
            });
        }
    }

    public List<View> getItems() {
        return mItems;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        mListener = listener;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    /** Selects the item at index without asking the listener. */
    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
        for (int i = 0; i < mItems.size(); i++) {
            mSelector.onSelectChanged(mItems.get(i), i == index);
        }
    }
}
