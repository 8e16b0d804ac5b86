package customcamera;

import android.graphics.Bitmap;

/**
 * Receives the picture read back from a rendered frame (TakenRequests), on the main thread.
 */
public interface SnapshotCallback {

    void onSnapshot(Bitmap bitmap);
}
