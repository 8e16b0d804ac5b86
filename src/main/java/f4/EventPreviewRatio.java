package f4;

/**
 * Posted by the old sticker panel when a sticker asks for another preview ratio (ratio index).
 */
public class EventPreviewRatio {

    private final int mRatio;

    public EventPreviewRatio(int ratio) {
        mRatio = ratio;
    }

    public int getRatio() {
        return mRatio;
    }
}
