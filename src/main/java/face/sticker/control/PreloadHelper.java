/*
 * Loads the face-processor and hand-gesture models into the shared CameraEngine ahead of use, with
 * device and memory level deciding whether and how. preload is the entry point: if isPreloaded
 * already holds it just runs the callback, otherwise it runs preloadModels (on the thread pool
 * when called from the main thread) and then posts the callback to the main handler. preloadModels
 * first runs preloadSettings once under preloadLock, which fills DeviceInfo.level and gpuLevel and
 * prepares the attribute directory, so every later choice that reads DeviceInfo.level sees the
 * computed value. The remaining members show a loading dialog, dismiss dialogs and store the
 * enter-camera-first flag that bypasses the memory gate.
 */
package face.sticker.control;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.toast.ToastBuilder;
import com.prisario.toast.ToastPosition;
import com.prisario.toast.ToastUtil;
import com.lb.library.ActivityLifecycleTracker;
import com.lb.library.DebugConfig;
import com.lb.library.DimenUtil;
import com.lb.library.MainHandler;
import com.lb.library.dialog.CommenBaseDialog;
import com.lb.library.progress.CommenProgressDialog;

import java.io.File;

import ai.AiMode;
import ai.AiType;
import engine.BeautyEngine;
import engine.CameraEngine;
import thread.ThreadPool;
import thread.ThreadUtils;
import device.DeviceInfo;

public class PreloadHelper {
    /**
     * Set once preloadSettings has run. On its own it says nothing about the models, which
     * isPreloaded checks separately.
     */
    private boolean preloaded;
    /**
     * 从相机进入相芯
     */
    private boolean enterCameraFirst = false;

    /**
     * Guards the one-time preloadSettings call, checked on both sides of the lock in
     * preloadModels.
     */
    public final Object preloadLock = new Object();

    /**
     * 获取预加载参数
     */
    private int getPreloadFlags() {
        // Maps the device level to the value passed to setPreloadFlags. Levels -1 and 1 share a
        // value, and any unlisted level yields 0, which preloadModels treats as leaving the
        // engine's flags unset.
        switch (DeviceInfo.level) {
            case -1:
            case 1:
                return 63;
            case 2:
                return 30;
            case 3:
                return 2;
        }
        return 0;
    }

    private void showPreloadTime(long time) {
        // Shows nothing when no top activity is tracked; otherwise the toast sits 64dp below the
        // top edge.
        Activity activity = ActivityLifecycleTracker.getInstance().getTopActivity();
        if (DebugConfig.DEBUG) {
            Log.e("PreloadHelper","topActivity: " + activity + " time: " + time);
        }
        if (activity != null) {
            ToastUtil.show(new ToastBuilder(activity)
                    .setText("相芯模型预加载完成: " + time + "毫秒")
                    .setPosition(new ToastPosition().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                            .setOffsetY(DimenUtil.dpToPx(activity, 64F))));
        }
    }

    private void preloadModels(int from) {
        // Checked again inside the lock so concurrent callers run preloadSettings only once, and
        // before anything below reads DeviceInfo.level.
        if (!preloaded) {
            synchronized (preloadLock) {
                if (!preloaded) {
                    preloadSettings();
                    preloaded = true;
                }
            }
        }
        // 内存等级较低时，只允许部分入口预加载
        boolean allowPreload;
        // Entering the camera first always allows loading. At memory level 0, entries 0 and 1 are
        // refused; at level 1, only entry 0 is. Example: from=1 is refused at memory level 0 but
        // allowed at level 1.
        if (enterCameraFirst) {
            allowPreload = true;
        } else if (DeviceInfo.getMemoryLevel(ActivityLifecycleTracker.getInstance().getContext()) == 0) {
            allowPreload = from != 0 && from != 1;
        } else if (DeviceInfo.getMemoryLevel(ActivityLifecycleTracker.getInstance().getContext()) == 1) {
            allowPreload = from != 0;
        } else {
            allowPreload = true;
        }

        if (DebugConfig.DEBUG) {
            Log.e("PreloadHelper", "preloadInternal allowPreload:" + allowPreload + " from:" + from + " mMemoryLevel:" + DeviceInfo.getMemoryLevel(ActivityLifecycleTracker.getInstance().getContext()) + " mEnterCameraFirst:" + enterCameraFirst);
        }

        if (allowPreload) {
            long startTime = System.currentTimeMillis();
            CameraEngine engine = CameraEngine.getInstance();
            // Each model is loaded only when the engine does not already report it, so a repeat
            // call after a partial load loads only what is missing.
            if (!engine.isLoaded(AiType.FUAITYPE_FACEPROCESSOR)) {
                engine.setAsyncTracking(false);

                int preloadFlags = getPreloadFlags();
                if (preloadFlags != 0) {
                    engine.setPreloadFlags(preloadFlags);
                }

                engine.loadModel(DeviceInfo.faceModel, AiType.FUAITYPE_FACEPROCESSOR);
                // Example: levels -1, 0 and 1 give detect mode 1; levels 2 and 3 give 2.
                engine.setDetectMode(DeviceInfo.level < 2 ? 1 : 2);

                engine.setLandmarkLevel(0);

                BeautyEngine.getInstance().setHighQuality(DeviceInfo.level <= 1);
                engine.setMaxFaces(4);
                engine.setMaxHands(4);

                if (DebugConfig.DEBUG) {
                    Log.e("PreloadHelper", "preloadFaceProcessor");
                }
            }

            if (!engine.isLoaded(AiType.FUAITYPE_HANDGESTURE)) {
                engine.loadModel(DeviceInfo.gestureModel, AiType.FUAITYPE_HANDGESTURE);
                engine.setSegmentMode(AiMode.MODE_SEG_GPU_COMMON);
                // The toast and the one-second sleep run on the loading thread, so they delay the
                // callback that preload posts afterwards.
                if (DebugConfig.SHOW_PRELOAD_TIME) {
                    showPreloadTime(System.currentTimeMillis() - startTime);
                    SystemClock.sleep(1000L);
                }
            }
        }
    }

