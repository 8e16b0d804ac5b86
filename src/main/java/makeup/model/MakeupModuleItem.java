/*
 * A mutable description of one makeup look, identified by its name. The names "makeup_none" and
 * "makeup_custom" mark the no-makeup and custom looks. Whether a look is a bundle, and so has a
 * download URL, depends only on its sticker, not on the type field.
 */
package makeup.model;

import com.prisario.face.entity.StickerItem;

/**
 * A makeup look: type 2 is built in code (preset), type 0 comes from a downloaded bundle and type
 * 1 from a bundle that also sets a filter. name is its key, e.g. "tianmei".
 */
public class MakeupModuleItem {
    private int type;
    private int nameRes;
    private String name;
    private String filterName;
    private String thumb;
    private PresetBase preset;
    /**
     * Starts at 0.7, while defaultIntensity stays 0 until it is set.
     */
    private float intensity = 0.7f;
    /**
     * Full filter strength until a look sets its own.
     */
    private float filterIntensity = 1.0f;
    private float defaultIntensity;
    private boolean vip;
    private String configPath;
    private StickerItem sticker;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNameRes() {
        return nameRes;
    }

    public void setNameRes(int nameRes) {
        this.nameRes = nameRes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    /**
     * Returns the thumb set by setThumb.
     */
    public String getPreview() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public PresetBase getPreset() {
        return preset;
    }

    public void setPreset(PresetBase preset) {
        this.preset = preset;
    }

    public float getIntensity() {
        return intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public float getFilterIntensity() {
        return filterIntensity;
    }

    public void setFilterIntensity(float filterIntensity) {
        this.filterIntensity = filterIntensity;
    }

    public float getDefaultIntensity() {
        return defaultIntensity;
    }

    public void setDefaultIntensity(float defaultIntensity) {
        this.defaultIntensity = defaultIntensity;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getConfigPath() {
        return configPath;
    }

    public void setConfigPath(String configPath) {
        this.configPath = configPath;
    }

    public StickerItem getStickerItem() {
        return sticker;
    }

    public void setSticker(StickerItem sticker) {
        this.sticker = sticker;
    }

    public boolean isNone() {
        return "makeup_none".equals(name);
    }

    public boolean isCustom() {
        return "makeup_custom".equals(name);
    }

    /**
     * A look from a bundle: its sticker is downloaded before it can be used.
     */
    public boolean isBundle() {
        // A null sticker, or one that is none, makes the look usable without a download whatever
        // its type.
        return sticker != null && !sticker.isNone();
    }

    public String getDownloadUrl() {
        // Null for any look that is not a bundle.
        return isBundle() ? sticker.getDownloadUrl() : null;
    }

    /**
     * The custom look has no overall strength: each part has its own.
     */
    public boolean hasNoStrength() {
        // Only the "makeup_custom" look.
        return isCustom();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MakeupModuleItem)) return false;
        // Equality ignores every field but the name, so looks of different type or intensity with
        // one name are equal; a null name equals only the same instance.
        return name != null && name.equals(((MakeupModuleItem) o).name);
    }

    @Override
    public int hashCode() {
        // A null name hashes to 0.
        return name == null ? 0 : name.hashCode();
    }
}
