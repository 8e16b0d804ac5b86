package a4;

import com.prisario.camera.overlay.view.CameraOverlayView;

/**
 * Where the old camera preview sits when a capture starts (its width, height and top), so the
 * save overlay can place the result over the same area.
 */
public class CameraViewParams {

    private final int mWidth;
    private final int mHeight;
    private final int mTop;

    public CameraViewParams(CameraOverlayView overlayView) {
        mWidth = overlayView.getWidth();
        mHeight = overlayView.getHeight();
        mTop = overlayView.getTop();
    }

    public int getHeight() {
        return mHeight;
    }

    public int getTop() {
        return mTop;
    }

    public int getWidth() {
        return mWidth;
    }
}
