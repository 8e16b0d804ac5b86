package com.prisario.camera.watermarks;

import java.io.File;

import g7.DownloadHelper;

/**
 * One watermark of the list: a thumb and a zip that is downloaded and unzipped into
 * DownloadHelper.getDirectory()/mark&lt;name&gt; before it can be shown.
 */
public class Watermark {
    private final String key;
    private final String name;
    private final String iconUrl;
    private final String zipUrl;
    private final boolean location;
    // The watermark page the download or unzip was started from.
    private int position = -1;

    public Watermark(String key, String name, String iconUrl, String zipUrl, boolean location) {
        this.key = key;
        this.name = name;
        this.iconUrl = iconUrl;
        this.zipUrl = zipUrl;
        this.location = location;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    // Unzipped and ready to show.
    public boolean isAvailable() {
        return new File(DownloadHelper.getDirectory() + "/mark" + name).isDirectory();
    }

    public boolean needsLocation() {
        return location;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Watermark && key.equals(((Watermark) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
