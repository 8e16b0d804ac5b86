/*
 * Parses the sticker XML and returns the stickers of the group whose name matches the given name,
 * ignoring case.
 */
package app.sticker;

import app.beauty.StickerUtils;

import com.lb.library.CollectionUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.model.StickerGroup;

public class StickerNameXmlLoader extends StickerXmlLoaderBase {
    private final String stickerName;

    public StickerNameXmlLoader(String stickerName) {
        this.stickerName = stickerName;
    }

    @Override
    protected List parse(InputStream inputStream) {
        List groups = StickerParser.parse(inputStream, -1);
        int indexOfSticker = CollectionUtil.indexOf(groups, group -> ((StickerGroup) group).getName().equalsIgnoreCase(this.stickerName));
        // When the index from the search falls outside the list, an empty list is returned instead
        // of a group's stickers.
        return CollectionUtil.isOutOfBounds(groups, indexOfSticker) ? new ArrayList() : ((StickerGroup) groups.get(indexOfSticker)).getStickers();
    }
}
