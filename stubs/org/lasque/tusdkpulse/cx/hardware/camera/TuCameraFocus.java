// Stand-in for the TuSDK face-effects kit (org.lasque.tusdkpulse): focus types.
package org.lasque.tusdkpulse.cx.hardware.camera;

public interface TuCameraFocus {

    interface TuCameraFocusListener {
        void onFocusStart();

        void onFocusEnd(boolean success);
    }
}
