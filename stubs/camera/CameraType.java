// Stand-in for the face-effects render kit's camera kinds.
package camera;

/**
 * The camera the camera renderer drives; CUSTOM is the app's own camera, handed
 * over by CameraConfigBuilder.cameraFactory.
 */
public enum CameraType {
    CUSTOM
}
