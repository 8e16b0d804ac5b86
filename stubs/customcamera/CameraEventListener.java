// Stand-in for the camera device wrapper's events.
package customcamera;

import camera.CameraFacing;

/**
 * Camera events, delivered on the main thread.
 */
public interface CameraEventListener {

    void onCameraOpened();

    void onCameraChanged(CameraFacing facing, int currentIndex);

    void onCameraFocus(boolean success, boolean touching);
}
