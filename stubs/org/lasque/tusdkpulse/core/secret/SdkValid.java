// Stand-in for the TuSDK face-effects kit (org.lasque.tusdkpulse): the licence record. No licence
// key is installed with this stand-in, so no service time is granted: the expiry stays at 0 (in the
// past) and callers that require a running service refuse.
package org.lasque.tusdkpulse.core.secret;

public class SdkValid {

    public static final SdkValid shared = new SdkValid();

    /** Service expiry, seconds since the epoch; 0 while no licence is installed. */
    private long mServiceExpireSeconds;

    private SdkValid() {
    }

    public long serviceExpireSeconds() {
        return mServiceExpireSeconds;
    }
}
