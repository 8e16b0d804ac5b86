/*
 * Defines the eyelash category of custom makeup: thirty-one styles built from eleven bundle files
 * and eight colors, where each style fixes its own color instead of offering a color list.
 * populateItems picks a bundle and a color for each style by index into the two static arrays.
 * applyEffect writes bundle, color and intensity into an EffectRequest, or zero intensity when
 * nothing is selected. setSelectedIndex still carries the color index across style changes, but
 * the color applied comes from each style's own field.
 */
package app.makeup2;

import cam.sweet.selfie.effect.camera.R;
import effect.BundleRef;
import effect.EffectRequest;

import java.util.List;

public class EyelashOption extends CustomMakeupItem {

    /**
     * Eleven bundle files shared by the styles; several styles point at the same entry with a
     * different color or intensity.
     */
    private static final String[] bundlePaths = new String[]{
            "makeup/item_bundle/mu_style_eyelash_01.bundle",
            "makeup/item_bundle/mu_style_eyelash_02.bundle",
            "makeup/item_bundle/mu_style_eyelash_03.bundle",
            "makeup/item_bundle/mu_style_eyelash_04.bundle",
            "makeup/item_bundle/mu_style_eyelash_05.bundle",
            "makeup/item_bundle/mu_style_eyelash_06.bundle",
            "makeup/item_bundle/mu_style_eyelash_07.bundle",
            "makeup/item_bundle/mu_style_eyelash_08.bundle",
            "makeup/item_bundle/mu_style_eyelash_09.bundle",
            "makeup/item_bundle/mu_style_eyelash_10.bundle",
            "makeup/item_bundle/mu_style_eyelash_11.bundle",
    };
    /**
     * Eight int color values, picked per style in populateItems and sent through toColorVector.
     */
    private static final int[] colors = new int[]{
            -11588808,
            -10807015,
            -11266515,
            -7123176,
            -15178861,
            -15883060,
            -1229942,
            -15553254};

    public EyelashOption(int id, int selectedIndex) {
        super(id, selectedIndex, R.string.makeup_radio_eyelash, R.drawable.vector_makeup_custom_eyelash);
    }

    @Override
    public void applyIntensity(EffectRequest request) {
        super.applyIntensity(request);
        // Uses the selected style's intensity, which starts at the default from its table row,
        // between 0.7 and 1.
        request.setEyelashIntensity(getSelectedItem().getIntensity());
    }

    @Override
    public void applyEffect(EffectRequest request) {
        super.applyEffect(request);
        if (isNone()) {
            // With nothing selected, only the intensity is zeroed; the bundle and color in the
            // request are left as they were.
            request.setEyelashIntensity(0);
        } else {
            EyelashStyle style = (EyelashStyle) getSelectedItem();
            // Lashes are checked against their own bundle slot.
            if (!hasBundle(request.getEyelashBundle(), style.bundlePath)) {
                request.setEyelashBundle(new BundleRef(style.bundlePath));
            }
            // The color comes from the style's fixed field, not from a selected list entry, and is
            // sent on every apply even when the bundle is unchanged.
            request.setEyelashColor(toColorVector(style.color));
            applyIntensity(request);
        }
    }

