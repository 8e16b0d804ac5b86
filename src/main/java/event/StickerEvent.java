package event;

import com.prisario.face.entity.StickerItem;

/**
 * The current sticker of a render session changed.
 */
public class StickerEvent {
    private final StickerItem sticker;

    public StickerEvent(StickerItem sticker) {
        this.sticker = sticker;
    }

    public StickerItem getSticker() {
        return sticker;
    }
}
