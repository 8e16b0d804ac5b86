/*
 * Lipstick category: populateItems builds one colour item per row, and each colour item lists the
 * same five finish options from lipStyles. applyEffect reads the selected colour and its selected
 * finish. It loads that finish's bundle and style settings into the EffectRequest only when the
 * bundle path changes, then sets highlight, lip colour and intensity. setSelectedIndex carries the
 * finish index across a colour switch, which works because every colour holds the finishes in the
 * same order.
 */
package app.makeup2;

import cam.sweet.selfie.effect.camera.R;

import com.lb.library.Predicate;

import effect.BundleRef;
import effect.ColorVector;
import effect.EffectRequest;

import java.util.List;

public class LipstickMakeup extends CustomMakeupItem {
    // key, name, icon, bundle path, style setup
    private static final Object[][] lipStyles;
    static {
        // Rows appear in list order, not key order. Each applier writes the style number and flags
        // for its finish; only the fourth row sets style 7, which applyEffect later checks for the
        // highlight colour, and only the last row clears the tint.
        lipStyles = new Object[][] {
                new Object[] {"lip_style_01", R.string.makeup_lip_fog, R.drawable.icon_makeup_lip_fog, "makeup/item_bundle/mu_style_lip_01.bundle", (Predicate<EffectRequest>) request -> {
                    request.setLipStyle(0);
                    request.setLipSmooth(false);
                    request.setLipShimmer(false);
                    request.setLipAlpha(0.0);
                    // applyEffect ignores the boolean result; only the changes to the request
                    // matter.
                    return false;
                }},
                new Object[] {"lip_style_02", R.string.makeup_lip_moist1, R.drawable.icon_makeup_lip_moist, "makeup/item_bundle/mu_style_lip_02.bundle", (Predicate<EffectRequest>) request -> {
                    request.setLipStyle(2);
                    request.setLipSmooth(false);
                    request.setLipShimmer(false);
                    request.setLipAlpha(0.0);
                    return false;
                }},
                new Object[] {"lip_style_04", R.string.makeup_lip_pearl, R.drawable.icon_makeup_lip_pearl, "makeup/item_bundle/mu_style_lip_04.bundle", (Predicate<EffectRequest>) request -> {
                    request.setLipStyle(3);
                    request.setLipSmooth(false);
                    request.setLipShimmer(false);
                    request.setLipAlpha(0.0);
                    return false;
                }},
                new Object[] {"lip_style_03", R.string.makeup_lip_moist2, R.drawable.icon_makeup_lip_water, "makeup/item_bundle/mu_style_lip_03.bundle", (Predicate<EffectRequest>) request -> {
                    request.setLipStyle(7);
                    request.setLipSmooth(false);
                    request.setLipShimmer(true);
                    request.setLipAlpha(0.8);
                    return false;
                }},
                new Object[] {"lip_style_05", R.string.makeup_lip_bitelip, R.drawable.icon_makeup_lip_beitelip, "makeup/item_bundle/mu_style_lip_05.bundle", (Predicate<EffectRequest>) request -> {
                    request.setLipStyle(0);
                    request.setLipSmooth(true);
                    request.setLipShimmer(false);
                    request.setLipAlpha(0.0);
                    request.setLipTint(new ColorVector(0, 0, 0, 0));
                    return false;
                }},
        };
    }

    public LipstickMakeup(int id, int selectedIndex) {
        // The category label and icon are fixed; the caller supplies the id and the starting
        // colour index.
        super(id, selectedIndex, R.string.makeup_radio_lipstick, R.drawable.vector_makeup_custom_lipstick);
    }

    /**
     * A lipstick colour whose finish options are the shared lipStyles rows, so every instance has
     * the same options at the same indices.
     */
    public static class LipstickItem extends MakeupEffectItem {
        private int color;

        @Override
        protected void addColors(List items) {
            for (int i = 0; i < lipStyles.length; ++i) {
                // The casts follow the row layout: the icon comes from column 2 and the name from
                // column 1, matching the LipBundleOption constructor order.
                items.add(new LipBundleOption((String)lipStyles[i][0], (Integer)lipStyles[i][2], (Integer)lipStyles[i][1],
                        (String)lipStyles[i][3], (Predicate)lipStyles[i][4]));
            }
        }

        /**
         * intensity is passed as both the default and the initial intensity.
         */
        public LipstickItem(int name, int icon, int color, float intensity, String intensityKey, boolean hot) {
            super(name, icon, 0, intensity, intensity, intensityKey);
            this.color = color;
            // hot flags the colour through the inherited marked field; four rows in populateItems
            // set it.
            this.marked = hot;
            loadColors();
        }
    }

