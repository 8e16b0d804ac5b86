/*
 * Builds the eyeliner category of the custom makeup menu: populateItems creates eleven styles,
 * each tied to one bundle path from the static table and its own intensity, and every style offers
 * the same five colors. applyEffect writes into the EffectRequest, in this order, the selected
 * style's bundle, the color picked within that style and the style's intensity. A none selection
 * only zeroes the eyeliner intensity. Changing style through setSelectedIndex carries the color
 * index over to the new style.
 */
package app.makeup2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cam.sweet.selfie.effect.camera.R;

import effect.BundleRef;
import effect.EffectRequest;
import makeup.ListItem;

import java.util.List;

public class EyelinerMakeup extends CustomMakeupItem {

    /**
     * One eyeliner style; its bundle path is fixed at construction and read by applyEffect to pick
     * the bundle for the request.
     */
    public static class EyelinerItem extends MakeupEffectItem {

        public EyelinerItem(
                int nameRes, int iconRes, String bundle,
                float intensity, String intensityKey
        ) {
            // The same intensity fills both float slots of the parent constructor; for eyeliner5
            // both get 0.8f.
            super(nameRes, iconRes, 0, intensity, intensity, intensityKey);
            this.bundle = bundle;
            loadColors();
        }

        /**
         * Adds the five colors in table order, so color index 0 is eyeliner_color_00 and index 4
         * is eyeliner_color_04; the index carried over by setSelectedIndex refers to this order.
         * No instance field is read, so every style gets the same list.
         */
        @Override
        protected void addColors(List list) {
            // 颜色列表
            Object[][] colorInfo = {
                    {"eyeliner_color_00", -11588808},
                    {"eyeliner_color_01", -13300731},
                    {"eyeliner_color_02", -12113900},
                    {"eyeliner_color_03", -15883060},
                    {"eyeliner_color_04", -1229942}
            };

            for (Object[] info : colorInfo) {
                // Column 1 unboxes through the (int) cast, so a value there that is not an int
                // literal throws ClassCastException.
                list.add(new EyelinerColorItem((String) info[0], (int) info[1]));
            }
        }

        public final String bundle;
    }

    /**
     * A color choice shown only as a swatch: its icon is drawn from the int color and it has no
     * description text.
     */
    private static class EyelinerColorItem extends ListItem {

        public EyelinerColorItem(String name, int color) {
            this.name = name;
            this.color = color;
        }

        @Override
        public Drawable getIcon(Context c) {
            return createColorDrawable(c, color);
        }

        @Override
        public String getDescription(Context c) {
            return null;
        }

        private final int color;
    }

    @Override
    protected void populateItems(List list) {

        // Columns follow the EyelinerItem constructor: name, icon, bundle, intensity, key. Row
        // order sets list order. Intensity must be a float literal like 0.7f, since a plain 0.7
        // boxes to Double and the (float) cast throws ClassCastException. Tag eyelinerN uses
        // bundles[N-1]; for example, eyeliner11 takes bundles[10].
        Object[][] effectInfo = {
                {R.string.makeup_eye_linear_11, R.drawable.icon_makeup_eyeliner_11, bundles[10], 0.7f, "eyeliner11"},
                {R.string.makeup_eye_linear_07, R.drawable.icon_makeup_eyeliner_07, bundles[6], 0.7f, "eyeliner7"},
                {R.string.makeup_eye_linear_09, R.drawable.icon_makeup_eyeliner_09, bundles[8], 0.7f, "eyeliner9"},
                {R.string.makeup_eye_linear_pull_close, R.drawable.icon_makeup_eyeliner_04, bundles[3], 0.7f, "eyeliner4"},
                {R.string.makeup_eye_linear_long, R.drawable.icon_makeup_eyeliner_05, bundles[4], 0.8f, "eyeliner5"},
                {R.string.makeup_eye_linear_circular, R.drawable.icon_makeup_eyeliner_06, bundles[5], 1.0f, "eyeliner6"},
                {R.string.makeup_eye_linear_08, R.drawable.icon_makeup_eyeliner_08, bundles[7], 0.7f, "eyeliner8"},
                {R.string.makeup_eye_linear_cat, R.drawable.icon_makeup_eyeliner_01, bundles[0], 1.0f, "eyeliner1"},
                {R.string.makeup_eye_linear_10, R.drawable.icon_makeup_eyeliner_10, bundles[9], 0.7f, "eyeliner10"},
                {R.string.makeup_eye_linear_drooping, R.drawable.icon_makeup_eyeliner_02, bundles[1], 0.8f, "eyeliner2"},
                {R.string.makeup_eye_linear_pull_open, R.drawable.icon_makeup_eyeliner_03, bundles[2], 0.8f, "eyeliner3"}
        };
        // Each row is unpacked by column position, so a row with fewer than five entries throws
        // ArrayIndexOutOfBoundsException here.
        for (Object[] info : effectInfo) {
            list.add(new EyelinerItem((int) info[0], (int) info[1], (String) info[2], (float) info[3], (String) info[4]));
        }
    }

