// Stand-in for the face-effects render kit's camera renderer (no GL, no effects).
package customcamera;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import camera.CameraFacing;
import engine.CameraEngine;
import render.CameraConfigBuilder;
import render.RenderListener;
import render.RenderLoop;

/**
 * It shows the frames of the camera stand-in (CustomCamera) through the
 * render loop, and reports each frame's camera, brightness and face count to the kit's engine as
 * its tracking would.
 */
public class CameraRenderer extends RenderLoop {

    private final CustomCamera mCamera;
    private boolean mPreviewFrame;
    private int mDeviceOrientation;

    public CameraRenderer(GLSurfaceView view, CameraConfigBuilder config, RenderListener listener) {
        super(view, listener);
        mCamera = config.cameraFactory.create(config);
    }

    public void startPreview() {
        startLoop();
    }

    /**
     * Starts again after a pause, once the camera is open.
     */
    public void resumePreview() {
        if (mCamera.isOpened()) {
            startLoop();
        }
    }

    public void pausePreview() {
        stopLoop();
        mPreviewFrame = false;
    }

    public void release() {
        pausePreview();
        releaseLoop();
    }

    public void switchCamera() {
        mCamera.switchCamera();
    }

    /**
     * Device rotation in degrees, which face tracking would use.
     */
    public void setDeviceOrientation(int degrees) {
        mDeviceOrientation = degrees;
    }

    /**
     * True once a camera frame has been drawn since the preview (re)started.
     */
    public boolean isCameraPreviewFrame() {
        return mPreviewFrame;
    }

    public void setEffectEnabled(boolean enabled) {
        setEffectsEnabled(enabled);
    }

    @Override
    protected CameraFacing getFacing() {
        return mCamera.getFacing();
    }

    @Override
    protected Bitmap nextFrame() {
        Bitmap frame = mCamera.getFrame();
        CameraEngine engine = CameraEngine.getInstance();
        engine.setCameraId(mCamera.getCameraId());
        engine.setBrightness(mCamera.getBrightness());
        engine.setFaceCount(mCamera.getFaceCount());
        mPreviewFrame = true;
        return frame;
    }
}
