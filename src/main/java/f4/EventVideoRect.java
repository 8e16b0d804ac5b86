package f4;

import android.graphics.RectF;

/**
 * Posted when the duet layout changes: where the duet video sits over the preview, in fractions
 * of the preview (0..1).
 */
public class EventVideoRect {

    private final RectF mRect;

    public EventVideoRect(RectF rect) {
        mRect = rect;
    }

    public RectF getRect() {
        return mRect;
    }
}
