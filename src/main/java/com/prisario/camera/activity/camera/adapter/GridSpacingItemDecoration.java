/*
 * Adds space only to the edge rows of a grid: the configured bottom gap under the row holding the
 * last adapter item, or the top gap above row 0. Only one of the two gaps is ever non-zero, and it
 * is chosen in the constructor.
 */
package com.prisario.camera.activity.camera.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int bottomSpacing;
    private int topSpacing;

    /**
     * Constructor
     * @param justBottom indicates if this is just showing spacing for bottom items
     * @param value the spacing value in pixels
     */
    public GridSpacingItemDecoration(final boolean justBottom, final int value) {
        if (justBottom) {
            bottomSpacing = value;
        } else {
            topSpacing = value;
        }
    }

    @Override
    public void getItemOffsets(
            @NonNull final Rect outRect,
            @NonNull final View view,
            @NonNull final RecyclerView parent,
            @NonNull final RecyclerView.State state
    ) {
        super.getItemOffsets(outRect, view, parent, state);

        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
            final int position = parent.getChildAdapterPosition(view);
            // Rows come from the span lookup rather than position divided by span count, so items
            // wider than one column are counted; e.g. with 5 columns and 12 single-span items,
            // positions 10 and 11 fall in row 2.
            final int row = lookup.getSpanGroupIndex(position, manager.getSpanCount());

            // The last-row test runs first, so in a grid with a single row that row gets only the
            // bottom gap, never the top one.
            if (row == lookup.getSpanGroupIndex(parent.getAdapter().getItemCount() - 1, manager.getSpanCount())) {
                outRect.bottom = bottomSpacing;
            } else if (row == 0) {
                outRect.top = topSpacing;
            }
        }
    }
}
