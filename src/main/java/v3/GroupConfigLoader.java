/*
 * Builds a RemoteXmlConfigBase for the named config and hands it, with the caller's callback, to
 * DownloadManager. The loader's asset path, cache path and URL all name the same XML file, and the
 * URL is simply the asset path. parseGroups reads the XML with a pull parser into StickerGroup
 * objects. Each request is tagged by config name and context hash, so cancel with the same context
 * and config finds the same request.
 */
package v3;

import android.content.Context;
import android.util.Xml;

import com.lb.library.PathUtil;
import com.prisario.face.entity.StickerItem;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.download.DownloadManager;
import app.download.DownloadRequest;
import app.download.RemoteXmlConfigBase;
import app.download.StickerCallback;
import app.model.StickerGroup;

/**
 * Loads a named group config of the old camera ("cosmetic": the makeup items) from
 * camera/&lt;config&gt;.xml, or a newer cached copy:
 * <pre>
 * &lt;cosmetics&gt;
 *   &lt;group name="Eyebrow" type="mist"&gt;
 *     &lt;item name="peak" file="mu_style_eyebrow_01.bundle" icon="icon_makeup_eyebrow_06" value="0.5"/&gt;
 *   &lt;/group&gt;
 * &lt;/cosmetics&gt;
 * </pre>
 * file is a bundle shipped in makeup/item_bundle, icon a drawable name and value the preset
 * strength. The result (code 1, data List&lt;StickerGroup&gt;) arrives on the main thread.
 */
public class GroupConfigLoader {

    public static void load(Context context, String config, StickerCallback callback) {
        // The package name is captured as a string, so the anonymous loader needs only the name to
        // build icon URIs, not the context.
        final String packageName = context.getPackageName();
        RemoteXmlConfigBase<List<StickerGroup>> loader = new RemoteXmlConfigBase<List<StickerGroup>>() {
            @Override
            protected String getAssetPath() {
                return "camera/" + config + ".xml";
            }

            @Override
            protected String getCachePath(boolean testServer) {
                // Test-server data uses its own directory under the base path; config "cosmetic"
                // maps to the base path followed by fu_config/cosmetic.xml, or
                // fu_config_test/cosmetic.xml for the test server.
                return PathUtil.getBasePath() + (testServer ? "fu_config_test/" : "fu_config/") + config + ".xml";
            }

            @Override
            protected String getUrl(boolean testServer) {
                // The URL is the asset path itself, whatever the server.
                return getAssetPath();
            }

            @Override
            protected List<StickerGroup> parse(InputStream inputStream) {
                return parseGroups(inputStream, packageName);
            }
        };
        DownloadManager.getInstance().execute(new DownloadRequest.Builder().setDataLoader(loader)
                .setCallback(callback).setTag(tagOf(context, config)).build());
    }

    public static void cancel(Context context, String config) {
        DownloadManager.getInstance().cancel(tagOf(context, config));
    }

    private static String tagOf(Context context, String config) {
        // Gives, e.g., "Config:cosmetic:" followed by the context hash; one config loaded from two
        // contexts gets two tags, so each cancel reaches only its own request.
        return "Config:" + config + ":" + context.hashCode();
    }

    private static List<StickerGroup> parseGroups(InputStream inputStream, String packageName) {
        List<StickerGroup> groups = new ArrayList<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            StickerGroup group = null;
            // A flat walk over start tags only; nesting is not checked, so each item joins the
            // most recent group before it in document order.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("group".equals(parser.getName())) {
                    group = new StickerGroup();
                    group.setName(parser.getAttributeValue(null, "name"));
                    group.setSubType(parser.getAttributeValue(null, "type"));
                    group.setStickers(new ArrayList<>());
                    groups.add(group);
                } else if ("item".equals(parser.getName()) && group != null) {
                    StickerItem item = new StickerItem();
                    item.setName(parser.getAttributeValue(null, "name"));
                    item.setFileName(parser.getAttributeValue(null, "file"));
                    // A missing file attribute gives the path "makeup/item_bundle/null".
                    item.setLocalPath("makeup/item_bundle/" + item.getFileName());
                    item.setIconPath("android.resource://" + packageName + "/drawable/" + parser.getAttributeValue(null, "icon"));
                    // Shipped with the app: nothing to download.
                    item.setDownloadState(4);
                    // value is required: a missing attribute makes parseFloat throw
                    // NullPointerException and a bad number throws NumberFormatException, and
                    // neither is caught here. Both the preset and the current value start at it.
                    float value = Float.parseFloat(parser.getAttributeValue(null, "value"));
                    item.setPresetValue(value);
                    item.setValue(value);
                    group.getStickers().add(item);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // Parse and I/O errors become an IllegalStateException, so the caller never gets a
            // partial list.
            throw new IllegalStateException("bad config", e);
        }
        // A document with no group tags gives an empty list.
        return groups;
    }
}
