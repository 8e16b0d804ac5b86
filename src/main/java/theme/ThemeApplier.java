package theme;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the theme for a preview ratio and hands every tagged view of a tree to its owner.
 */
public class ThemeApplier {

    /**
     * ratio is the "resize1" index (0 full, 1 16:9, 2 4:3, 3 1:1). cameraPage is false on the edit
     * screens, whose panels always sit on black.
     */
    public static OverlayTheme getTheme(int ratio, boolean cameraPage) {
        return new OverlayTheme(ratio, cameraPage);
    }

    /**
     * The save screen: a landscape picture is letterboxed on black, so it takes the solid dark
     * theme whatever the ratio.
     */
    public static OverlayTheme getTheme(boolean landscape, int ratio) {
        return new OverlayTheme(ratio, !landscape);
    }

    public static void apply(View root, OverlayTheme theme, BottomOverlay overlay) {
        Object tag = root.getTag();
        if (tag != null) {
            overlay.explainTag(theme, tag, root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i), theme, overlay);
            }
        }
    }
}
