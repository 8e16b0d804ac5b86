/*
 * Defines the eyebrow category of custom makeup: sixteen styles that share four bundle files and
 * differ in thickness, a flip flag and a marked flag, each with five preset colors. populateItems
 * builds the styles from a table, and setSelectedIndex carries the color position across style
 * changes. applyEffect writes bundle, flip, thickness, color and intensity into an EffectRequest.
 * When nothing is selected, it zeroes the intensity and resets flip to false.
 */
package app.makeup2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cam.sweet.selfie.effect.camera.R;
import effect.BundleRef;
import effect.EffectRequest;
import makeup.ListItem;

import java.util.List;

public class EyebrowOption extends CustomMakeupItem {
    /**
     * Four shared bundle files that the style table refers to by index 0 to 3, so removing an
     * entry breaks the table.
     */
    private static final String[] bundlePaths = new String[]{
            "makeup/item_bundle/mu_style_eyebrow_01.bundle",
            "makeup/item_bundle/mu_style_eyebrow_02.bundle",
            "makeup/item_bundle/mu_style_eyebrow_03.bundle",
            "makeup/item_bundle/mu_style_eyebrow_04.bundle",
    };

    public EyebrowOption(int id, int selectedIndex) {
        super(id, selectedIndex, R.string.makeup_radio_eyebrow, R.drawable.vector_makeup_custom_eye_brow);
    }

    @Override
    public void applyIntensity(EffectRequest request) {
        super.applyIntensity(request);
        // The intensity comes from the selected style, and EyebrowStyle starts every style at 0.7.
        request.setEyebrowIntensity(getSelectedItem().getIntensity());
    }

    @Override
    public void applyEffect(EffectRequest request) {
        super.applyEffect(request);
        if (isNone()) {
            request.setEyebrowIntensity(0);
            // Flip is reset along with intensity; thickness and color stay as the request last
            // held them.
            request.setEyebrowFlipped(false);
        } else {
            EyebrowStyle style = (EyebrowStyle) getSelectedItem();
            // The bundle is sent only when it changes; flip and thickness differ between styles
            // that share a bundle, so they are sent every time.
            if (!hasBundle(request.getEyebrowBundle(), style.bundlePath)) {
                request.setEyebrowBundle(new BundleRef(style.bundlePath));
            }
            request.setEyebrowFlipped(style.flipped);
            request.setEyebrowThickness(style.thickness);
            // The selected color is used without a null check, so every style needs a selected
            // color before applyEffect runs.
            EyebrowColor color = (EyebrowColor) style.getSelected();
            request.setEyebrowColor(toColorVector(color.color));
            // Called last, so the intensity applies once bundle, flip, thickness and color are in
            // place.
            applyIntensity(request);
        }
    }

