// Stand-in for the maker's utility library (com.lb.library): tracks the top/current activity and the app's foreground state.
package com.lb.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public enum State {
        BACKGROUND(0), FOREGROUND(1);

        private final int mValue;

        State(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    public interface StateListener {
        void onStateChanged(State state);
    }

    private static final ActivityLifecycleTracker sInstance = new ActivityLifecycleTracker();

    private final List<Activity> mActivities = new ArrayList<>();
    private final List<StateListener> mListeners = new ArrayList<>();
    private Activity mCurrentActivity;
    private int mStartedCount;

    public static ActivityLifecycleTracker getInstance() {
        return sInstance;
    }

    public void addStateListener(StateListener listener) {
        mListeners.add(listener);
    }

    /** The most recently created activity that is still alive. */
    public Activity getTopActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /** The resumed activity, or null while none is resumed. */
    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public Context getContext() {
        return ApplicationHolder.getInstance().getContext();
    }

    private void notifyState(State state) {
        for (StateListener listener : new ArrayList<>(mListeners)) {
            listener.onStateChanged(state);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (mStartedCount++ == 0) {
            notifyState(State.FOREGROUND);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--mStartedCount == 0) {
            notifyState(State.BACKGROUND);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }
}
