/*
 * Remembers, for each integer key, where a horizontally laid out RecyclerView was scrolled, so one
 * list can be shared by several contents and return each to its last place. savePosition records
 * the adapter position of the first attached child and its pixel offset from the leading edge, and
 * restorePosition scrolls back to that pair. A key that was never saved restores to the very
 * start.
 */
package com.prisario.camera.activity.camera.bottom;

import android.graphics.Point;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.camera.activity.base.App;

public class ScrollPositionStore {
    /**
     * Maps key to a Point whose x holds the adapter position and y the pixel offset, the two
     * arguments scrollToPositionWithOffset expects.
     */
    private final SparseArray<Point> positions = new SparseArray<>(3);

    public void restorePosition(RecyclerView recyclerView, int key) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager == null) {
            return;
        }
        Point point = this.positions.get(key);
        if (point != null) {
            linearLayoutManager.scrollToPositionWithOffset(point.x, point.y);
        } else {
            linearLayoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    public void savePosition(RecyclerView recyclerView, int key) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager == null) {
            return;
        }
        int offset = 0;
        View childAt = linearLayoutManager.getChildAt(0);
        int position = 0;
        if (childAt != null) {
            // In right-to-left layouts the leading edge is the right side, so the offset is the
            // gap from the child's right edge to the screen width, e.g. width 1080 and right 1000
            // gives 80.
            if (com.lb.library.ResourceUtil.isRtl(recyclerView.getContext())) {
                offset = App.screenWidth - childAt.getRight();
            } else {
                offset = childAt.getLeft();
            }
            position = linearLayoutManager.getPosition(childAt);
        }
        // The Point already stored for the key is reused and overwritten, so repeated saves do not
        // allocate.
        Point point = this.positions.get(key);
        if (point == null) {
            point = new Point();
        }
        point.x = position;
        point.y = offset;
        this.positions.put(key, point);
    }
}
