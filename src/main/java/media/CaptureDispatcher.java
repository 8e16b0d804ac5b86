package media;

import android.app.Activity;
import android.view.View;

import cam.sweet.selfie.effect.camera.R;

import com.lb.library.ActivityLifecycleTracker;
import com.lb.library.MainHandler;

import org.greenrobot.eventbus.EventBus;

import events.BottomDataModel;

/**
 * Work that waits for a permission: the camera's shot refused for want of storage or microphone
 * access, and the gallery thumbnails that could not be read.
 */
public class CaptureDispatcher {

    private static final CaptureDispatcher sInstance = new CaptureDispatcher();

    public static CaptureDispatcher getInstance() {
        return sInstance;
    }

    /**
     * The gallery can be read again: the screens reload their thumbnails (BottomDataModel).
     */
    public void refresh() {
        EventBus.getDefault().post(new BottomDataModel());
    }

    /**
     * Takes the shot that waited for the permission: presses the shutter of the camera screen
     * in front, once the permission dialog has gone.
     */
    public void capture() {
        MainHandler.getInstance().post(() -> {
            Activity activity = ActivityLifecycleTracker.getInstance().getTopActivity();
            View shutter = activity == null ? null : activity.findViewById(R.id.fu_base_take_pic);
            if (shutter != null) {
                shutter.performClick();
            }
        });
    }

    /**
     * Storage access was granted on the save screen: the saved media are readable now.
     */
    public void onPermissionGranted() {
        refresh();
    }
}
