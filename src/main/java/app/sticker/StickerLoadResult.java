package app.sticker;

import java.util.List;

/**
 * Pairs the requested sticker id with its loaded groups.
 */
public class StickerLoadResult {
    private final int stickerId;
    private final List stickers;

    public StickerLoadResult(int i, List list) {
        this.stickerId = i;
        this.stickers = list;
    }

    public List getStickers() {
        return this.stickers;
    }
}
