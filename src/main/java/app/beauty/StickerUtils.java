/*
 * Static helpers over lists of sticker groups: finding a group by name, testing membership,
 * building a "My" group of downloaded stickers, loading test bundles from device storage, and
 * inserting a sticker matched by URL into the first group. A non-empty "My" group keeps null at
 * index 0 with real stickers after it, and insertSticker expects group 0 to be that group and
 * keeps the null slot.
 */
package app.beauty;

import com.prisario.camera.model.download.StickerDownloader;
import com.prisario.face.entity.StickerItem;
import com.lb.library.CollectionUtil;
import com.lb.library.FileUtil;

import app.model.StickerGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class StickerUtils {

    /**
     * Names are compared ignoring case and the first match wins; when nothing matches, the result
     * is 1, not -1.
     */
    public static int indexOfSticker(List<StickerGroup> groups, String name) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getName().equalsIgnoreCase(name)) {
                return i;
            }
        }
        return 1;
    }

    /**
     * True when any group holds the sticker.
     */
    public static boolean containsSticker(List<StickerGroup> groups, StickerItem item) {
        for (StickerGroup group : groups) {
            if (group.getStickers().contains(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only stickers with a nonzero version code are kept; the code is written back onto every such
     * sticker, built-in ones included, while built-ins and duplicates are left out of the list.
     */
    public static StickerGroup buildMyGroup(List<StickerGroup> groups) {
        List<StickerItem> myStickers = new ArrayList<>();
        for (StickerGroup group : groups) {
            for (StickerItem sticker : (List<StickerItem>) group.getStickers()) {
                long versionCode = StickerDownloader.getVersionCode(sticker);
                if (versionCode != 0) {
                    sticker.setVersionCode(versionCode);
                    if (!sticker.isBuiltIn() && !myStickers.contains(sticker)) {
                        myStickers.add(sticker);
                    }
                }
            }
        }
        if (myStickers.size() > 0) {
            // Newest version first, ties ordered by file name; e.g. versions 5 "b", 5 "a", 9 "c"
            // give c, a, b, and the null added next makes the list null, c, a, b.
            Collections.sort(myStickers, (o1, o2) -> {
                long diff = o1.getVersionCode() - o2.getVersionCode();
                if (diff > 0) {
                    return -1;
                } else if (diff < 0) {
                    return 1;
                }
                return o1.getFileName().compareTo(o2.getFileName());
            });
            myStickers.add(0, null);
        }
        StickerGroup myGroup = new StickerGroup();
        myGroup.setName("My");
        myGroup.setStickers(myStickers);
        return myGroup;
    }

    /**
     * Scans six folders under FuStickers in storage, each mapped by position to a type (sticker to
     * 1, face_warp to 10); a folder that is missing makes listFiles return null and is skipped.
     */
    public static StickerGroup loadTestGroup() {
        final File testDir = new File(FileUtil.getStorageRoot(), "FuStickers/");
        String[] testTypes = new String[]{"sticker", "ar", "expression", "background", "gesture", "face_warp"};
        int[] testGroupTypes = new int[]{1, 2, 4, 5, 6, 10};
        List testStickers = new ArrayList<>();
        for (int i = 0; i < testTypes.length; i++) {
            File testTypeDir = new File(testDir, testTypes[i]);
            int testGroupType = testGroupTypes[i];
            File[] testBundles = testTypeDir.listFiles(pathname -> {
                final String name = pathname.getName();
                return name.endsWith(".bundle");
            });
            if (testBundles == null) {
                continue;
            }
            Arrays.sort(testBundles, (o1, o2) -> {
                return o1.getName().compareTo(o2.getName());
            });
            for (File f : testBundles) {
                StickerItem item = new StickerItem();
                item.setFileName(f.getName());
                item.setLocalPath(f.getAbsolutePath());
                item.setSource(4);
                item.setType(testGroupType);
                item.setNameRes(0);
                item.setDownloadUrl("");
                item.setTest(true);

                // Uses a PNG with the bundle's base name as the thumbnail when one exists,
                // otherwise a fixed remote image.
                File image = new File(testTypeDir, FileUtil.getNameWithoutExtension(f.getAbsolutePath()) + ".png");
                if (image.exists()) {
                    item.setThumbUrl(image.getAbsolutePath());
                } else {
                    item.setThumbUrl("https://tenfei03.cfp.cn/creative/vcg/veer/1600water/veer-154074867.jpg");
                }
                testStickers.add(item);
            }
        }
        StickerGroup testGroup = new StickerGroup();
        testGroup.setName("Test");
        testGroup.setStickers(testStickers);
        return testGroup;
    }

    public static boolean insertSticker(List<StickerGroup> stickerGroups, String url) {
        // At least two groups are needed because group 0 receives the sticker and the search
        // starts at group 1.
        if (url == null || CollectionUtil.size(stickerGroups) < 2) {
            return false;
        }
        StickerGroup myGroup = stickerGroups.get(0);
        for (int i = 1; i < stickerGroups.size(); i++) {
            //insert the sticker of url if exist;
            StickerGroup group = stickerGroups.get(i);
            for (StickerItem sticker : (List<StickerItem>) group.getStickers()) {
                if (StickerDownloader.matches(url, sticker)) {
                    List stickers = myGroup.getStickers();
                    if (stickers.isEmpty()) {
                        stickers.add(null);
                    }
                    // Only the first match is inserted, at position 1 right after the null slot,
                    // with no check for an existing copy; e.g. null, a becomes null, s, a.
                    stickers.add(1, sticker);
                    return true;
                }
            }
        }
        return false;
    }
}
