package config;

import n6.ProductManager;

/**
 * App-wide flags. The VIP state is not a constant: it is read from the billing module each time.
 */
public final class AppConfig {

    /**
     * Cross-promotion (app wall) entries are shown.
     */
    public static boolean appWallEnabled = true;

    /**
     * Hides the app-wall button in the camera's "more" popup.
     */
    public static boolean hideAppWall = false;

    /**
     * No ads are shown by this build.
     */
    public static boolean adsEnabled = false;

    /**
     * The save screen's filter panel treats the screen as full-screen.
     */
    public static boolean isFullScreen = false;

    /**
     * Passed to the photo editor as both its app value and its editor value.
     */
    public static final int EDITOR_VALUE = 0;

    private AppConfig() {
    }

    /**
     * The user owns VIP (a subscription or the lifetime product). VIP content is locked while
     * this is false.
     */
    public static boolean isVip() {
        return ProductManager.getInstance().isPro();
    }
}
