/*
 * Defines the blusher category of custom makeup: ten styles, each with its own bundle path,
 * default intensity and a list of five preset colors. populateItems builds the styles from a
 * table, and setSelectedIndex swaps styles while keeping the color position. applyEffect then
 * writes the selected style's bundle, color and intensity into an EffectRequest, or zero intensity
 * when nothing is selected. applyEffect reuses applyIntensity, so an intensity-only change and a
 * full apply set the blusher intensity the same way.
 */
package app.makeup2;

import android.content.Context;

import cam.sweet.selfie.effect.camera.R;
import effect.BundleRef;
import effect.EffectRequest;

import java.util.List;

public class BlusherOption extends CustomMakeupItem {

    public BlusherOption(int id, int selectedIndex) {
        super(id, selectedIndex, R.string.makeup_radio_blusher, R.drawable.vector_makeup_custom_blusher);
    }

    @Override
    public void applyIntensity(EffectRequest request) {
        super.applyIntensity(request);
        // Reads the intensity from whichever style is selected at call time, so calling this after
        // setSelectedIndex picks up the new style's value.
        request.setBlusherIntensity(getSelectedItem().getIntensity());
    }

    @Override
    public void applyEffect(EffectRequest request) {
        super.applyEffect(request);
        // When no style is selected, only the intensity is zeroed; the bundle and color already in
        // the request are left as they were.
        if (isNone()) {
            request.setBlusherIntensity(0);
        } else {
            BlusherStyle style = (BlusherStyle) getSelectedItem();
            String bundle = style.bundlePath;
            // The bundle reference is replaced only when hasBundle returns false for the request's
            // current blusher bundle and this path, so reapplying the same style does not build a
            // new BundleRef.
            if (!hasBundle(request.getBlusherBundle(), bundle)) {
                request.setBlusherBundle(new BundleRef(bundle));
            }
            BlusherColor color = (BlusherColor) style.getSelected();
            // A style with no selected color keeps whatever color the request already carries.
            if (color != null) {
                request.setBlusherColor(toColorVector(color.color));
            }
            // Called last, after bundle and color are set, so the intensity goes with the style
            // just chosen.
            applyIntensity(request);
        }
    }

    @Override
    protected void populateItems(List list) {
        // Row layout is name, icon, bundle path, default intensity, key. Intensities must be
        // float literals (.4f), because the loop casts with (Float) and a double would throw
        // ClassCastException.
        Object[][] array = new Object[][]{
                {R.string.makeup_blusher_fresh, R.drawable.icon_makeup_blush_08, "makeup/item_bundle/mu_style_blush_08.bundle", .4f, "blusher8"},
                {R.string.makeup_blusher_sweet, R.drawable.icon_makeup_blush_05, "makeup/item_bundle/mu_style_blush_05.bundle", .3f, "blusher5"},
                {R.string.makeup_blusher_apple, R.drawable.icon_makeup_blush_01, "makeup/item_bundle/mu_style_blush_01.bundle", .3f, "blusher1"},
                {R.string.makeup_blusher_cute, R.drawable.icon_makeup_blush_09, "makeup/item_bundle/mu_style_blush_09.bundle", .4f, "blusher9"},
                {R.string.makeup_blusher_eye_corner, R.drawable.icon_makeup_blush_03, "makeup/item_bundle/mu_style_blush_03.bundle", .7f, "blusher3"},
                {R.string.makeup_blusher_fan, R.drawable.icon_makeup_blush_02, "makeup/item_bundle/mu_style_blush_02.bundle", .3f, "blusher2"},
                {R.string.makeup_blusher_sunburn, R.drawable.icon_makeup_blush_06, "makeup/item_bundle/mu_style_blush_06.bundle", .7f, "blusher6"},
                {R.string.makeup_blusher_slight_drunk, R.drawable.icon_makeup_blush_04, "makeup/item_bundle/mu_style_blush_04.bundle", .7f, "blusher4"},
                {R.string.makeup_blusher_honey, R.drawable.icon_makeup_blush_07, "makeup/item_bundle/mu_style_blush_07.bundle", .3f, "blusher7"},
                {R.string.makeup_blusher_spirit, R.drawable.icon_makeup_blush_10, "makeup/item_bundle/mu_style_blush_10.bundle", .3f, "blusher10"},
        };
        for (Object[] row : array) {
            // Rows are added in table order, so reordering the table changes which style each list
            // position refers to.
            list.add(new BlusherStyle((Integer) row[0], (Integer) row[1], (String) row[2], (Float) row[3], (String) row[4]));
        }
    }

    @Override
    public String getIntensityKey() {
        // One fixed key for the whole blusher category, separate from the per-style keys such as
        // blusher8 that each BlusherStyle receives.
        return "makeup_intensity_blusher";
    }

    @Override
    public void setSelectedIndex(int selectedIndex) {
        // The color index is read before the super call switches styles, then handed to the new
        // style. Every BlusherStyle builds the same five colors, so the index fits.
        int index = getSelectedItem().getColorIndex();
        super.setSelectedIndex(selectedIndex);
        getSelectedItem().setColorIndex(index);
    }

    private static class BlusherColor extends MakeupBaseItem {
        /**
         * Color value handed to toColorVector when this color is applied.
         */
        private final int color;

        public BlusherColor(String name, int iconRes, int colorRes, int color) {
            // addColors passes the drawable as iconRes and the preset's string resource as
            // colorRes, in that order.
            super(iconRes, colorRes);
            this.name = name;
            this.color = color;
        }

        @Override
        public String getDescription(Context context) {
            return null;
        }
    }

    public static class BlusherStyle extends MakeupEffectItem {

        /**
         * Shared by every BlusherStyle; each row is key name, string resource, drawable and int
         * color value, and each style builds its own BlusherColor objects from it.
         */
        private static final Object[][] colorPresets = new Object[][]{
                {"blush_color_07", R.string.makeup_blusher_7, R.drawable.makeup_blusher_7, -16182},
                {"blush_color_05", R.string.makeup_blusher_5, R.drawable.makeup_blusher_5, -40111},
                {"blush_color_00", R.string.makeup_blusher_0, R.drawable.makeup_blusher_0, -2261379},
                {"blush_color_08", R.string.makeup_blusher_8, R.drawable.makeup_blusher_8, -1805418},
                {"blush_color_02", R.string.makeup_blusher_2, R.drawable.makeup_blusher_2, -1222291},
        };

        private final String bundlePath;

        public BlusherStyle(int nameRes, int iconRes, String bundle, float intensity, String intensityKey) {
            // The same default intensity is passed for both intensity arguments.
            super(nameRes, iconRes, 2, intensity, intensity, intensityKey);
            this.bundlePath = bundle;
            // Called at the end of construction, after bundlePath is assigned.
            loadColors();
        }

        @Override
        protected void addColors(List list) {
            for (int i = 0; i < colorPresets.length; i++) {
                // Column 2 (drawable) goes to the icon argument and column 1 (string) to the next
                // one; swapping them would mix up the resource types.
                list.add(new BlusherColor((String) colorPresets[i][0], (int) colorPresets[i][2], (int) colorPresets[i][1], (int) colorPresets[i][3]));
            }
        }

        @Override
        public boolean isNone() {
            return super.isNone();
        }
    }
}
