/*
 * Returns the Android manifest permission names for camera access and audio recording, as static
 * lookups.
 */
package manifest;

import android.Manifest;

public abstract class PermissionNames {

    public static String cameraPermission() {
        return Manifest.permission.CAMERA;
    }

    public static String microphonePermission() {
        return Manifest.permission.RECORD_AUDIO;
    }
}
