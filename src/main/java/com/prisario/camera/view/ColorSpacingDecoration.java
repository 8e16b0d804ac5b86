/*
 * Each item gets a leading gap, the edge for the first and the space otherwise, and a trailing gap
 * only when it is last; left and right swap under a right-to-left layout. Example with three
 * items, space 8 and edge 16: 16|0, 8|0, 8|16.
 */
package com.prisario.camera.view;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between the colour swatches of a horizontal list, and an edge space at both ends.
 */
public class ColorSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final int mEdge;

    public ColorSpacingDecoration(int space, int edge) {
        mSpace = space;
        mEdge = edge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int before = position == 0 ? mEdge : mSpace;
        // With a single item, both sides get the edge.
        int after = position == state.getItemCount() - 1 ? mEdge : 0;
        if (ViewCompat.getLayoutDirection(parent) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            outRect.set(after, 0, before, 0);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }
}
