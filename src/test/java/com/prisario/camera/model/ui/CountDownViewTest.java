/*
 * Checks the countdown view on a paused main looper: starting a 3-second count shows 3 at once,
 * shows 2 halfway, and runs the action once at zero. Cancelling right after the start must keep
 * the action from ever running.
 */
package com.prisario.camera.model.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CountDownViewTest {

    private CountDownView view;
    /**
     * Counts how many times the countdown's action ran; an atomic counter works as a method
     * reference passed as the action.
     */
    private final AtomicInteger runs = new AtomicInteger();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new CountDownView(activity, null);
        activity.setContentView(view);
    }

    @Test
    public void showsTheSecondsLeftAndRunsTheActionAtZero() {
        view.countDown(3000, runs::incrementAndGet);
        assertEquals("3", view.getText().toString());

        // Robolectric's paused looper moves time only when told to, so 1500 ms lands halfway
        // through the count, with 2 seconds still shown and nothing run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("2", view.getText().toString());
        assertTrue(view.isRunning());
        assertEquals(0, runs.get());

        // Reaching 3000 ms in total hits zero: the action has run exactly once and the view stops
        // reporting itself as running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, runs.get());
        assertFalse(view.isRunning());
    }

    @Test
    public void cancelStopsTheAction() {
        view.countDown(3000, runs::incrementAndGet);
        view.cancel();
        // Five seconds is well past the 3-second count, so any callback left after cancel would
        // have fired here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(0, runs.get());
        assertFalse(view.isRunning());
    }
}
