package com.prisario.camera.activity.base;

import android.app.Application;
import android.util.DisplayMetrics;

import com.lb.library.ApplicationHolder;
import com.prisario.camera.config.peditor.PhotoEditorSetup;

import n6.ProductManager;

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
        // The billing stand-in reads the purchase state once at start; the ads and consent
        // stand-ins need no start work.
        ProductManager.getInstance().queryProducts();
        // Hands the photo-editor module the app's photo source, menus, filters and listeners.
        PhotoEditorSetup.setup(this);
    }
}
