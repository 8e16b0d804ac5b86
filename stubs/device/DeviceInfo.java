// Stand-in for the face-effects render kit: its device grading (levels) and model file paths.
package device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public class DeviceInfo {
    public static final String MODEL = Build.MODEL == null ? "" : Build.MODEL;
    /** 1 low-end, 2 middle, 3 high-end, -1 not graded yet. */
    public static int level = -1;
    public static int gpuLevel = -1;
    public static String faceModel = "model/ai_face_processor.bundle";
    public static String gestureModel = "model/ai_gesture.bundle";

    /** 0 under 3 GB of memory, 1 under 6 GB, 2 otherwise. */
    public static int getMemoryLevel(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        long gb = 1024L * 1024L * 1024L;
        if (info.totalMem < 3 * gb) {
            return 0;
        }
        return info.totalMem < 6 * gb ? 1 : 2;
    }

    /** Graded by memory: the memory level plus one. */
    public static int getDeviceLevel(Context context) {
        return getMemoryLevel(context) + 1;
    }

    public static int getGpuLevel() {
        int cores = Runtime.getRuntime().availableProcessors();
        return cores >= 8 ? 3 : cores >= 4 ? 2 : 1;
    }
}
