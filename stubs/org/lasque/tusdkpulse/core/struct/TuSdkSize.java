// Stand-in for the TuSDK face-effects kit (org.lasque.tusdkpulse): a width and height in pixels.
package org.lasque.tusdkpulse.core.struct;

public class TuSdkSize {

    public int width;
    public int height;

    public TuSdkSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
