// Stand-in for the maker's utility library (com.lb.library.permission): asks for media read permissions; the result goes to the activity's onRequestPermissionsResult.
package com.lb.library.permission;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtil {

    /**
     * @param type   1 photos; any other value photos and videos
     * @param dialog the caller module's explanation dialog; this stand-in asks directly
     */
    public static void requestPermissions(Activity activity, int requestCode, int type, Object dialog) {
        List<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
            if (type != 1) {
                permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                permissions.add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
            }
        } else {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), requestCode);
    }
}
