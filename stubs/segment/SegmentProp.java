// Stand-in for the face-effects render kit: a background-segmentation prop fed with frames.
package segment;

import effect.BundleRef;
import prop.StickerProp;

public class SegmentProp extends StickerProp {
    private byte[] frame;
    private int frameWidth, frameHeight;

    public SegmentProp(BundleRef bundle) {
        super(bundle);
    }

    /** Keeps the last background frame given (RGBA bytes). */
    public synchronized void updateFrame(byte[] data, int width, int height) {
        frame = data;
        frameWidth = width;
        frameHeight = height;
    }

    public synchronized byte[] getFrame() {
        return frame;
    }

    public synchronized int getFrameWidth() {
        return frameWidth;
    }

    public synchronized int getFrameHeight() {
        return frameHeight;
    }
}
