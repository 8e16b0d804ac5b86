package com.prisario.camera.view;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between the items of a list, with its own padding before the first and after the last
 * item. includeEdge adds the item space to those paddings as well.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final boolean mHorizontal;
    private final boolean mIncludeEdge;
    private final int mStartPadding;
    private final int mEndPadding;

    public ItemSpacingDecoration(int space, boolean horizontal, boolean includeEdge, int startPadding, int endPadding) {
        mSpace = space;
        mHorizontal = horizontal;
        mIncludeEdge = includeEdge;
        mStartPadding = startPadding;
        mEndPadding = endPadding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        int edge = mIncludeEdge ? mSpace : 0;
        int before = position == 0 ? mStartPadding + edge : mSpace;
        int after = position == count - 1 ? mEndPadding + edge : 0;
        if (!mHorizontal) {
            outRect.set(0, before, 0, after);
        } else if (ViewCompat.getLayoutDirection(parent) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            outRect.set(after, 0, before, 0);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }
}
