package tracking;

import android.content.Context;

import engine.CameraEngine;

/**
 * Face tracking of the live camera. Faces are searched for again when the picture changes under
 * the tracker (after a refocus) and when the camera screen opens or closes.
 */
public class FuTrackingManager {

    private static final FuTrackingManager sInstance = new FuTrackingManager();

    public static FuTrackingManager getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        reset();
    }

    /**
     * Drops the faces tracked so far; the next frames find them again.
     */
    public void reset() {
        CameraEngine.getInstance().setFaceCount(0);
    }

    public void release() {
        reset();
    }
}
