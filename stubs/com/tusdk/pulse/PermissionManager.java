// Stand-in for the TuSDK face-effects kit (com.tusdk.pulse): feature permissions. The features come
// from the SDK's licence, which does not ship, so the stand-in grants none.
package com.tusdk.pulse;

public class PermissionManager {

    private static final PermissionManager sInstance = new PermissionManager();

    public static PermissionManager getInstance() {
        return sInstance;
    }

    public boolean checkPermission(String feature) {
        return false;
    }
}
