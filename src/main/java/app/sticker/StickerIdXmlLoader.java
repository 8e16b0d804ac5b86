/*
 * Parses the sticker XML for one id into a StickerLoadResult. Its list starts with a group built
 * from the parsed groups, followed by the parsed groups themselves.
 */
package app.sticker;

import app.beauty.StickerUtils;

import com.lb.library.DebugConfig;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class StickerIdXmlLoader extends StickerXmlLoaderBase {
    private final int stickerId;

    public StickerIdXmlLoader(int stickerId) {
        this.stickerId = stickerId;
    }

    @Override
    protected StickerLoadResult parse(InputStream inputStream) {
        List groups = StickerParser.parse(inputStream, this.stickerId);
        ArrayList arrayList = new ArrayList();
        arrayList.add(StickerUtils.buildMyGroup(groups));
        arrayList.addAll(groups);
        if (DebugConfig.DEBUG) {
            // In debug builds, a test group is appended last, after the parsed groups.
            arrayList.add(StickerUtils.loadTestGroup());
        }
        return new StickerLoadResult(this.stickerId, arrayList);
    }
}