    public EyelinerMakeup(int id, int selectedIndex) {
        // Only the category's own name and icon resources are fixed here; id and selectedIndex go
        // straight to the parent.
        super(id, selectedIndex, R.string.makeup_radio_eye_liner, R.drawable.vector_makeup_custom_eye_liner);
    }

    @Override
    public void applyEffect(EffectRequest info) {

        // The parent's applyEffect runs first, in both the none case and the styled case.
        super.applyEffect(info);

        // For none, only the intensity is set to 0.0; the eyeliner bundle and color already on the
        // request stay as they are.
        if (isNone()) {
            info.setEyelinerIntensity(0.0);
        } else {

            // The cast holds because populateItems adds only EyelinerItem objects.
            EyelinerItem item = (EyelinerItem) getSelectedItem();

            {
                BundleRef bundleInfo = info.getEyelinerBundle();
                // A new BundleRef is built only when hasBundle reports no match for this style's
                // path; otherwise the existing reference is kept.
                if (!hasBundle(bundleInfo, item.bundle))
                    info.setEyelinerBundle(new BundleRef(item.bundle));
            }

            {
                // This holds because addColors adds nothing but EyelinerColorItem.
                EyelinerColorItem colorItem = (EyelinerColorItem) item.getSelected();
                // The color comes from the selected style's own swatch list, so each style holds
                // its own color index unless setSelectedIndex copies one across.
                info.setEyelinerColor(toColorVector(colorItem.color));
            }

            // Intensity is written last, after the bundle and the color.
            applyIntensity(info);
        }
    }

    @Override
    public void applyIntensity(EffectRequest info) {
        super.applyIntensity(info);
        // Writes only the intensity, reading it from the selected style; bundle and color stay as
        // applyEffect last set them.
        info.setEyelinerIntensity(getSelectedItem().getIntensity());
    }

    @Override
    public String getIntensityKey() {
        // One fixed key for the whole category, separate from the per-style keys such as
        // eyeliner11.
        return "makeup_intensity_eyeLiner";
    }

    @Override
    public void setSelectedIndex(int selectedIndex) {
        // Keeps the colour index across the style change.
        int index = getSelectedItem().getColorIndex();
        super.setSelectedIndex(selectedIndex);
        getSelectedItem().setColorIndex(index);
    }

    /**
     * Index n-1 holds file _n. populateItems picks by index, so reordering this array changes which
     * style each row gets.
     */
    private static final String[] bundles = {
            "makeup/item_bundle/mu_style_eyeliner_01.bundle",
            "makeup/item_bundle/mu_style_eyeliner_02.bundle",
            "makeup/item_bundle/mu_style_eyeliner_03.bundle",
            "makeup/item_bundle/mu_style_eyeliner_04.bundle",
            "makeup/item_bundle/mu_style_eyeliner_05.bundle",
            "makeup/item_bundle/mu_style_eyeliner_06.bundle",
            "makeup/item_bundle/mu_style_eyeliner_07.bundle",
            "makeup/item_bundle/mu_style_eyeliner_08.bundle",
            "makeup/item_bundle/mu_style_eyeliner_09.bundle",
            "makeup/item_bundle/mu_style_eyeliner_10.bundle",
            "makeup/item_bundle/mu_style_eyeliner_11.bundle",
    };
}
