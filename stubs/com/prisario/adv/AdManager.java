// Stand-in for the ads SDK wrapper: no ads SDK ships, so no ad is ever loaded and none is ready.
package com.prisario.adv;

public class AdManager {

    private static final AdManager sInstance = new AdManager();

    public static AdManager getInstance() {
        return sInstance;
    }

    public boolean isReady(String key) {
        return false;
    }
}
