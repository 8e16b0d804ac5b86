/*
 * Smooth-scrolls to an adapter position and stops when that item's centre lines up with the centre
 * of the list, by overriding the scroller's fit distance.
 */
package com.prisario.camera.view.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * A LinearLayoutManager that can smooth-scroll an item to the middle of the list.
 */
public class CenterLinearLayoutManager extends LinearLayoutManager {

    private final Context mContext;

    public CenterLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        mContext = context;
    }

    public void scrollToCenter(int position) {
        // Positions outside the adapter are ignored.
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(mContext) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // With box 0..1000 and view 100..300, this gives 500 - 200 = 300, the shift that
                // puts the view's centre on the box centre, whatever the snap preference.
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
