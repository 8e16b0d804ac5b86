package f4;

import a4.a_2;

/**
 * Posted to the old bottom overlays with the parameters of a watermark to add to a capture.
 */
public class f_2 {

    private final a_2 mParam;

    public f_2(a_2 param) {
        mParam = param;
    }

    public a_2 a() {
        return mParam;
    }
}
