/*
 * Builds the highlight category: twelve items, each pairing one of five colors with one of four
 * bundles and its own intensity. The color is fixed per item, since addColors adds nothing.
 * applyEffect writes the selected item's bundle, then its color, then its intensity into the
 * request. A none selection only zeroes the highlight intensity.
 */
package app.makeup2;

import cam.sweet.selfie.effect.camera.R;

import effect.BundleRef;
import effect.EffectRequest;

import java.util.List;

public class HighlightMakeup extends CustomMakeupItem {

    /**
     * Fixes both bundle and color per item, so picking an item picks both at once.
     */
    public static class HighlightItem extends MakeupEffectItem {

        public HighlightItem(
                int nameRes, int iconRes, int color, String bundle,
                float intensity, String intensityKey
        ) {
            // The intensity fills both float slots of the parent; highlight0 passes 0.5f to each.
            super(nameRes, iconRes, 0, intensity, intensity, intensityKey);
            this.color = color;
            this.bundle = bundle;
            loadColors();
        }

        @Override
        protected void addColors(List list) {

        }

        private final int color;
        public final String bundle;
    }


    @Override
    protected void populateItems(List list) {

        // Columns: name, icon, color, bundle, intensity, key. Indexes must stay within colors
        // (0 to 4) and bundles (0 to 3); going past either end throws
        // ArrayIndexOutOfBoundsException while the list is built. In the bundles[1] rows, the tag
        // does not follow the resource number: makeup_hightlight_6 is tagged highlight8.
        Object[][] effectInfo = {
                {R.string.makeup_hightlight_1, R.drawable.makeup_hightlight_1, colors[1], bundles[0], 1.0f, "highlight1"},
                {R.string.makeup_hightlight_0, R.drawable.makeup_hightlight_0, colors[0], bundles[0], 0.5f, "highlight0"},
                {R.string.makeup_hightlight_3, R.drawable.makeup_hightlight_3, colors[3], bundles[0], 0.7f, "highlight3"},
                {R.string.makeup_hightlight_4, R.drawable.makeup_hightlight_4, colors[4], bundles[0], 1.0f, "highlight4"},
                {R.string.makeup_hightlight_2, R.drawable.makeup_hightlight_2, colors[2], bundles[0], 0.7f, "highlight2"},
                {R.string.makeup_hightlight_10, R.drawable.makeup_hightlight_10, colors[0], bundles[2], 0.5f, "highlight10"},
                {R.string.makeup_hightlight_11, R.drawable.makeup_hightlight_11, colors[0], bundles[3], 0.7f, "highlight11"},
                {R.string.makeup_hightlight_6, R.drawable.makeup_hightlight_6, colors[1], bundles[1], 0.5f, "highlight8"},
                {R.string.makeup_hightlight_5, R.drawable.makeup_hightlight_5, colors[0], bundles[1], 0.8f, "highlight7"},
                {R.string.makeup_hightlight_8, R.drawable.makeup_hightlight_8, colors[3], bundles[1], 1.0f, "highlight9"},
                {R.string.makeup_hightlight_9, R.drawable.makeup_hightlight_9, colors[4], bundles[1], 0.6f, "highlight6"},
                {R.string.makeup_hightlight_7, R.drawable.makeup_hightlight_7, colors[2], bundles[1], 0.7f, "highlight5"}
        };

        // Rows are added in table order, twelve in all: bundles[0] serves the first five rows,
        // bundles[2] and bundles[3] one row each, and bundles[1] the last five.
        for (Object[] info : effectInfo) {
            list.add(new HighlightItem((int) info[0], (int) info[1], (int) info[2], (String) info[3], (float) info[4], (String) info[5]));
        }
    }

    public HighlightMakeup(int id, int selectedIndex) {
        super(id, selectedIndex, R.string.makeup_radio_highlight, R.drawable.vector_makeup_custom_high_light);
    }

    @Override
    public void applyEffect(EffectRequest info) {

        super.applyEffect(info);

        // For none, only the intensity becomes 0.0; the bundle and color on the request stay as
        // they were.
        if (isNone()) {
            info.setHighlightIntensity(0.0);
        } else {

            HighlightItem item = (HighlightItem) getSelectedItem();

            {
                BundleRef bundleInfo = info.getHighlightBundle();
                // Items that share a path, such as the five bundles[0] rows, can make hasBundle
                // report a match, and then the existing reference is kept.
                if (!hasBundle(bundleInfo, item.bundle))
                    info.setHighlightBundle(new BundleRef(item.bundle));
            }

            {
                // The color is sent every time, even when the bundle is kept, so moving between
                // items on the same bundle still updates the color on the request.
                info.setHighlightColor(toColorVector(item.color));
            }

            applyIntensity(info);
        }
    }

    @Override
    public void applyIntensity(EffectRequest info) {
        super.applyIntensity(info);
        // Writes only the intensity of the selected item; bundle and color are left as applyEffect
        // set them.
        info.setHighlightIntensity(getSelectedItem().getIntensity());
    }

    @Override
    public String getIntensityKey() {
        // One key for the whole category, distinct from per-item tags such as highlight10.
        return "makeup_intensity_highlight";
    }

    /**
     * These static tables are initialized before any instance exists, even though they are
     * declared after populateItems.
     */
    private final static String[] bundles = {
            "makeup/item_bundle/mu_style_highlight_01.bundle",
            "makeup/item_bundle/mu_style_highlight_02.bundle",
            "makeup/item_bundle/mu_style_highlight_03.bundle",
            "makeup/item_bundle/mu_style_highlight_04.bundle",
    };

    /**
     * Indexed by the color column in populateItems; colors[0] is used by four rows, the other four
     * entries by two rows each.
     */
    private final static int colors[] = {
            -396561,
            -2067,
            -2835,
            -527630,
            -198158,
    };
}
