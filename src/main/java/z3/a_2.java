package z3;

import android.util.SizeF;

import theme.OverlayTheme;

/**
 * The old camera's record setting for the current preview: its theme and the preview size.
 */
public class a_2 {

    private final OverlayTheme mTheme;
    private final SizeF mSize;

    public a_2(OverlayTheme theme, SizeF size) {
        mTheme = theme;
        mSize = size;
    }

    public SizeF d() {
        return mSize;
    }

    public OverlayTheme h() {
        return mTheme;
    }
}
