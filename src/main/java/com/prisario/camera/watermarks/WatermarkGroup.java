package com.prisario.camera.watermarks;

import java.util.List;

/**
 * A titled page of watermarks ("Travel", "Food", "Daily", "Date", "Work").
 */
public class WatermarkGroup {
    private final String name;
    private final List<Watermark> watermarks;

    public WatermarkGroup(String name, List<Watermark> watermarks) {
        this.name = name;
        this.watermarks = watermarks;
    }

    public String getName() {
        return name;
    }

    public List<Watermark> getWatermarks() {
        return watermarks;
    }
}
