package makeup.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import makeup.ListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Second-level makeup choice (a style) of a part, with its own intensity and an optional list of
 * colours or finishes (the third level).
 */
public abstract class MakeupSecondItem {
    private final String name;
    private final int kind;
    private final float defaultIntensity;
    private final String intensityKey;
    private float intensity;
    private int colorIndex;
    /** Marks a VIP style. */
    public boolean marked;
    protected final List colors = new ArrayList();

    protected MakeupSecondItem(String name, int kind, float defaultIntensity, float intensity, String intensityKey) {
        this.name = name;
        this.kind = kind;
        this.defaultIntensity = defaultIntensity;
        this.intensity = intensity;
        this.intensityKey = intensityKey;
    }

    /**
     * Fills the third-level list; subclasses call loadColors once their fields are set.
     */
    protected abstract void addColors(List colors);

    protected void loadColors() {
        colors.clear();
        addColors(colors);
    }

    public abstract Drawable getIcon(Context context);

    public abstract String getName(Context context);

    /** The style key, e.g. "blusher5". */
    public String getName() {
        return name;
    }

    public int getKind() {
        return kind;
    }

    public String getIntensityKey() {
        return intensityKey;
    }

    public boolean isPlaceholder() {
        return false;
    }

    public boolean isNone() {
        return isPlaceholder();
    }

    public boolean isVip() {
        return marked;
    }

    public float getIntensity() {
        return intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public float getDefaultIntensity() {
        return defaultIntensity;
    }

    public List getColors() {
        return colors;
    }

    public boolean hasThirdItems() {
        return !colors.isEmpty();
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int index) {
        colorIndex = index;
    }

    /** The chosen colour or finish; null when the style has none. */
    public ListItem getSelected() {
        return colorIndex >= 0 && colorIndex < colors.size() ? (ListItem) colors.get(colorIndex) : null;
    }

    /** Back to the default intensity and the first colour. */
    public void reset() {
        intensity = defaultIntensity;
        colorIndex = 0;
    }
}
