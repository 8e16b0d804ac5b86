package theme;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Colours of the camera bars for one preview ratio. At full screen and 16:9 the preview runs under
 * the top bar and the panels, so they are see-through, dark, with white shadowed icons. At 4:3 and
 * 1:1 the bars sit beside the preview on their own backgrounds: a black top bar and white panels
 * with dark text. Off the camera page (the edit screens) the panels are solid black.
 * <p>
 * A boolean colour argument asks for the colour that reads on a dark background (white) when
 * true and on a light background (dark) when false.
 */
public class OverlayTheme {

    /** Same as @color/color_theme. */
    private static final int ACCENT = 0xFFFF4081;
    private static final int LIGHT = Color.WHITE;
    private static final int DARK = 0xFF212121;

    private final int mRatio;
    private final boolean mCameraPage;

    public OverlayTheme(int ratio, boolean cameraPage) {
        mRatio = ratio;
        mCameraPage = cameraPage;
    }

    /** The preview lies under the bars: icons take their shadow drawables, panels no background. */
    public boolean isShadowMode() {
        return mCameraPage && mRatio <= 1;
    }

    /** The photo/video tabs at the very bottom lie on the preview only at full screen. */
    public boolean isTabShadowMode() {
        return mCameraPage && mRatio == 0;
    }

    /** Panels are dark: over the preview, or solid black off the camera page. */
    public boolean isDark() {
        return !mCameraPage || mRatio <= 1;
    }

    public boolean isLightText() {
        return isShadowMode();
    }

    public boolean hasTopBackground() {
        return !isShadowMode();
    }

    public boolean hasBottomBackground() {
        return getBottomBackgroundColor() != 0;
    }

    public int getStatusBarColor() {
        return hasTopBackground() ? Color.BLACK : Color.TRANSPARENT;
    }

    /** 0 (transparent) over the preview. */
    public int getBottomBackgroundColor() {
        if (isShadowMode()) {
            return 0;
        }
        return isDark() ? Color.BLACK : LIGHT;
    }

    /** Background of the expanded panels: half black over the preview. */
    public int getBackgroundColor() {
        if (isShadowMode()) {
            return 0x80000000;
        }
        return isDark() ? Color.BLACK : LIGHT;
    }

    public int getAccentColor() {
        return ACCENT;
    }

    public int getIconColor(boolean dark) {
        return dark ? LIGHT : DARK;
    }

    public int getContentColor(boolean dark) {
        return dark ? LIGHT : DARK;
    }

    public int getSecondaryColor(boolean dark) {
        return dark ? 0x99FFFFFF : 0x99212121;
    }

    public int getDividerColor(boolean dark) {
        return dark ? 0x33FFFFFF : 0x1F000000;
    }

    /** light is true for a line drawn on a light panel. */
    public int getLineColor(boolean light) {
        return light ? 0x1F000000 : 0x33FFFFFF;
    }

    /** Index 0 white, 1 dark; getColorIndex picks the one that reads on this theme's panels. */
    public int getColor(int index) {
        return index == 0 ? LIGHT : DARK;
    }

    public int getColorIndex() {
        return isDark() ? 0 : 1;
    }

    public Drawable getBackground(int overlayType) {
        return new ColorDrawable(getBackgroundColor());
    }

    public Drawable getExpandedBackground(int overlayType) {
        return new ColorDrawable(getBackgroundColor());
    }

    public Drawable getVipBannerBackground(int overlayType, int cornerPx) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(cornerPx);
        drawable.setColor(isDark() ? 0x33FFFFFF : 0x0F000000);
        return drawable;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof OverlayTheme)) {
            return false;
        }
        OverlayTheme other = (OverlayTheme) o;
        return mRatio == other.mRatio && mCameraPage == other.mCameraPage;
    }

    @Override
    public int hashCode() {
        return mRatio * 2 + (mCameraPage ? 1 : 0);
    }
}
