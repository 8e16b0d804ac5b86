package w3;

import app.model.StickerGroup;
import com.prisario.face.entity.StickerItem;

/**
 * Posted when the current cosmetic of a makeup group changes on the old camera.
 */
public class b_2 {

    private final StickerGroup mGroup;
    private final StickerItem mItem;

    public b_2(StickerGroup group, StickerItem item) {
        mGroup = group;
        mItem = item;
    }

    public StickerGroup a() {
        return mGroup;
    }

    public StickerItem b() {
        return mItem;
    }
}
