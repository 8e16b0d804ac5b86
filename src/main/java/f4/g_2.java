package f4;

import android.graphics.RectF;

/**
 * Posted when the duet layout changes: where the duet video sits over the preview, in fractions
 * of the preview (0..1).
 */
public class g_2 {

    private final RectF mRect;

    public g_2(RectF rect) {
        mRect = rect;
    }

    public RectF a() {
        return mRect;
    }
}