    @Override
    protected void populateItems(List list) {
        // Row layout is name, icon, bundle path, default intensity, color, key, marked.
        // Intensities must be float literals for the (Float) cast. Bundle indexes must stay within
        // 0 to 10 and color indexes within 0 to 7, or building the list throws
        // ArrayIndexOutOfBoundsException.
        Object[][] array = new Object[][]{
                {R.string.makeup_eyelash_9, R.drawable.makeup_eyelash_9, bundlePaths[6], .7f, colors[1], "eyelash9", false},
                {R.string.makeup_eyelash_13, R.drawable.makeup_eyelash_13, bundlePaths[5], 1f, colors[1], "eyelash13", false},
                {R.string.makeup_eyelash_4, R.drawable.makeup_eyelash_4, bundlePaths[6], .7f, colors[0], "eyelash4", false},
                {R.string.makeup_eyelash_14, R.drawable.makeup_eyelash_14, bundlePaths[3], 1f, colors[1], "eyelash14", false},
                {R.string.makeup_eyelash_7, R.drawable.makeup_eyelash_7, bundlePaths[2], .8f, colors[0], "eyelash7", true},
                {R.string.makeup_eyelash_3, R.drawable.makeup_eyelash_3, bundlePaths[7], .9f, colors[0], "eyelash3", false},
                {R.string.makeup_eyelash_2, R.drawable.makeup_eyelash_2, bundlePaths[10], .9f, colors[7], "eyelash2", true},
                {R.string.makeup_eyelash_5, R.drawable.makeup_eyelash_5, bundlePaths[1], 1f, colors[0], "eyelash5", false},
                {R.string.makeup_eyelash_0, R.drawable.makeup_eyelash_0, bundlePaths[8], .9f, colors[5], "eyelash0", false},
                {R.string.makeup_eyelash_6, R.drawable.makeup_eyelash_6, bundlePaths[4], .7f, colors[0], "eyelash6", false},
                {R.string.makeup_eyelash_1, R.drawable.makeup_eyelash_1, bundlePaths[9], .9f, colors[6], "eyelash1", true},
                {R.string.makeup_eyelash_8, R.drawable.makeup_eyelash_8, bundlePaths[3], 1f, colors[0], "eyelash8", false},
                {R.string.makeup_eyelash_15, R.drawable.makeup_eyelash_15, bundlePaths[6], .7f, colors[2], "eyelash15", false},
                {R.string.makeup_eyelash_10, R.drawable.makeup_eyelash_10, bundlePaths[1], 1f, colors[1], "eyelash10", false},
                {R.string.makeup_eyelash_11, R.drawable.makeup_eyelash_11, bundlePaths[4], .7f, colors[1], "eyelash11", true},
                {R.string.makeup_eyelash_12, R.drawable.makeup_eyelash_12, bundlePaths[2], .8f, colors[1], "eyelash12", false},
                {R.string.makeup_eyelash_16, R.drawable.makeup_eyelash_16, bundlePaths[1], 1f, colors[2], "eyelash16", false},
                {R.string.makeup_eyelash_17, R.drawable.makeup_eyelash_17, bundlePaths[4], .7f, colors[2], "eyelash17", false},
                {R.string.makeup_eyelash_27, R.drawable.makeup_eyelash_27, bundlePaths[1], 1f, colors[4], "eyelash27", false},
                {R.string.makeup_eyelash_28, R.drawable.makeup_eyelash_28, bundlePaths[4], .7f, colors[4], "eyelash28", true},
                {R.string.makeup_eyelash_29, R.drawable.makeup_eyelash_29, bundlePaths[2], .8f, colors[4], "eyelash29", false},
                {R.string.makeup_eyelash_30, R.drawable.makeup_eyelash_30, bundlePaths[3], 1f, colors[4], "eyelash30", false},
                {R.string.makeup_eyelash_26, R.drawable.makeup_eyelash_26, bundlePaths[6], .7f, colors[4], "eyelash26", false},
                {R.string.makeup_eyelash_18, R.drawable.makeup_eyelash_18, bundlePaths[2], .8f, colors[2], "eyelash18", false},
                {R.string.makeup_eyelash_20, R.drawable.makeup_eyelash_20, bundlePaths[3], 1f, colors[2], "eyelash20", true},
                {R.string.makeup_eyelash_21, R.drawable.makeup_eyelash_21, bundlePaths[6], .7f, colors[3], "eyelash21", false},
                {R.string.makeup_eyelash_19, R.drawable.makeup_eyelash_19, bundlePaths[5], 1f, colors[2], "eyelash19", false},
                {R.string.makeup_eyelash_22, R.drawable.makeup_eyelash_22, bundlePaths[1], 1f, colors[3], "eyelash22", true},
                {R.string.makeup_eyelash_23, R.drawable.makeup_eyelash_23, bundlePaths[4], .7f, colors[3], "eyelash23", false},
                {R.string.makeup_eyelash_24, R.drawable.makeup_eyelash_24, bundlePaths[2], .8f, colors[3], "eyelash24", false},
                {R.string.makeup_eyelash_25, R.drawable.makeup_eyelash_25, bundlePaths[3], 1f, colors[3], "eyelash25", false},

        };
        for (Object[] row : array) {
            // Example: the first row builds a style with bundle index 6, intensity 0.7, color
            // index 1 and key eyelash9, not marked.
            list.add(new EyelashStyle((Integer) row[0], (Integer) row[1], (String) row[2], (Float) row[3], (Integer) row[4], (String) row[5], (Boolean) row[6]));
        }
    }

    @Override
    public String getIntensityKey() {
        // One key for the whole category, distinct from per-style keys such as eyelash9.
        return "makeup_intensity_eyelash";
    }

    @Override
    public void setSelectedIndex(int selectedIndex) {
        // As in the other categories, the color index of the outgoing style is put on the incoming
        // one.
        int index = getSelectedItem().getColorIndex();
        super.setSelectedIndex(selectedIndex);
        getSelectedItem().setColorIndex(index);
    }

    public static class EyelashStyle extends MakeupEffectItem {

        private final String bundlePath;
        /**
         * The one color this style applies, fixed at construction.
         */
        private final int color;

        public EyelashStyle(int nameRes, int iconRes, String bundle, float intensity, int color, String intensityKey, boolean marked) {
            // The row's default intensity is passed for both intensity arguments.
            super(nameRes, iconRes, 0, intensity, intensity, intensityKey);
            this.bundlePath = bundle;
            this.color = color;
            // marked is inherited and set from the row's last column.
            this.marked = marked;
            // Runs with an addColors that adds nothing, so this style has no color entries of its
            // own.
            loadColors();
        }

        /**
         * Adds nothing; the color applied comes from the color field.
         */
        @Override
        protected void addColors(List list) {

        }
    }
}
