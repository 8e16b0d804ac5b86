// Stand-in for the maker's list helper: spacing around RecyclerView items.
package t6;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mEdgeSpace;
    private final int mItemSpace;

    /**
     * @param edgeSpace before the first and after the last item
     * @param itemSpace on each side of an item towards its neighbours
     */
    public SpaceItemDecoration(int edgeSpace, int itemSpace) {
        mEdgeSpace = edgeSpace;
        mItemSpace = itemSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int start = position == 0 ? mEdgeSpace : mItemSpace;
        int end = position == state.getItemCount() - 1 ? mEdgeSpace : mItemSpace;
        if (parent.getLayoutManager() != null && parent.getLayoutManager().canScrollVertically()) {
            outRect.set(0, start, 0, end);
        } else {
            outRect.set(start, 0, end, 0);
        }
    }
}
