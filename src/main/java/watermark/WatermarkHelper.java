/*
 * Loads the watermark groups through DownloadManager, using a RemoteXmlConfigBase whose asset path
 * and URL are the same asset name, with a cached copy under the app cache directory. parse walks
 * the start tags and creates a WatermarkGroup for each group tag; the watermark tags that follow
 * fill that group's list. Requests are tagged by activity hash, so cancel(activity) matches
 * loadWatermarks for the same activity.
 */
package watermark;

import android.app.Activity;
import android.util.Xml;

import com.lb.library.ApplicationHolder;
import com.prisario.camera.watermarks.Watermark;
import com.prisario.camera.watermarks.WatermarkGroup;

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

/**
 * Loads the watermark groups from the list in the assets (watermark/watermark_list.xml):
 * <pre>
 * &lt;watermarks&gt;
 *   &lt;group name="Travel"&gt;
 *     &lt;watermark key="travel_01" name="travel01" icon="watermark/travel_01.png"
 *         url="watermark/travel_01.zip" location="true"/&gt;
 *   &lt;/group&gt;
 * &lt;/watermarks&gt;
 * </pre>
 * The result data is the List of WatermarkGroup; icons are read through DownloadManager.resolveUrl.
 */
public class WatermarkHelper {

    public static void loadWatermarks(Activity activity, StickerCallback callback) {
        // Each call makes a new WatermarkList loader.
        DownloadManager.getInstance().execute(new DownloadRequest.Builder().setDataLoader(new WatermarkList())
                .setCallback(callback).setTag("Watermark:" + activity.hashCode()).build());
    }

    public static void cancel(Activity activity) {
        DownloadManager.getInstance().cancel("Watermark:" + activity.hashCode());
    }

    private static class WatermarkList extends RemoteXmlConfigBase<List<WatermarkGroup>> {

        @Override
        protected String getAssetPath() {
            return "watermark/watermark_list.xml";
        }

        @Override
        protected String getCachePath(boolean testServer) {
            // The cache path ignores testServer, so both servers share one cached copy.
            return ApplicationHolder.getInstance().getContext().getCacheDir() + "/watermark/watermark_list.xml";
        }

        @Override
        protected String getUrl(boolean testServer) {
            // The URL is the asset name, whatever the server.
            return "watermark/watermark_list.xml";
        }

        @Override
        protected List<WatermarkGroup> parse(InputStream inputStream) {
            List<WatermarkGroup> groups = new ArrayList<>();
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(inputStream, "UTF-8");
                List<Watermark> watermarks = null;
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if ("group".equals(parser.getName())) {
                        // The group gets the list before it is filled; later watermark tags add to
                        // this same list, so they appear in that group.
                        watermarks = new ArrayList<>();
                        groups.add(new WatermarkGroup(parser.getAttributeValue(null, "name"), watermarks));
                    } else if ("watermark".equals(parser.getName()) && watermarks != null) {
                        // The icon goes through resolveUrl while url is kept as written;
                        // Boolean.parseBoolean gives true only for "true" in any case, so a
                        // missing location attribute means false.
                        watermarks.add(new Watermark(parser.getAttributeValue(null, "key"),
                                parser.getAttributeValue(null, "name"),
                                DownloadManager.resolveUrl(parser.getAttributeValue(null, "icon")),
                                parser.getAttributeValue(null, "url"),
                                Boolean.parseBoolean(parser.getAttributeValue(null, "location"))));
                    }
                }
            } catch (XmlPullParserException | IOException e) {
                // Parse and I/O errors become an IllegalStateException, so no partial list is
                // returned.
                throw new IllegalStateException("bad watermark list", e);
            }
            return groups;
        }
    }
}
