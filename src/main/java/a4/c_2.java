package a4;

import com.prisario.camera.overlay.view.CameraOverlayView;

/**
 * Where the old camera preview sits when a capture starts (its width, height and top), so the
 * save overlay can place the result over the same area.
 */
public class c_2 {

    private final int mWidth;
    private final int mHeight;
    private final int mTop;

    public c_2(CameraOverlayView overlayView) {
        mWidth = overlayView.getWidth();
        mHeight = overlayView.getHeight();
        mTop = overlayView.getTop();
    }

    public int b() {
        return mHeight;
    }

    public int c() {
        return mTop;
    }

    public int d() {
        return mWidth;
    }
}
