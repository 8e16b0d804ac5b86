// Stand-in for the TuSDK face-effects kit (org.lasque.tusdkpulse): device facts; OpenGL ES 3 support
// is read from the system property the device publishes (ro.opengles.version, 0x30000 = 3.0).
package org.lasque.tusdkpulse.core.utils;

public class TuSdkDeviceInfo {

    public static boolean isSupportOpenGL3() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            int version = (Integer) properties.getMethod("getInt", String.class, int.class)
                    .invoke(null, "ro.opengles.version", 0);
            return version >= 0x30000;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }
}
