/*
 * Mutable description of one sticker, filled through setters. Some accessors are aliases: three
 * getters return the thumb path, setFilePath writes the file name, and setLocalPath writes the
 * bundle path. Several flags are derived rather than stored: isVip from proType, isBuiltIn from
 * downloadState and isNone from the file name. isDefault compares the strength with its preset.
 * Equality and hashing use only name and file name, so two items with those equal are one entry in
 * a set or map, whatever their other fields hold.
 */
package com.prisario.face.entity;

import android.content.Context;

import java.util.Objects;

/**
 * One sticker: a render bundle plus its thumb. Stickers from the list XML are downloaded into the
 * cache; built-in ones (download state 4) ship with the app.
 */
public class StickerItem {
    /**
     * Half of the item's identity in equals and hashCode.
     */
    private String name;
    // Thumb: a remote URL, an asset URI or a local file.
    private String iconPath;
    /**
     * The other half of the identity; setFilePath writes it too.
     */
    private String fileName;
    // Where the bundle is read from when the sticker is applied.
    private String bundlePath;
    private String downloadUrl;
    private int type;
    private int proType;
    private int source;
    private int nameRes;
    private int downloadState;
    private long createTime;
    private long versionCode;
    private boolean test;
    private boolean needsSegmentation;
    private boolean makeup;
    // -1 means any preview ratio.
    private int supportRatio = -1;
    private String tip;
    private float outlineWidth;
    private float outlineOffset;
    private int outlineColor;
    // Cosmetic strength 0..1 and the strength the config gives it.
    private float value;
    private float presetValue;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * getIcon, getIconPath and getThumbUrl all return this one field, and setIconPath and
     * setThumbUrl both write it.
     */
    public String getIcon() {
        return iconPath;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getThumbUrl() {
        return iconPath;
    }

    public void setThumbUrl(String thumbUrl) {
        this.iconPath = thumbUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * This writes fileName, so it also changes equals and hashCode for an item already held in a
     * hash set or map.
     */
    public void setFilePath(String filePath) {
        this.fileName = filePath;
    }

    public String getBundlePath() {
        return bundlePath;
    }

    public void setBundlePath(String bundlePath) {
        this.bundlePath = bundlePath;
    }

    /**
     * Writes the same field as setBundlePath.
     */
    public void setLocalPath(String localPath) {
        this.bundlePath = localPath;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setProType(int proType) {
        this.proType = proType;
    }

    /**
     * Any non-zero proType counts as VIP.
     */
    public boolean isVip() {
        return proType != 0;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setNameRes(int nameRes) {
        this.nameRes = nameRes;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    /**
     * Only state 4 counts; every other download state reads as not built in.
     */
    public boolean isBuiltIn() {
        return downloadState == 4;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public void setTest(boolean test) {
        this.test = test;
    }

    public boolean needsSegmentation() {
        return needsSegmentation;
    }

    public void setNeedsSegmentation(boolean needsSegmentation) {
        this.needsSegmentation = needsSegmentation;
    }

    public boolean hasMakeup() {
        return makeup;
    }

    public void setMakeup(boolean makeup) {
        this.makeup = makeup;
    }

    public int getSupportRatio() {
        return supportRatio;
    }

    public void setSupportRatio(int supportRatio) {
        this.supportRatio = supportRatio;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public float getOutlineWidth() {
        return outlineWidth;
    }

    public void setOutlineWidth(float outlineWidth) {
        this.outlineWidth = outlineWidth;
    }

    public float getOutlineOffset() {
        return outlineOffset;
    }

    public void setOutlineOffset(float outlineOffset) {
        this.outlineOffset = outlineOffset;
    }

    public int getOutlineColor() {
        return outlineColor;
    }

    public void setOutlineColor(int outlineColor) {
        this.outlineColor = outlineColor;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getPresetValue() {
        return presetValue;
    }

    public void setPresetValue(float presetValue) {
        this.presetValue = presetValue;
    }

    // True while the strength is the one the config gives.
    public boolean isDefault() {
        // The floats are compared exactly, so a strength reached by arithmetic may not match
        // presetValue.
        return value == presetValue;
    }

    /**
     * The name resource of a look sticker, else the tip; null when there is neither.
     */
    public String getDescription(Context context) {
        // nameRes 0 means no resource; with nameRes 0 and tip null this returns null.
        return nameRes != 0 ? context.getString(nameRes) : tip;
    }

    // The shared "none" sticker of StickerController has the file name "none".
    public boolean isNone() {
        // A null file name gives false rather than an exception, because the literal is the
        // receiver.
        return "none".equals(fileName);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StickerItem)) {
            return false;
        }
        StickerItem that = (StickerItem) o;
        // Objects.equals treats two null names, or two null file names, as equal. Type, bundle
        // path and every other field play no part.
        return Objects.equals(name, that.name) && Objects.equals(fileName, that.fileName);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal items get the same hash.
        return Objects.hash(name, fileName);
    }
}
