/*
 * Lays out an AutoCenterLayout with three text children, centres the middle one in code, then taps
 * the last child. It checks that the tap makes that child current and selected, and that the
 * listener marks only the tap as the user's.
 */
package com.prisario.camera.model.ui.scroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AutoCenterLayoutTest {

    @Test
    public void tappedChildBecomesCurrentAndIsReportedAsTheUsers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoCenterLayout layout = new AutoCenterLayout(activity, null);
        for (String text : new String[]{"15s", "60s", "3min"}) {
            TextView child = new TextView(activity);
            child.setText(text);
            layout.addView(child);
        }
        List<String> reports = new ArrayList<>();
        layout.setOnCenterIndexChangedListener((index, byUser) -> reports.add(index + " " + byUser));
        // Exact specs of 1000 by 100 followed by layout give the children real positions, which
        // the tap point below needs.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1000, 100);
        // Setting the item in code is reported as "1 false" and scrolls the middle child to the
        // centre.
        layout.setCurrentItem(1);

        // The middle child is centred, so the last one lies right of it on screen.
        View last = layout.getChildAt(2);
        // The child's own centre minus the layout's scroll offset converts its content position
        // into the layout's touch coordinates.
        float x = last.getLeft() - layout.getScrollX() + last.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point and time, with no movement between them, make a tap and
        // not a drag.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 50, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 50, 0));

        // Only the tap carries true, so the programmatic and user changes can be told apart.
        assertEquals("[1 false, 2 true]", reports.toString());
        assertTrue(last.isSelected());
    }
}
