/*
 * Shadow category with five colour items, each holding a fixed ARGB colour and intensity and no
 * sub-options. When applied, it makes sure the request holds the single contour bundle, then sets
 * the selected item's colour and intensity. When nothing is selected, it sets the shadow intensity
 * to 0 instead.
 */
package app.makeup2;

import cam.sweet.selfie.effect.camera.R;

import effect.BundleRef;
import effect.EffectRequest;

import java.util.List;

public class ShadowMakeup extends CustomMakeupItem {
    public final static String shadowBundles[] = {
            "makeup/item_bundle/mu_style_contour_01.bundle"
    };
    public static class ShadowItem extends MakeupEffectItem {
        private final int color;

        @Override
        protected void addColors(List items) {}

        public ShadowItem(int name, int icon, int color, float intensity, String intensityKey) {
            // intensity serves as both the default and the initial intensity.
            super(name, icon, 0, intensity, intensity, intensityKey);
            this.color = color;
            loadColors();
        }
    }

    @Override
    protected void populateItems(List items) {
        // Rows give the display order. Column types must match the casts below, so an intensity
        // needs the f suffix to box as Float.
        Object[][] data = new Object[][]{
                {R.string.makeup_shadow_1, R.drawable.makeup_shadow_1, 0xdf683826, 0.5f, "shadow1"},
                {R.string.makeup_shadow_2, R.drawable.makeup_shadow_2, 0xdf561919, 0.5f, "shadow2"},
                {R.string.makeup_shadow_4, R.drawable.makeup_shadow_4, 0xdf513a28, 0.8f, "shadow4"},
                {R.string.makeup_shadow_0, R.drawable.makeup_shadow_0, 0xdf542816, 0.7f, "shadow0"},
                {R.string.makeup_shadow_3, R.drawable.makeup_shadow_3, 0xdf661e2d, 0.8f, "shadow3"}
        };
        for (int i = 0; i < data.length; ++i) {
            items.add(new ShadowItem(
                    (Integer)data[i][0],
                    (Integer)data[i][1],
                    (Integer)data[i][2],
                    (Float)data[i][3],
                    (String)data[i][4]
            ));
        }
    }

    @Override
    public String getIntensityKey() {
        return "makeup_intensity_shadow";
    }

    @Override
    public void applyIntensity(EffectRequest request) {
        super.applyIntensity(request);
        request.setShadowIntensity(getSelectedItem().getIntensity());
    }

    @Override
    public void applyEffect(EffectRequest request) {
        super.applyEffect(request);
        // When isNone is true, the branch sets intensity to 0 and leaves the bundle and colour
        // untouched.
        if (isNone()) {
            request.setShadowIntensity(0);
        } else {
            // The bundle is replaced only when the request does not already reference this path,
            // including when it holds no bundle at all.
            if (!hasBundle(request.getShadowBundle(), shadowBundles[0])) {
                request.setShadowBundle(new BundleRef(shadowBundles[0]));
            }
            // Example: 0xdf683826 becomes red 104, green 56, blue 38, alpha 223.
            request.setShadowColor(toColorVector(((ShadowItem) getSelectedItem()).color));
            applyIntensity(request);
        }
    }

    /**
     * The category label and icon are fixed; only the id and the starting index vary.
     */
    public ShadowMakeup(int id, int selectedIndex) {
        super(id, selectedIndex, R.string.makeup_radio_shadow, R.drawable.vector_makeup_custom_shadow);
    }
}
