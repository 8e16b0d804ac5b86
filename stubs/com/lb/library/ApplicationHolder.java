// Stand-in for the maker's utility library (com.lb.library): holds the Application for code that has no Context at hand.
package com.lb.library;

import android.app.Application;
import android.content.Context;

public final class ApplicationHolder {

    private static final ApplicationHolder sInstance = new ApplicationHolder();

    private Application mApplication;

    public static ApplicationHolder getInstance() {
        return sInstance;
    }

    /**
     * Called once from Application.onCreate. Also registers the library's activity registries
     * (ActivityLifecycleTracker, ActivityStack).
     */
    public void init(Application application) {
        mApplication = application;
        application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance());
        application.registerActivityLifecycleCallbacks(ActivityStack.getInstance());
    }

    public Application getApplication() {
        return mApplication;
    }

    public Context getContext() {
        return mApplication;
    }
}