    /**
     * 预加载设置信息
     */
    private void preloadSettings() {
        // DeviceInfo.level must be filled here before getPreloadFlags and the detect-mode and
        // quality choices read it.
        DeviceInfo.level = DeviceInfo.getDeviceLevel(ActivityLifecycleTracker.getInstance().getContext());
        DeviceInfo.gpuLevel = DeviceInfo.getGpuLevel();

        Context context = ActivityLifecycleTracker.getInstance().getContext();
        File file = context.getCacheDir();
        // Falls back to the files directory when there is no cache directory; the attribute
        // subdirectory is created if absent and its path is handed to BeautyEngine.
        if (file == null) {
            file = context.getFilesDir();
        }
        String attriPath = file.getPath() + File.separator + "attribute";
        File attrFile = new File(attriPath);
        if (!attrFile.exists()) {
            attrFile.mkdirs();
        }
        BeautyEngine.getInstance().setAttributePath(attriPath);

        if (DebugConfig.DEBUG) {
            Log.e("PreloadHelper", "preloadSettings");
        }
    }

    public void dismissDialogs() {
        CommenBaseDialog.dismissAll();
    }

    /**
     * 预加载模型
     */
    public void preload(int from, Runnable callback) {
        // The fast path runs the callback right away on the caller's thread, while the slow path
        // always posts it to the main handler.
        if (isPreloaded()) {
            if (callback != null) {
                callback.run();
            }
            return;
        }
        // Keeps model loading off the main thread; off the main thread it runs inline and blocks
        // the caller.
        if (ThreadUtils.isMainThread()) {
            ThreadPool.getExecutor().execute(() -> {
                preloadModels(from);
                if (callback != null) {
                    MainHandler.getInstance().post(callback);
                }
            });
        } else {
            preloadModels(from);
            if (callback != null) {
                MainHandler.getInstance().post(callback);
            }
        }
    }

    /**
     * 模型是否预加载
     */
    public boolean isPreloaded() {
        // Requires settings to have run and both model types to be reported loaded; if either
        // model is missing, preload goes through the loading path again.
        return preloaded && CameraEngine.getInstance().isLoaded(AiType.FUAITYPE_FACEPROCESSOR)
                && CameraEngine.getInstance().isLoaded(AiType.FUAITYPE_HANDGESTURE);
    }

    /**
     * When true, preloadModels skips the memory-level gate for every entry.
     */
    public void setEnterCameraFirst(boolean enterCameraFirst) {
        this.enterCameraFirst = enterCameraFirst;
    }

    public void showLoading(Activity activity) {
        CommenProgressDialog.Builder builder = CommenProgressDialog.Builder.create(activity);
        builder.message = activity.getString(R.string.common_loading);
        // Dim is cleared in the builder and again on the dialog window through the callback.
        builder.dimAmount = 0;
        builder.cancelable = false;
        builder.windowCallback = dialog -> {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.dimAmount = 0f;
                window.setAttributes(attributes);
            }
        };
        CommenProgressDialog.showProgressDialog(activity, builder);
    }
}
