// Stand-in for the face-effects render kit: which camera a frame comes from.
package camera;

public enum CameraFacing {
    CAMERA_FRONT, CAMERA_BACK
}
