/*
 * Holds the ordered segment stickers for the picker. The constructor builds eight human-outline
 * stickers from bundled asset icons, and findOrCreateBackground looks up a sticker by icon path,
 * creating and prepending a background sticker when none matches. trimStickers removes entries
 * from the front until no more remain than there are asset icons. Both methods post a
 * StickerListChangedEvent only when the list actually changed. getStickers returns a copy,
 * optionally led by a null entry.
 */
package face.sticker.control;

import com.prisario.face.entity.StickerItem;
import com.lb.library.CollectionUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import event.StickerListChangedEvent;

public class StickerList {

    // assets 抠图列表
    private static final String[] SEGMENT_ICONS = new String[]{
            "segment/icon_segment_human_outline1.webp",
            "segment/icon_segment_human_outline2.webp",
            "segment/icon_segment_human_outline3.webp",
            "segment/icon_segment_human_outline4.webp",
            "segment/icon_segment_human_outline5.webp",
            "segment/icon_segment_human_outline6.webp",
            "segment/icon_segment_human_outline7.webp",
            "segment/icon_segment_human_outline8.webp",
    };

    /**
     * Raw list of StickerItem. Backgrounds are added and trimmed at index 0, so the constructor's
     * outline items stay at the tail.
     */
    private final List stickers;

    public StickerList() {
        stickers = new LinkedList();
        for (int i = 0; i < SEGMENT_ICONS.length; i++) {
            // The asset URI serves as both icon path and name, and styleSticker styles the item by
            // its index.
            StickerItem item = createHumanOutline("file:///android_asset/" + SEGMENT_ICONS[i]);
            styleSticker(i, item);
            stickers.add(item);
        }
    }

    private StickerItem createHumanOutline(String path) {
        // All outline items share one bundle and differ only in the styling that styleSticker
        // applies.
        StickerItem item = new StickerItem();
        item.setType(101);
        item.setBundlePath("segment/human_outline.bundle");
        item.setFilePath("segment/human_outline.bundle");
        item.setNeedsSegmentation(true);
        item.setIconPath(path);
        item.setName(path);
        item.setProType(0);
        item.setDownloadState(4);
        item.setCreateTime(System.currentTimeMillis());
        return item;
    }

    private StickerItem createBackground(String path) {
        StickerItem item = new StickerItem();
        item.setType(102);
        item.setBundlePath("segment/bg_segment.bundle");
        item.setFilePath("segment/bg_segment.bundle");
        item.setNeedsSegmentation(true);
        item.setIconPath(path);
        item.setName(path);
        item.setProType(0);
        item.setDownloadState(4);
        item.setCreateTime(System.currentTimeMillis());
        return item;
    }

    private void styleSticker(int position, StickerItem item) {
        // Sets the outline width, offset and ARGB colour that buildProp reads for type 101; the
        // alpha byte is not used there.
        switch (position) {
            case 0:
                item.setOutlineWidth(1.0F);
                item.setOutlineOffset(1.0F);
                item.setOutlineColor(0xffffc4ff);
                break;
            case 1:
                item.setOutlineWidth(5.0F);
                item.setOutlineOffset(2.0F);
                item.setOutlineColor(0xff00c4ff);
                break;
            case 2:
                item.setOutlineWidth(1.0F);
                item.setOutlineOffset(3.0F);
                item.setOutlineColor(0xff00c400);
                break;
            case 3:
                item.setOutlineWidth(5.0F);
                item.setOutlineOffset(2.0F);
                item.setOutlineColor(0xff00ffff);
                break;
            case 4:
                item.setOutlineWidth(9.0F);
                item.setOutlineOffset(2.0F);
                item.setOutlineColor(0xffff00ff);
                break;
            case 5:
                item.setOutlineWidth(1.0F);
                item.setOutlineOffset(0.0F);
                item.setOutlineColor(0xffc4c401);
                break;
            case 6:
                item.setOutlineWidth(15.0F);
                item.setOutlineOffset(1.0F);
                item.setOutlineColor(0xffffffff);
                break;
            case 7:
                item.setOutlineWidth(8.0F);
                item.setOutlineOffset(20.0F);
                item.setOutlineColor(0xff50ff16);
                break;
            default:
                item.setOutlineWidth(2.8F);
                item.setOutlineOffset(0.0F);
                item.setOutlineColor(0xffffc4ff);
        }
    }

    /**
     * 裁剪多出的贴纸，如果有修改，就发事件。
     */
    public void trimStickers() {
        boolean changed = false;
        // Removes from the front, where backgrounds are prepended. Example: 8 icons and 11 items,
        // so the first three go.
        while (stickers.size() > SEGMENT_ICONS.length) {
            stickers.remove(0);
            changed = true;
        }
        if (changed) {
            EventBus.getDefault().post(new StickerListChangedEvent());
        }
    }

    public List getStickers(boolean addNoneItem) {
        List list;
        if (addNoneItem) {
            // The leading null is a placeholder slot at index 0. Either way the caller gets a new
            // list, so changing it leaves this one untouched.
            list = new ArrayList(stickers.size() + 1);
            list.add(null);
        } else {
            list = new ArrayList(stickers.size());
        }
        list.addAll(stickers);
        return list;
    }

    public void clear() {
        // Removes the outline items too and posts no change event.
        stickers.clear();
    }

    public StickerItem findOrCreateBackground(String path) {
        // path must be non-null because equals is called on it; a match on any existing item,
        // outline or background, is returned unchanged.
        StickerItem item = (StickerItem) CollectionUtil.find(stickers, item1 -> path.equals(((StickerItem) item1).getIconPath()));
        if (item == null) {
            item = createBackground(path);
            // New backgrounds go to the front, which is where trimStickers removes from.
            stickers.add(0, item);
            EventBus.getDefault().post(new StickerListChangedEvent());
        }
        return item;
    }
}
