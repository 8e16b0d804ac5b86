package com.prisario.camera.model.ui;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows the seconds left of a countdown (3, 2, 1) and runs the action when it reaches zero.
 */
public class CountDownView extends AppCompatTextView {

    private Runnable mAction;
    private long mEndTime;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long left = mEndTime - SystemClock.uptimeMillis();
            if (left <= 0) {
                Runnable action = mAction;
                cancel();
                action.run();
                return;
            }
            setText(String.valueOf((left + 999) / 1000));
            // Next tick when the shown second changes, or at the end.
            long next = left % 1000;
            postDelayed(this, next == 0 ? 1000 : next);
        }
    };

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isRunning() {
        return mAction != null;
    }

    /**
     * Counts down ms milliseconds, then runs action. With 0 the action runs at once.
     */
    public void countDown(int ms, Runnable action) {
        cancel();
        if (ms <= 0) {
            action.run();
            return;
        }
        mAction = action;
        mEndTime = SystemClock.uptimeMillis() + ms;
        setVisibility(View.VISIBLE);
        mTick.run();
    }

    public void cancel() {
        removeCallbacks(mTick);
        mAction = null;
        setVisibility(View.GONE);
    }
}
