package p9;

import android.content.Context;
import android.os.SystemClock;

import com.prisario.camera.model.TuCameraHelper;

import app.camera.helper.AppSettings;

/**
 * Prepares the old camera before its screen is laid out: preload() gives the camera the stored
 * choices it keeps across captures (auto-save, capture sound); getPreloadTimeText() is the debug
 * text with the time it took.
 */
public class CameraPreloader {

    private static long sTime;

    public static void preload(Context context) {
        long start = SystemClock.elapsedRealtime();
        TuCameraHelper.getInstance().setAutoRelease(!AppSettings.getInstance().getBoolean("auto_save", false));
        TuCameraHelper.getInstance().reloadCaptureSound();
        sTime = SystemClock.elapsedRealtime() - start;
    }

    public static String getPreloadTimeText() {
        return "Camera prepared in " + sTime + " ms";
    }
}
