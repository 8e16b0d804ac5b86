package w3;

import app.model.StickerGroup;
import com.prisario.face.entity.StickerItem;

/**
 * Posted when the current cosmetic of a makeup group changes on the old camera.
 */
public class CurrentCosmeticChangedEvent {

    private final StickerGroup mGroup;
    private final StickerItem mItem;

    public CurrentCosmeticChangedEvent(StickerGroup group, StickerItem item) {
        mGroup = group;
        mItem = item;
    }

    public StickerGroup getGroup() {
        return mGroup;
    }

    public StickerItem getItem() {
        return mItem;
    }
}
