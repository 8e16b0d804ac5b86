/*
 * Builds the pupil category: thirty-one items, each with a bundle path, an intensity key, a color
 * and an intensity of 0.7f, with some flagged as new through marked. applyEffect writes the
 * selected item's bundle, a color vector and then the intensity into the request. A none selection
 * only zeroes the pupil intensity. Colors are fixed per item rather than picked from a sub-list,
 * and the five items that reuse one bundle differ only by that color.
 */
package app.makeup2;

import cam.sweet.selfie.effect.camera.R;

import effect.BundleRef;
import effect.EffectRequest;

import java.util.List;

public class PupilMakeup extends CustomMakeupItem {

    /**
     * Keeps its bundle and color as public final fields that applyEffect reads directly.
     */
    public static class PupilItem extends MakeupEffectItem {

        public PupilItem(
                int nameRes, int iconRes, String bundle, String intensityKey,
                int color, float intensity, boolean newItem
        ) {
            // The intensity fills both float slots; every row passes 0.7f, so all items start from
            // the same value.
            super(nameRes, iconRes, 0, intensity, intensity, intensityKey);
            this.bundle = bundle;
            this.color = color;
            // Six rows in populateItems pass true here.
            this.marked = newItem;
            // loadColors is the last step, after bundle, color and marked are assigned.
            loadColors();
        }

        /**
         * Left empty on purpose, so pupil items offer no color choices. loadColors still runs.
         */
        @Override
        protected void addColors(List list) {

        }

        /**
         * Five items share mu_style_eyepupil_01.bundle, so this path does not single out an item;
         * the intensity key is unique per row.
         */
        public final String bundle;
        /**
         * Zero for every row except the five pupil1_N ones; applyEffect converts it with
         * toColorVector either way.
         */
        public final int color;
    }

    @Override
    protected void populateItems(List list) {

        // Columns: name, icon, bundle, key, color, intensity, newItem. This order differs from
        // the eyeliner table, so take care when copying rows. Tags follow the bundle number, not
        // the name resource: makeup_pupil_4 goes with bundle _05 and tag pupil5. The five pupil1_N
        // rows share mu_style_eyepupil_01.bundle and differ only by a non-zero color. Every other
        // row has color 0.
        Object[][] effectInfo = {
                {R.string.makeup_pupil_4, R.drawable.icon_makeup_eyepupil_05, "makeup/item_bundle/mu_style_eyepupil_05.bundle", "pupil5", 0, 0.7f, false},
                {R.string.makeup_pupil_7, R.drawable.icon_makeup_eyepupil_08, "makeup/item_bundle/mu_style_eyepupil_08.bundle", "pupil8", 0, 0.7f, false},
                {R.string.makeup_pupil_2, R.drawable.icon_makeup_eyepupil_03, "makeup/item_bundle/mu_style_eyepupil_03.bundle", "pupil3", 0, 0.7f, false},
                {R.string.makeup_pupil_3, R.drawable.icon_makeup_eyepupil_04, "makeup/item_bundle/mu_style_eyepupil_04.bundle", "pupil4", 0, 0.7f, true},
                {R.string.makeup_pupil_16, R.drawable.icon_makeup_eyepupil_17, "makeup/item_bundle/mu_style_eyepupil_17.bundle", "pupil17", 0, 0.7f, false},
                {R.string.makeup_pupil_1_3, R.drawable.icon_makeup_eyepupil_01_1, "makeup/item_bundle/mu_style_eyepupil_01.bundle", "pupil1_1", -11263729, 0.7f, false},
                {R.string.makeup_pupil_9, R.drawable.icon_makeup_eyepupil_10, "makeup/item_bundle/mu_style_eyepupil_10.bundle", "pupil10", 0, 0.7f, false},
                {R.string.makeup_pupil_1_4, R.drawable.icon_makeup_eyepupil_01_2, "makeup/item_bundle/mu_style_eyepupil_01.bundle", "pupil1_2", -6607553, 0.7f, false},
                {R.string.makeup_pupil_12, R.drawable.icon_makeup_eyepupil_13, "makeup/item_bundle/mu_style_eyepupil_13.bundle", "pupil13", 0, 0.7f, false},
                {R.string.makeup_pupil_1_5, R.drawable.icon_makeup_eyepupil_01_3, "makeup/item_bundle/mu_style_eyepupil_01.bundle", "pupil1_3", -4554212, 0.7f, false},
                {R.string.makeup_pupil_14, R.drawable.icon_makeup_eyepupil_15, "makeup/item_bundle/mu_style_eyepupil_15.bundle", "pupil15", 0, 0.7f, true},
                {R.string.makeup_pupil_11, R.drawable.icon_makeup_eyepupil_12, "makeup/item_bundle/mu_style_eyepupil_12.bundle", "pupil12", 0, 0.7f, false},
                {R.string.makeup_pupil_1_1, R.drawable.icon_makeup_eyepupil_01_4, "makeup/item_bundle/mu_style_eyepupil_01.bundle", "pupil1_4", -14567497, 0.7f, false},
                {R.string.makeup_pupil_5, R.drawable.icon_makeup_eyepupil_06, "makeup/item_bundle/mu_style_eyepupil_06.bundle", "pupil6", 0, 0.7f, true},
                {R.string.makeup_pupil_1_2, R.drawable.icon_makeup_eyepupil_01_5, "makeup/item_bundle/mu_style_eyepupil_01.bundle", "pupil1_5", -10247315, 0.7f, false},
                {R.string.makeup_pupil_15, R.drawable.icon_makeup_eyepupil_16, "makeup/item_bundle/mu_style_eyepupil_16.bundle", "pupil16", 0, 0.7f, false},
                {R.string.makeup_pupil_6, R.drawable.icon_makeup_eyepupil_07, "makeup/item_bundle/mu_style_eyepupil_07.bundle", "pupil7", 0, 0.7f, false},
                {R.string.makeup_pupil_18, R.drawable.icon_makeup_eyepupil_19, "makeup/item_bundle/mu_style_eyepupil_19.bundle", "pupil19", 0, 0.7f, false},
                {R.string.makeup_pupil_8, R.drawable.icon_makeup_eyepupil_09, "makeup/item_bundle/mu_style_eyepupil_09.bundle", "pupil9", 0, 0.7f, false},
                {R.string.makeup_pupil_19, R.drawable.icon_makeup_eyepupil_20, "makeup/item_bundle/mu_style_eyepupil_20.bundle", "pupil20", 0, 0.7f, true},
                {R.string.makeup_pupil_27, R.drawable.icon_makeup_eyepupil_28, "makeup/item_bundle/mu_style_eyepupil_28.bundle", "pupil28", 0, 0.7f, false},
                {R.string.makeup_pupil_22, R.drawable.icon_makeup_eyepupil_23, "makeup/item_bundle/mu_style_eyepupil_23.bundle", "pupil23", 0, 0.7f, false},
                {R.string.makeup_pupil_20, R.drawable.icon_makeup_eyepupil_21, "makeup/item_bundle/mu_style_eyepupil_21.bundle", "pupil21", 0, 0.7f, false},
                {R.string.makeup_pupil_10, R.drawable.icon_makeup_eyepupil_11, "makeup/item_bundle/mu_style_eyepupil_11.bundle", "pupil11", 0, 0.7f, false},
                {R.string.makeup_pupil_26, R.drawable.icon_makeup_eyepupil_27, "makeup/item_bundle/mu_style_eyepupil_27.bundle", "pupil27", 0, 0.7f, true},
                {R.string.makeup_pupil_24, R.drawable.icon_makeup_eyepupil_25, "makeup/item_bundle/mu_style_eyepupil_25.bundle", "pupil25", 0, 0.7f, false},
                {R.string.makeup_pupil_17, R.drawable.icon_makeup_eyepupil_18, "makeup/item_bundle/mu_style_eyepupil_18.bundle", "pupil18", 0, 0.7f, false},
                {R.string.makeup_pupil_23, R.drawable.icon_makeup_eyepupil_24, "makeup/item_bundle/mu_style_eyepupil_24.bundle", "pupil24", 0, 0.7f, false},
                {R.string.makeup_pupil_25, R.drawable.icon_makeup_eyepupil_26, "makeup/item_bundle/mu_style_eyepupil_26.bundle", "pupil26", 0, 0.7f, true},
                {R.string.makeup_pupil_13, R.drawable.icon_makeup_eyepupil_14, "makeup/item_bundle/mu_style_eyepupil_14.bundle", "pupil14", 0, 0.7f, false},
                {R.string.makeup_pupil_21, R.drawable.icon_makeup_eyepupil_22, "makeup/item_bundle/mu_style_eyepupil_22.bundle", "pupil22", 0, 0.7f, false},
        };

        // Seven columns are unpacked by position; info[6] must be a boolean literal and info[5] a
        // float literal, or the casts throw ClassCastException.
        for (Object[] info : effectInfo) {
            list.add(new PupilItem((int) info[0], (int) info[1], (String) info[2], (String) info[3], (int) info[4], (float) info[5], (boolean) info[6]));
        }
    }