    @Override
    protected void populateItems(List list) {
        // Row layout is name, icon, bundle path, thickness, flipped, key, marked. Thickness
        // must be an int literal and both flags real booleans to match the casts in the loop.
        Object[][] array = new Object[][]{
                {R.string.makeup_eyebrow_classical, R.drawable.icon_makeup_eyebrow_03, bundlePaths[2], 3, false, "eyebrow3", false},
                {R.string.makeup_eyebrow_standard, R.drawable.icon_makeup_eyebrow_04, bundlePaths[3], 3, false, "eyebrow4", false},
                {R.string.makeup_eyebrow_straight, R.drawable.icon_makeup_eyebrow_15, bundlePaths[3], 3, true, "eyebrow15", false},
                {R.string.makeup_eyebrow_crescent, R.drawable.icon_makeup_eyebrow_11, bundlePaths[2], 2, true, "eyebrow11", false},
                {R.string.makeup_eyebrow_handsome, R.drawable.icon_makeup_eyebrow_08, bundlePaths[1], 2, true, "eyebrow8", true},
                {R.string.makeup_eyebrow_thin, R.drawable.icon_makeup_eyebrow_13, bundlePaths[2], 5, true, "eyebrow13", false},
                {R.string.makeup_eyebrow_arched, R.drawable.icon_makeup_eyebrow_10, bundlePaths[1], 5, true, "eyebrow10", false},
                {R.string.makeup_eyebrow_flat, R.drawable.icon_makeup_eyebrow_14, bundlePaths[3], 2, true, "eyebrow14", true},
                {R.string.makeup_eyebrow_peak, R.drawable.icon_makeup_eyebrow_06, bundlePaths[0], 3, true, "eyebrow6", false},
                {R.string.makeup_eyebrow_sharp_angle, R.drawable.icon_makeup_eyebrow_12, bundlePaths[2], 3, true, "eyebrow12", false},
                {R.string.makeup_eyebrow_thick, R.drawable.icon_makeup_eyebrow_09, bundlePaths[1], 3, true, "eyebrow9", true},
                {R.string.makeup_eyebrow_natural, R.drawable.icon_makeup_eyebrow_16, bundlePaths[3], 5, true, "eyebrow16", false},
                {R.string.makeup_eyebrow_leaf, R.drawable.icon_makeup_eyebrow_05, bundlePaths[0], 2, true, "eyebrow5", false},
                {R.string.makeup_eyebrow_wild, R.drawable.icon_makeup_eyebrow_02, bundlePaths[1], 3, false, "eyebrow2", true},
                {R.string.makeup_eyebrow_willow, R.drawable.icon_makeup_eyebrow_01, bundlePaths[0], 3, false, "eyebrow1", false},
                {R.string.makeup_eyebrow_curved, R.drawable.icon_makeup_eyebrow_07, bundlePaths[0], 5, true, "eyebrow7", false},
        };
        for (Object[] row : array) {
            // For example, the straight row uses bundle index 3 like standard but is flipped,
            // which is why applyEffect sends flip every time even when the bundle is unchanged.
            list.add(new EyebrowStyle((Integer) row[0], (Integer) row[1], (String) row[2], (Integer) row[3], (Boolean) row[4], (String) row[5], (Boolean) row[6]));
        }
    }

    @Override
    public String getIntensityKey() {
        // One key for the whole category, separate from per-style keys such as eyebrow3.
        return "makeup_intensity_eyeBrow";
    }

    @Override
    public void setSelectedIndex(int selectedIndex) {
        // The color index is read from the outgoing style before the switch and put on the
        // incoming one; every style builds the same five colors, so positions 0 to 4 stay valid.
        int index = getSelectedItem().getColorIndex();
        super.setSelectedIndex(selectedIndex);
        getSelectedItem().setColorIndex(index);
    }

    private static class EyebrowColor extends ListItem {
        /**
         * Used both to draw the icon and, through toColorVector, in applyEffect.
         */
        private final int color;

        public EyebrowColor(String name, int color) {
            this.name = name;
            this.color = color;
        }

        @Override
        public Drawable getIcon(Context context) {
            // The icon is drawn from the color value itself, not from a drawable resource.
            return createColorDrawable(context, color);
        }

        @Override
        public String getDescription(Context context) {
            return null;
        }
    }

    public static class EyebrowStyle extends MakeupEffectItem {
        private final String bundlePath;
        private final int thickness;
        private final boolean flipped;

        public EyebrowStyle(int nameRes, int iconRes, String bundle, int thickness, boolean flip, String intensityKey, boolean marked) {
            // Every eyebrow style starts at intensity 0.7, given for both intensity arguments;
            // only bundle, thickness, flip and marked vary by row.
            super(nameRes, iconRes, 0, 0.7f, 0.7f, intensityKey);
            this.bundlePath = bundle;
            this.thickness = thickness;
            this.flipped = flip;
            // marked is an inherited field, set here from the table's last column.
            this.marked = marked;
            loadColors();
        }

        @Override
        protected void addColors(List list) {
            // A local table rebuilt on each call, so each style gets its own EyebrowColor objects;
            // each row is key name and int color value.
            Object[][] colorPresets = new Object[][]{
                    {"brow_color_00", -13300731},
                    {"brow_color_01", -16777216},
                    {"brow_color_02", -12113900},
                    {"brow_color_03", -7990210},
                    {"brow_color_04", -4487576},
            };
            for (int i = 0; i < colorPresets.length; i++) {
                list.add(new EyebrowColor((String) colorPresets[i][0], (int) colorPresets[i][1]));
            }
        }

    }
}
