package f4;

import a4.CameraSaveData;

/**
 * Posted to the old bottom overlays with the parameters of a watermark to add to a capture.
 */
public class f_2 {

    private final CameraSaveData mParam;

    public f_2(CameraSaveData param) {
        mParam = param;
    }

    public CameraSaveData a() {
        return mParam;
    }
}
