/*
 * Loads the watermark groups through a callback and serves one watermark's zip from a local file
 * server. It downloads the zip through the download helper, watching its state and its end result,
 * and unzips it into the folder the watermark checks. The watermark reads as available only after
 * that. The load and the download both finish off the main thread, so waitFor idles the main
 * looper against a wall-clock deadline.
 */
package watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lb.library.ApplicationHolder;
import com.prisario.camera.watermarks.Watermark;
import com.prisario.camera.watermarks.WatermarkGroup;
import com.prisario.camera.watermarks.WatermarkUnzipper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.download.DownloadManager;
import download.DownloadListener;
import g7.DownloadHelper;
import loader.StickerResult;
import localserver.LocalFileServer;

/** Watermark list from the assets; a watermark zip from the local file server, unzipped. */
@RunWith(RobolectricTestRunner.class)
public class WatermarkHelperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void loadsTheGroupsAndDownloadsAndUnzipsAWatermark() throws Exception {
        ApplicationHolder.getInstance().init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<StickerResult> results = new ArrayList<>();
        WatermarkHelper.loadWatermarks(activity, results::add);
        waitFor(() -> !results.isEmpty());
        List<WatermarkGroup> groups = (List<WatermarkGroup>) results.get(0).getData();
        // The loaded list is expected to hold five groups; the first watermark is not available
        // before its download.
        assertEquals(5, groups.size());
        Watermark watermark = groups.get(0).getWatermarks().get(0);
        assertFalse(watermark.isAvailable());

        // The zip is written under the server root at the watermark's zip address, so the download
        // request finds it.
        File zip = new File(folder.getRoot(), watermark.getZipUrl());
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // A single three-byte entry, checked again after unzipping.
            out.putNextEntry(new ZipEntry("watermark.png"));
            out.write(new byte[]{1, 2, 3});
        }
        LocalFileServer server = new LocalFileServer(folder.getRoot());
        server.start();
        System.setProperty(DownloadManager.BASE_URL_PROPERTY, server.getBaseUrl());
        List<Integer> ends = new ArrayList<>();
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onDownloadStart(String key) {
            }

            @Override
            public void onDownloadProgress(String key, long current, long total) {
            }

            @Override
            public void onDownloadEnd(String key, int result) {
                ends.add(result);
            }
        };
        try {
            // The listener and both state lookups use the same key and "watermark" type pair.
            DownloadHelper.addListener(watermark.getKey(), "watermark", listener);
            DownloadHelper.download(watermark);
            // The state reads 1 as soon as download returns, before the transfer ends.
            assertEquals(1, DownloadHelper.getState(watermark.getKey(), "watermark"));
            waitFor(() -> !ends.isEmpty());
        } finally {
            server.stop();
            System.clearProperty(DownloadManager.BASE_URL_PROPERTY);
        }

        // An end result of 0 and state 3 are what this completed download reports.
        assertEquals(0, (int) ends.get(0));
        assertEquals(3, DownloadHelper.getState(watermark.getKey(), "watermark"));
        // The download directory, then "mark" joined directly to the watermark name.
        String dir = DownloadHelper.getDirectory() + "/mark" + watermark.getName();
        assertTrue(WatermarkUnzipper.unzip(DownloadHelper.getZipPath(watermark), dir));
        assertEquals(3, new File(dir, "watermark.png").length());
        assertTrue(watermark.isAvailable());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) {
        // Each round runs due main-looper tasks and sleeps 10 ms; fails after ten seconds of
        // wall-clock time.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