    public PupilMakeup(int id, int selectedIndex) {
        // Only the category name and icon resources are fixed here; id and selectedIndex go to the
        // parent.
        super(id, selectedIndex, R.string.makeup_radio_contact_lens, R.drawable.vector_makeup_custom_pupil);
    }

    @Override
    public void applyEffect(EffectRequest info) {

        // The parent's applyEffect runs first, before the none check.
        super.applyEffect(info);

        // For none, only the intensity becomes 0.0; bundle and color on the request are untouched.
        if (isNone())
            info.setPupilIntensity(0.0);
        else {
            // The cast holds because populateItems adds only PupilItem objects.
            PupilItem item = (PupilItem) getSelectedItem();

            {
                BundleRef bundleInfo = info.getPupilBundle();
                // Switching between two pupil1_N rows keeps the same path, so when hasBundle
                // reports a match only the color below changes on the request.
                if (!hasBundle(bundleInfo, item.bundle))
                    info.setPupilBundle(new BundleRef(item.bundle));
            }

            // A color of 0 keeps the bundle's own color: the tint of an earlier item is cleared.
            if (0 != item.color) {
                // For example, pupil1_1 sends toColorVector(-11263729), while pupil5 with color 0
                // takes the else branch.
                info.setPupilColor(toColorVector(item.color));
            } else {
                info.setPupilColor(toColorVector(0));
            }

            // Intensity is written last, after bundle and color.
            applyIntensity(info);
        }
    }

    @Override
    public void applyIntensity(EffectRequest info) {
        super.applyIntensity(info);
        // Writes only the intensity of the selected item; bundle and color stay as applyEffect
        // last set them.
        info.setPupilIntensity(getSelectedItem().getIntensity());
    }

    @Override
    public String getIntensityKey() {
        // One key for the whole category, distinct from per-item keys such as pupil5.
        return "makeup_intensity_pupil";
    }
}
