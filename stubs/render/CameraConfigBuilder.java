// Stand-in for the face-effects render kit's camera configuration.
package render;

import camera.CameraFacing;
import camera.CameraType;
import customcamera.CustomCamera;

/**
 * The camera settings of the camera renderer. With type CUSTOM the renderer gets its camera from
 * cameraFactory, handing it this configuration.
 */
public class CameraConfigBuilder {

    public interface CameraFactory {
        CustomCamera create(Object renderConfig);
    }

    public CameraFactory cameraFactory;
    private CameraFacing mFacing = CameraFacing.CAMERA_FRONT;
    private CameraType mType = CameraType.CUSTOM;

    public CameraConfigBuilder setFacing(CameraFacing facing) {
        mFacing = facing;
        return this;
    }

    public CameraConfigBuilder setType(CameraType type) {
        mType = type;
        return this;
    }

    public CameraFacing getFacing() {
        return mFacing;
    }
}
