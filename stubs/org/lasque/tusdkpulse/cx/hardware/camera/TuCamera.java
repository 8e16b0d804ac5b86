// Stand-in for the TuSDK face-effects kit (org.lasque.tusdkpulse): the camera handed to status
// listeners (a type only; the app drives the camera through its own TuCameraHelper).
package org.lasque.tusdkpulse.cx.hardware.camera;

public interface TuCamera {
}
