/*
 * Holds a task back until enough time has passed since an ad was last marked shown. runWhenAllowed
 * either runs the task at once or starts a once-a-second countdown on a main-looper Handler. Each
 * tick can end the wait early when shouldSkipAd holds, and runAfterDelay then waits out whatever
 * is left of delayMillis since lastShownTime. markShown sets that time, and cancelPending drops
 * every queued tick and task.
 */
package app.camera.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.prisario.adv.AdManager;
import com.lb.library.NetworkUtil;

import config.AppConfig;

import thread.ThreadUtils;

public class InterstitialDelayer {

    private long delayMillis;
    private final Handler handler;
    private long lastShownTime;
    private final Context context;

    public InterstitialDelayer(Context context) {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // Message 0 is a countdown tick, and message 1 runs the task held in obj.
                int what = message.what;
                if (what == 0) {
                    // Countdown tick: arg1 is seconds elapsed, arg2 the seconds to wait
                    if (shouldSkipAd() || message.arg1 >= message.arg2) {
                        runAfterDelay((Runnable) message.obj);
                        return;
                    }
                    sendMessageDelayed(obtainMessage(0, message.arg1 + 1, message.arg2, message.obj), 1000L);
                } else if (what == 1) {
                    ((Runnable) message.obj).run();
                }
            }
        };
        this.context = context;
    }

    private void runAfterDelay(Runnable runnable) {
        // Example: a delay of 3000 with 1200 ms elapsed posts the task 1800 ms later.
        long remaining = delayMillis - (SystemClock.elapsedRealtime() - lastShownTime);
        if (remaining > 0L) {
            handler.sendMessageDelayed(handler.obtainMessage(1, runnable), remaining);
        } else {
            runnable.run();
        }
    }

    /**
     * True when ads are off, either named ad is ready, or there is no network.
     */
    private boolean shouldSkipAd() {
        return !AppConfig.adsEnabled || AdManager.getInstance().isReady("ADMOB_APP_OPEN") || AdManager.getInstance().isReady("ADMOB_INTERSTITIAL_MAIN") || !NetworkUtil.isNetworkAvailable(context);

    }

    public void cancelPending() {
        handler.removeCallbacksAndMessages(null);
    }

    public void markShown() {
        lastShownTime = SystemClock.elapsedRealtime();
    }

    public void runWhenAllowed(Runnable runnable, long delay, long minInterval) {
        if (ThreadUtils.isMainThread()) {
            // Only one task waits at a time, so a new call drops any earlier countdown and its
            // task.
            handler.removeCallbacksAndMessages(null);
            delayMillis = delay;
            long elapsedRealtime = SystemClock.elapsedRealtime() - lastShownTime;
            if (elapsedRealtime >= minInterval || shouldSkipAd()) {
                runAfterDelay(runnable);
                return;
            }
            // Rounded up, so a part second of minInterval still gets its tick.
            int totalSeconds = (int) ((minInterval + 999) / 1000);
            // Example: minInterval 5000 with 2300 ms elapsed gives 5 and 2, and the first tick
            // fires 700 ms later.
            int elapsedSeconds = (int) (elapsedRealtime / 1000);
            if (elapsedSeconds < totalSeconds)
                handler.sendMessageDelayed(handler.obtainMessage(0, elapsedSeconds, totalSeconds, runnable), 1000 - (elapsedRealtime % 1000));

        } else
            handler.post(() -> runWhenAllowed(runnable, delay, minInterval));
    }

}
