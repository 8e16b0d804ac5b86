// Stand-in for the face-effects render kit: its device grading (levels) and model file paths.
package device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public class DeviceInfo {
    public static final String MODEL = Build.MODEL == null ? "" : Build.MODEL;
    /** 1 high-end, 2 middle, 3 low-end, -1 not graded yet. */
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

    public static int getDeviceLevel(Context context) {
        int memory = getMemoryLevel(context);
        int cores = Runtime.getRuntime().availableProcessors();
        if (memory == 2 && cores >= 8) {
            return 1;
        }
        return memory >= 1 && cores >= 4 ? 2 : 3;
    }

    public static int getGpuLevel() {
        int cores = Runtime.getRuntime().availableProcessors();
        return cores >= 8 ? 1 : cores >= 4 ? 2 : 3;
    }
}
