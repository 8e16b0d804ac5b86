/*
 * Pairs a sticker id with the loaded list. Only the list is exposed through a getter.
 */
package app.sticker;

import java.util.List;

public class StickerLoadResult {
    private final int stickerId;
    private final List stickers;

    public StickerLoadResult(int stickerId, List stickers) {
        this.stickerId = stickerId;
        this.stickers = stickers;
    }

    public List getStickers() {
        return this.stickers;
    }
}
