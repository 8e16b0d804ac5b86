package com.prisario.face.entity;

/**
 * One beauty slider. value runs 0..1 like the slider; the engine gets value * maxValue. Items whose
 * base is 0.5 adjust both ways, so their progress is shown around the base.
 */
public class BeautyItem {
    private int type;
    private int iconRes;
    private int nameRes;
    private String key;
    private float maxValue;
    private float baseValue;
    private float value;
    private float defaultValue;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getNameRes() {
        return nameRes;
    }

    public void setNameRes(int nameRes) {
        this.nameRes = nameRes;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public float getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(float baseValue) {
        this.baseValue = baseValue;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(float defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * Slider position: the value measured from the base, e.g. 0.3 on base 0.5 gives -0.2.
     */
    public float getProgress() {
        return value - baseValue;
    }

    public float getPresetValue() {
        return defaultValue - baseValue;
    }

    /**
     * The number the engine takes for this item.
     */
    public float getEngineValue() {
        return value * maxValue;
    }

    /**
     * A toggle has no slider: a tap steps its value 0 -> 0.5 -> 1 -> 0 (old camera). No shipped
     * item is one.
     */
    public boolean isToggle() {
        return false;
    }

    /**
     * The "origin" filter is no filter at all, so it has no strength to adjust.
     */
    public boolean isOriginal() {
        return "origin".equals(key);
    }

    public boolean isAdjustable() {
        return !isToggle() && !isOriginal();
    }

    public boolean isDefault() {
        return value == defaultValue;
    }
}
