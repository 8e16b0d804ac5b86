// Stand-in for the face-effects render kit: the makeup parameter object. It keeps every intensity,
// bundle and colour asked for, per part, so they can be read back; it draws nothing.
package effect;

import java.util.HashMap;
import java.util.Map;

public class EffectRequest {
    private final Map<String, Double> intensities = new HashMap<>();
    private final Map<String, BundleRef> bundles = new HashMap<>();
    private final Map<String, ColorVector> colors = new HashMap<>();
    private int lipStyle;
    private boolean lipSmooth, lipShimmer, eyebrowFlipped;
    private double lipAlpha;
    private int eyebrowThickness;
    private String filterName;
    private double filterIntensity = 1, makeupIntensity = 1;

    /** Part names: lip, shadow, blusher, eyebrow, eyelash, eyeliner, foundation, highlight, pupil, eye, look. */
    public double getIntensity(String part) {
        Double v = intensities.get(part);
        return v == null ? 0 : v;
    }

    public BundleRef getBundle(String part) {
        return bundles.get(part);
    }

    public ColorVector getColor(String part) {
        return colors.get(part);
    }

    public void setLipIntensity(double v) { intensities.put("lip", v); }
    public void setShadowIntensity(double v) { intensities.put("shadow", v); }
    public void setBlusherIntensity(double v) { intensities.put("blusher", v); }
    public void setEyebrowIntensity(double v) { intensities.put("eyebrow", v); }
    public void setEyelashIntensity(double v) { intensities.put("eyelash", v); }
    public void setEyelinerIntensity(double v) { intensities.put("eyeliner", v); }
    public void setFoundationIntensity(double v) { intensities.put("foundation", v); }
    public void setHighlightIntensity(double v) { intensities.put("highlight", v); }
    public void setPupilIntensity(double v) { intensities.put("pupil", v); }
    public void setEyeIntensity(double v) { intensities.put("eye", v); }

    public void setLipBundle(BundleRef b) { bundles.put("lip", b); }
    public void setShadowBundle(BundleRef b) { bundles.put("shadow", b); }
    public void setBlusherBundle(BundleRef b) { bundles.put("blusher", b); }
    public void setEyebrowBundle(BundleRef b) { bundles.put("eyebrow", b); }
    public void setEyelashBundle(BundleRef b) { bundles.put("eyelash", b); }
    public void setEyelinerBundle(BundleRef b) { bundles.put("eyeliner", b); }
    public void setFoundationBundle(BundleRef b) { bundles.put("foundation", b); }
    public void setHighlightBundle(BundleRef b) { bundles.put("highlight", b); }
    public void setPupilBundle(BundleRef b) { bundles.put("pupil", b); }
    public void setEyeBundle(BundleRef b) { bundles.put("eye", b); }
    /** A whole look loaded from one bundle. */
    public void setLookBundle(BundleRef b) { bundles.put("look", b); }

    public BundleRef getLipBundle() { return bundles.get("lip"); }
    public BundleRef getShadowBundle() { return bundles.get("shadow"); }
    public BundleRef getBlusherBundle() { return bundles.get("blusher"); }
    public BundleRef getEyebrowBundle() { return bundles.get("eyebrow"); }
    public BundleRef getEyelashBundle() { return bundles.get("eyelash"); }
    public BundleRef getEyelinerBundle() { return bundles.get("eyeliner"); }
    public BundleRef getFoundationBundle() { return bundles.get("foundation"); }
    public BundleRef getHighlightBundle() { return bundles.get("highlight"); }
    public BundleRef getPupilBundle() { return bundles.get("pupil"); }
    public BundleRef getEyeBundle() { return bundles.get("eye"); }

    public void setLipColor(ColorVector c) { colors.put("lip", c); }
    public void setShadowColor(ColorVector c) { colors.put("shadow", c); }
    public void setBlusherColor(ColorVector c) { colors.put("blusher", c); }
    public void setEyebrowColor(ColorVector c) { colors.put("eyebrow", c); }
    public void setEyelashColor(ColorVector c) { colors.put("eyelash", c); }
    public void setEyelinerColor(ColorVector c) { colors.put("eyeliner", c); }
    public void setFoundationColor(ColorVector c) { colors.put("foundation", c); }
    public void setHighlightColor(ColorVector c) { colors.put("highlight", c); }
    public void setPupilColor(ColorVector c) { colors.put("pupil", c); }
    public void setEyeColor(ColorVector c) { colors.put("eye", c); }
    public void setLipTint(ColorVector c) { colors.put("lip_tint", c); }
    public void setLipHighlight(ColorVector c) { colors.put("lip_highlight", c); }

    public int getLipStyle() { return lipStyle; }
    public void setLipStyle(int style) { lipStyle = style; }
    public void setLipSmooth(boolean b) { lipSmooth = b; }
    public void setLipShimmer(boolean b) { lipShimmer = b; }
    public void setLipAlpha(double a) { lipAlpha = a; }
    public void setEyebrowFlipped(boolean b) { eyebrowFlipped = b; }
    public boolean isEyebrowFlipped() { return eyebrowFlipped; }
    public void setEyebrowThickness(int t) { eyebrowThickness = t; }
    public int getEyebrowThickness() { return eyebrowThickness; }

    public void setFilterName(String name) { filterName = name; }
    public String getFilterName() { return filterName; }
    public void setFilterIntensity(double v) { filterIntensity = v; }
    public double getFilterIntensity() { return filterIntensity; }
    /** Overall strength of the look, applied over every part. */
    public void setMakeupIntensity(double v) { makeupIntensity = v; }
    public double getMakeupIntensity() { return makeupIntensity; }
}
