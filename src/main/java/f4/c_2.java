package f4;

/**
 * Posted by the old sticker panel when a sticker asks for another preview ratio (ratio index).
 */
public class c_2 {

    private final int mRatio;

    public c_2(int ratio) {
        mRatio = ratio;
    }

    public int a() {
        return mRatio;
    }
}
