/*
 * Holds the result of one finished sticker download: the item and a success flag, which
 * StickerDownloader sets to true only for result code 0.
 */
package com.prisario.camera.model.download;

import com.prisario.face.entity.StickerItem;

/**
 * Posted by StickerDownloader when a sticker bundle download ends.
 */
public class DownloadEvent {
    private final StickerItem item;
    private final boolean success;

    public DownloadEvent(StickerItem item, boolean success) {
        this.item = item;
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public StickerItem getItem() {
        return item;
    }
}
