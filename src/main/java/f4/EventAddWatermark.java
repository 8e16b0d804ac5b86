package f4;

import a4.CameraSaveData;

/**
 * Posted to the old bottom overlays with the parameters of a watermark to add to a capture.
 */
public class EventAddWatermark {

    private final CameraSaveData mParam;

    public EventAddWatermark(CameraSaveData param) {
        mParam = param;
    }

    public CameraSaveData getParam() {
        return mParam;
    }
}
