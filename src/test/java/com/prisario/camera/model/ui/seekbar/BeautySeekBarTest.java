/*
 * Builds a two-way BeautySeekBar from -50 to 50 inside a parent, sets a fraction in code, lays it
 * out 1000 wide, then taps near its right end. It checks the listener's sequence of progress
 * values and user flags, and the fraction the bar holds afterwards.
 */
package com.prisario.camera.model.ui.seekbar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BeautySeekBarTest {

    @Test
    public void dragOnATwoWayBarGivesTheUsersHalfStrength() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        BeautySeekBar bar = new BeautySeekBar(activity, null);
        parent.addView(bar);
        List<String> reports = new ArrayList<>();
        bar.setOnSeekBarChangeListener(new BeautySeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(BeautySeekBar seekBar, int progress, boolean fromUser) {
                reports.add(progress + " " + fromUser);
            }

            @Override
            public void onStartTrackingTouch(BeautySeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(BeautySeekBar seekBar) {
            }
        });
        // Setting the range and the fraction in code each report with false: 0 first, then -20 for
        // -0.2, so progress is the fraction times 100.
        bar.setMinAndMax(-50, 50);
        bar.setProgressF(-0.2f);
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        // Measuring and laying out give the bar a width of 1000, which the touch position is
        // mapped against.
        bar.layout(0, 0, 1000, 100);

        long now = SystemClock.uptimeMillis();
        // A tap at x 990 of 1000 lies at the right end, so progress jumps to the maximum of 50 and
        // is reported with true.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 990, 50, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 990, 50, 0));

        assertEquals("[0 false, -20 false, 50 true]", reports.toString());
        // The top value of 50 maps back to the fraction 0.5, half of full strength on one side of
        // the centre.
        assertEquals(0.5f, bar.getProgressF(), 0.001f);
    }
}
