package z3;

import android.util.SizeF;

import theme.OverlayTheme;

/**
 * The old camera's record setting for the current preview: its theme and the preview size.
 */
public class RecordSetting {

    private final OverlayTheme mTheme;
    private final SizeF mSize;

    public RecordSetting(OverlayTheme theme, SizeF size) {
        mTheme = theme;
        mSize = size;
    }

    public SizeF getSize() {
        return mSize;
    }

    public OverlayTheme getTheme() {
        return mTheme;
    }
}
