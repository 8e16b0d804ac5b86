/*
 * Builds the foundation category: nine shades that differ only in color, share one bundle and each
 * start at intensity 0.7f. applyEffect puts that shared bundle on the request, then the selected
 * shade's color, then its intensity. A none selection only zeroes the foundation intensity.
 */
package app.makeup2;

import cam.sweet.selfie.effect.camera.R;

import effect.BundleRef;
import effect.EffectRequest;

import java.util.List;

public class FoundationMakeup extends CustomMakeupItem {

    /**
     * A shade item; the shade is its own color field, because addColors offers no further color
     * choices.
     */
    public static class FoundationItem extends MakeupEffectItem {

        public FoundationItem(int nameRes, int iconRes, int color, String intensityKey) {
            // Both intensity slots are fixed at 0.7f, so all nine shades share the same value.
            super(nameRes, iconRes, 0, 0.7f, 0.7f, intensityKey);
            this.color = color;
            loadColors();
        }

        @Override
        protected void addColors(List list) {

        }

        private final int color;
    }


    @Override
    protected void populateItems(List list) {

        // Columns: name, icon, color, key. Row order sets list order, and each foundtion tag
        // follows the resource number of its row.
        Object[][] effectInfo = {
                {R.string.makeup_foundation_1, R.drawable.makeup_foundation_1, -924963, "foundtion1"},
                {R.string.makeup_foundation_6, R.drawable.makeup_foundation_6, -3033698, "foundtion6"},
                {R.string.makeup_foundation_2, R.drawable.makeup_foundation_2, -2245457, "foundtion2"},
                {R.string.makeup_foundation_0, R.drawable.makeup_foundation_0, -725271, "foundtion0"},
                {R.string.makeup_foundation_4, R.drawable.makeup_foundation_4, -3359579, "foundtion4"},
                {R.string.makeup_foundation_7, R.drawable.makeup_foundation_7, -4415858, "foundtion7"},
                {R.string.makeup_foundation_8, R.drawable.makeup_foundation_8, -7774654, "foundtion8"},
                {R.string.makeup_foundation_3, R.drawable.makeup_foundation_3, -1519940, "foundtion3"},
                {R.string.makeup_foundation_5, R.drawable.makeup_foundation_5, -927037, "foundtion5"}
        };
        for (Object[] info : effectInfo) {
            // Each row is unpacked by position; a color column that is not an int literal throws
            // ClassCastException at the (int) cast.
            list.add(new FoundationItem((int) info[0], (int) info[1], (int) info[2], (String) info[3]));
        }
    }

    public FoundationMakeup(int id, int selectedIndex) {
        super(id, selectedIndex, R.string.makeup_radio_foundation, R.drawable.vector_makeup_custom_fundation);
    }

    @Override
    public void applyEffect(EffectRequest info) {

        super.applyEffect(info);

        // For none, only the intensity becomes 0.0; the bundle and color already on the request
        // are left alone.
        if (isNone())
            info.setFoundationIntensity(0.0);
        else {
            BundleRef bundleInfo = info.getFoundationBundle();
            // Every shade uses bundles[0], so the reference is replaced only when hasBundle
            // reports that the request holds something else.
            if (!hasBundle(bundleInfo, bundles[0]))
                info.setFoundationBundle(new BundleRef(bundles[0]));

            // The selected item itself carries the shade; no separate color item is read, unlike
            // in eyeliner.
            FoundationItem colorItem = (FoundationItem) getSelectedItem();
            info.setFoundationColor(toColorVector(colorItem.color));

            applyIntensity(info);
        }
    }

    @Override
    public void applyIntensity(EffectRequest info) {
        super.applyIntensity(info);
        // Writes only the intensity of the selected shade; bundle and color stay as applyEffect
        // set them.
        info.setFoundationIntensity(getSelectedItem().getIntensity());
    }

    @Override
    public String getIntensityKey() {
        return "makeup_intensity_foundation";
    }

    private final static String[] bundles = {
            "makeup/item_bundle/mu_style_foundation_01.bundle"
    };
}
