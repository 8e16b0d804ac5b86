// Stand-in for the TuSDK face-effects kit (org.lasque.tusdkpulse): camera configuration types.
package org.lasque.tusdkpulse.core.utils.hardware;

public class CameraConfigs {

    /** The states a camera reports through its status listener. */
    public enum CameraState {
        START, STARTING, STARTED, CAPTURING, CAPTURED, PAUSED, STOPPING, STOPPED
    }
}
