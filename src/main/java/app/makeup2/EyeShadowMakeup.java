/*
 * Builds the eye shadow menu of 30 styles and writes the chosen style into an EffectRequest.
 * applyEffect either sets the eye intensity to zero for "none", or sets the style's bundle, its
 * colour and then its intensity. applyIntensity on its own updates only the strength. Colours come
 * from the shared table below, indexed by each style's colour number.
 */
package app.makeup2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cam.sweet.selfie.effect.camera.R;
import effect.BundleRef;
import effect.EffectRequest;

import java.util.List;

/**
 * Eye shadow menu. Style "eyebrowN_M" is shadow shape N (its own bundle) in colour M.
 */
public class EyeShadowMakeup extends CustomMakeupItem {
    /**
     * Opaque ARGB shades. Their count sets the number of colours per shape, and colour number M
     * reads entry M-1.
     */
    private static final int[] shadowColors = new int[]{
            0xff8c5a4b,
            0xffb0706a,
            0xff6e4a7c,
            0xffc08a5a,
            0xff4b3a36};

    public EyeShadowMakeup(int id, int selectedIndex) {
        super(id, selectedIndex, R.string.makeup_radio_eye_shadow, R.drawable.vector_makeup_custom_eye_shadow);
    }

    @Override
    public void applyIntensity(EffectRequest request) {
        super.applyIntensity(request);
        request.setEyeIntensity(getSelectedItem().getIntensity());
    }

    @Override
    public void applyEffect(EffectRequest request) {
        super.applyEffect(request);
        // For "none" the bundle already in the request is left as it is, and only the intensity is
        // set to zero.
        if (isNone()) {
            request.setEyeIntensity(0);
        } else {
            EyeShadowStyle style = (EyeShadowStyle) getSelectedItem();
            // The bundle is replaced only when hasBundle says the request does not already hold
            // this path, so switching colour within the same shape keeps the loaded bundle.
            if (!hasBundle(request.getEyeBundle(), style.bundlePath)) {
                request.setEyeBundle(new BundleRef(style.bundlePath));
            }
            request.setEyeColor(toColorVector(style.color));
            applyIntensity(request);
        }
    }

    @Override
    protected void populateItems(List list) {
        // Items are ordered shape first: the list index is (shape-1)*5 + (colour-1). For example,
        // shape 2 in colour 3 is at index 7, which gives 6 shapes × 5 colours = 30 items.
        for (int shape = 1; shape <= 6; shape++) {
            for (int color = 1; color <= shadowColors.length; color++) {
                list.add(new EyeShadowStyle(shape, color));
            }
        }
    }

    @Override
    public String getIntensityKey() {
        return "makeup_intensity_eye";
    }

    public static class EyeShadowStyle extends MakeupEffectItem {
        private final int shape;
        private final int colorNumber;
        private final String bundlePath;
        private final int color;

        public EyeShadowStyle(int shape, int colorNumber) {
            super(0, 0, 0, 0.7f, 0.7f, "eyebrow" + shape + "_" + colorNumber);
            this.shape = shape;
            this.colorNumber = colorNumber;
            // The fixed "0" before the shape number gives "_01" to "_06" for the shapes 1 to 6
            // that populateItems creates.
            this.bundlePath = "makeup/item_bundle/mu_style_eyeshadow_0" + shape + ".bundle";
            this.color = shadowColors[colorNumber - 1];
            loadColors();
        }

        /**
         * Adds no colours; the style's single shade comes from its color field.
         */
        @Override
        protected void addColors(List list) {
        }

        @Override
        public Drawable getIcon(Context context) {
            return createColorDrawable(context, color);
        }

        @Override
        public String getName(Context context) {
            return context.getString(R.string.makeup_eye_shadow_item, shape, colorNumber);
        }
    }
}
