package com.prisario.camera.activity.base;

import android.app.Application;
import android.util.DisplayMetrics;

import com.lb.library.ApplicationHolder;

public class App extends Application {

    /**
     * Screen size in pixels, portrait: width is the short side.
     */
    public static int screenWidth;
    public static int screenHeight;

    @Override
    public void onCreate() {
        super.onCreate();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
        screenHeight = Math.max(dm.widthPixels, dm.heightPixels);
        // Also registers the activity registries (ActivityLifecycleTracker, ActivityStack).
        ApplicationHolder.getInstance().init(this);
        // Still to add once their parts exist: PhotoEditorSetup.setup(this), the billing
        // stand-in (ProductManager) and the ads/consent start work.
    }
}
