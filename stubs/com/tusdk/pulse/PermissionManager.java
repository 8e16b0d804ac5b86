// Stand-in for the TuSDK face-effects kit (com.tusdk.pulse): feature permissions. This stand-in
// applies no per-feature restrictions (the render features it stands in for are all or none); the
// licence itself is checked through SdkValid.
package com.tusdk.pulse;

public class PermissionManager {

    private static final PermissionManager sInstance = new PermissionManager();

    public static PermissionManager getInstance() {
        return sInstance;
    }

    public boolean checkPermission(String feature) {
        return feature != null && !feature.isEmpty();
    }
}
