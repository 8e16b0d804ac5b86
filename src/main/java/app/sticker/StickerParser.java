/*
 * Turns an XML sticker list into StickerGroup objects: parse walks the pull-parser events, starts
 * a new group at each group tag and, for each sticker tag after one, builds a StickerItem with
 * readSticker and keeps it only if it fits the requested preview ratio. Missing numeric attributes
 * fall back to defaults through intValue, and a parse or read failure comes out as an
 * IllegalStateException.
 */
package app.sticker;

import android.util.Xml;

import com.prisario.camera.model.download.StickerDownloader;
import com.prisario.face.entity.StickerItem;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.download.DownloadManager;
import app.model.StickerGroup;

/**
 * Reads the sticker list:
 * <pre>
 * &lt;stickers&gt;
 *   &lt;group name="Hot"&gt;
 *     &lt;sticker name="cat" file="cat.bundle" url="sticker/cat.bundle" icon="sticker/cat.png"
 *         type="1" vip="0" ratio="-1" tip="" makeup="false" segment="false"/&gt;
 *   &lt;/group&gt;
 * &lt;/stickers&gt;
 * </pre>
 * icon is read through DownloadManager.resolveUrl (url when it is fetched). ratio is the one
 * preview ratio a sticker works with (-1 any).
 */
public class StickerParser {

    /**
     * ratio -1 keeps every sticker; any other value keeps only the stickers that work with that
     * preview ratio.
     */
    public static List<StickerGroup> parse(InputStream inputStream, int ratio) {
        List<StickerGroup> groups = new ArrayList<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            StickerGroup group = null;
            // Only start tags are acted on; an end tag does not close the current group, so group
            // stays the last one opened.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                // A sticker tag seen before any group tag finds group still null and is skipped.
                if ("group".equals(parser.getName())) {
                    group = new StickerGroup();
                    group.setName(parser.getAttributeValue(null, "name"));
                    group.setStickers(new ArrayList<>());
                    groups.add(group);
                } else if ("sticker".equals(parser.getName()) && group != null) {
                    StickerItem item = readSticker(parser);
                    // A sticker is kept when either side accepts any ratio: with ratio 2, a
                    // sticker with ratio -1 or 2 is added and one with 3 is dropped.
                    if (ratio == -1 || item.getSupportRatio() == -1 || item.getSupportRatio() == ratio) {
                        group.getStickers().add(item);
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // Both checked parser errors become one unchecked exception, and the groups read so
            // far are discarded.
            throw new IllegalStateException("bad sticker list", e);
        }
        return groups;
    }

    private static StickerItem readSticker(XmlPullParser parser) {
        StickerItem item = new StickerItem();
        item.setName(parser.getAttributeValue(null, "name"));
        item.setFileName(parser.getAttributeValue(null, "file"));
        item.setDownloadUrl(parser.getAttributeValue(null, "url"));
        // Only icon goes through resolveUrl; url is stored as written.
        item.setThumbUrl(DownloadManager.resolveUrl(parser.getAttributeValue(null, "icon")));
        item.setType(intValue(parser, "type", 1));
        item.setProType(intValue(parser, "vip", 0));
        item.setSupportRatio(intValue(parser, "ratio", -1));
        item.setTip(parser.getAttributeValue(null, "tip"));
        // Boolean.parseBoolean gives false for a missing attribute and for any text other than
        // true, ignoring case.
        item.setMakeup(Boolean.parseBoolean(parser.getAttributeValue(null, "makeup")));
        item.setNeedsSegmentation(Boolean.parseBoolean(parser.getAttributeValue(null, "segment")));
        // Runs after every other field is set, since the filled item itself is passed in.
        item.setLocalPath(StickerDownloader.getLocalPath(item));
        return item;
    }

    private static int intValue(XmlPullParser parser, String name, int defaultValue) {
        String value = parser.getAttributeValue(null, name);
        // A present but non-numeric value throws NumberFormatException, which parse does not
        // catch.
        return value == null ? defaultValue : Integer.parseInt(value);
    }
}