    @Override
    protected void populateItems(List items) {
        //name  icon  color  intensity   key   hot
        Object[][] data = new Object[][] {
                {R.string.makeup_lip_stick_0, R.drawable.makeup_lip_stick_0, 0xffd36060, 0.7f, "lip0", false},
                {R.string.makeup_lip_stick_15, R.drawable.makeup_lip_stick_15, 0xffb27465, 0.8f, "lip15", false},
                {R.string.makeup_lip_stick_16, R.drawable.makeup_lip_stick_16, 0xffb80626, 0.7f, "lip16", true},
                {R.string.makeup_lip_stick_17, R.drawable.makeup_lip_stick_17, 0xfffe7959, 1.0f, "lip17", false},
                {R.string.makeup_lip_stick_8, R.drawable.makeup_lip_stick_8, 0xffff4e73, 0.8f, "lip8", false},
                {R.string.makeup_lip_stick_14, R.drawable.makeup_lip_stick_14, 0xfffba0fb, 0.7f, "lip14", true},
                {R.string.makeup_lip_stick_10, R.drawable.makeup_lip_stick_10, 0xff991c3a, 0.7f, "lip10", false},
                {R.string.makeup_lip_stick_11, R.drawable.makeup_lip_stick_11, 0xfff49b64, 1.0f, "lip11", false},
                {R.string.makeup_lip_stick_4, R.drawable.makeup_lip_stick_4, 0xfff94753, 0.8f, "lip4", false},
                {R.string.makeup_lip_stick_6, R.drawable.makeup_lip_stick_6, 0xffd64228, 0.3f, "lip6", false},
                {R.string.makeup_lip_stick_2, R.drawable.makeup_lip_stick_2, 0xffd82440, 1.0f, "lip2", true},
                {R.string.makeup_lip_stick_3, R.drawable.makeup_lip_stick_3, 0xff992828, 1.0f, "lip3", false},
                {R.string.makeup_lip_stick_9, R.drawable.makeup_lip_stick_9, 0xffd62844, 0.8f, "lip9", false},
                {R.string.makeup_lip_stick_1, R.drawable.makeup_lip_stick_1, 0xffb54144, 0.6f, "lip1", false},
                {R.string.makeup_lip_stick_5, R.drawable.makeup_lip_stick_5, 0xfff03531, 0.8f, "lip5", true},
                {R.string.makeup_lip_stick_7, R.drawable.makeup_lip_stick_7, 0xffce4f38, 0.8f, "lip7", false},
                {R.string.makeup_lip_stick_19, R.drawable.makeup_lip_stick_19, 0xff512b21, 0.9f, "lip19", false},
                {R.string.makeup_lip_stick_20, R.drawable.makeup_lip_stick_20, 0xff890f42, 0.7f, "lip20", false},
                {R.string.makeup_lip_stick_12, R.drawable.makeup_lip_stick_12, 0xfff37998, 1.0f, "lip12", false},
                {R.string.makeup_lip_stick_13, R.drawable.makeup_lip_stick_13, 0xfff89198, 1.0f, "lip13", false},
                {R.string.makeup_lip_stick_18, R.drawable.makeup_lip_stick_18, 0xff3d1626, 0.7f, "lip18", false},
                {R.string.makeup_lip_stick_21, R.drawable.makeup_lip_stick_21, 0xff153743, 0.8f, "lip21", false},
                {R.string.makeup_lip_stick_22, R.drawable.makeup_lip_stick_22, 0xff883203, 0.85f, "lip22", false},
        };
        // Each row is cast by position, so a column of the wrong type fails here with
        // ClassCastException, for example an intensity written without the f suffix, which boxes
        // as Double. Row order is list order.
        for (int i = 0; i < data.length; ++i) {
            items.add(new LipstickItem(
                    (Integer)data[i][0],
                    (Integer)data[i][1],
                    (Integer)data[i][2],
                    (Float)data[i][3],
                    (String)data[i][4],
                    (Boolean)data[i][5]
            ));
        }
    }

    @Override
    public String getIntensityKey() {
        return "makeup_intensity_lip";
    }

    @Override
    public void applyIntensity(EffectRequest request) {
        super.applyIntensity(request);
        // The lip intensity is the selected colour item's intensity, set after the inherited
        // handling.
        request.setLipIntensity(getSelectedItem().getIntensity());
    }

    @Override
    public void applyEffect(EffectRequest request) {
        super.applyEffect(request);
        if (isNone()) {
            // With nothing selected, the lip bundle and colours stay as they are and only the
            // intensity drops to 0.
            request.setLipIntensity(0);
        } else {
            LipstickItem parent = (LipstickItem) getSelectedItem();
            // addColors adds only LipBundleOption entries, so the colour's chosen finish is cast
            // to that type.
            LipBundleOption option = (LipBundleOption) parent.getSelected();
            // The applier runs only when the bundle path changes, so applying the same finish
            // again does not reset its style flags. A request with no lip bundle always gets one.
            if (!hasBundle(request.getLipBundle(), option.getBundlePath())) {
                request.setLipBundle(new BundleRef(option.getBundlePath()));
                option.getApplier().test(request);
            }
            // only style 7 takes the highlight color
            if (request.getLipStyle() == 7) {
                request.setLipHighlight(toColorVector(parent.color));
            } else {
                // toColorVector(0) yields 0 in every channel, clearing any highlight left by an
                // earlier style-7 finish.
                request.setLipHighlight(toColorVector(0));
            }
            // Example: 0xffd36060 gives red 211, green 96, blue 96, alpha 255.
            request.setLipColor(toColorVector(parent.color));
            // Intensity is applied last, once bundle, style and colours are in place.
            applyIntensity(request);
        }
    }

    @Override
    public void setSelectedIndex(int selectedIndex) {
        // Keeps the colour item's selected finish across the super call, which could otherwise
        // change it.
        int index = getSelectedItem().getColorIndex();
        super.setSelectedIndex(selectedIndex);
        // getSelectedItem now returns the new colour; the saved finish index is valid for it
        // because every colour shares the lipStyles order.
        getSelectedItem().setColorIndex(index);
    }

    /**
     * A lip finish option whose bundle path and style applier come from one lipStyles row.
     */
    private static class LipBundleOption extends MakeupBaseItem {
        private final String bundlePath;
        private final Predicate applier;

        public String getBundlePath() {
            return bundlePath;
        }

        public Predicate getApplier() {
            return applier;
        }

        public LipBundleOption(String key, int icon, int name, String bundlePath, Predicate applier) {
            super(icon, name);
            // The row key goes into the inherited name field, separate from nameRes, which holds
            // the string resource.
            this.name = key;
            this.bundlePath = bundlePath;
            this.applier = applier;
        }
    }
}
