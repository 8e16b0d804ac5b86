/*
 * Marks an interstitial as shown and lets time pass on Robolectric's paused main looper. It then
 * checks that runWhenAllowed holds its task back instead of running it at once. The flag
 * AppConfig.adsEnabled is static and is switched back off after each test.
 */
package app.camera.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import config.AppConfig;

/** The wait before an interstitial's follow-up runs, with ads on and none loaded. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialDelayerTest {

    @After
    public void adsOff() {
        AppConfig.adsEnabled = false;
    }

    @Test
    public void aWaitOfPartSecondsEndsWithTheRun() {
        AppConfig.adsEnabled = true;
        InterstitialDelayer delayer = new InterstitialDelayer(RuntimeEnvironment.getApplication());
        AtomicBoolean ran = new AtomicBoolean();
        delayer.markShown();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
        // The task is still waiting 2.2 s after markShown with 2500 as the last argument; five
        // more idle seconds let it run.
        delayer.runWhenAllowed(() -> ran.set(true), 0, 2500);
        assertFalse(ran.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(ran.get());
    }
}
