/*
 * Serves a temporary folder through LocalFileServer, and DownloadManager is pointed at it through
 * a system property. Sticker lists are loaded by app.sticker.StickerDownloader, written
 * unqualified because it shares the package, and reported through a StickerResult callback.
 * Bundles go through the fully qualified StickerDownloader, which reports to a DownloadListener
 * and answers state queries by item. Results arrive off the test thread, so each test waits with
 * waitFor, which keeps draining the main looper until its condition holds or ten seconds pass.
 */
package app.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lb.library.ApplicationHolder;
import com.prisario.face.entity.StickerItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.download.DownloadManager;
import app.model.StickerGroup;
import download.DownloadListener;
import loader.StickerResult;
import localserver.LocalFileServer;

/** Sticker lists and bundles: assets, cache, and the local file server standing in for the hosts. */
@RunWith(RobolectricTestRunner.class)
public class StickerDownloaderTest {
    /**
     * Gives each test an empty root, so files written by one test are gone in the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LocalFileServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        ApplicationHolder.getInstance().init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server = new LocalFileServer(folder.getRoot());
        server.start();
        // Set after the server starts and cleared in tearDown, so the address never reaches tests
        // in other classes.
        System.setProperty(DownloadManager.BASE_URL_PROPERTY, server.getBaseUrl());
    }

    @After
    public void tearDown() throws Exception {
        // Stopping a server a test already stopped still runs here.
        server.stop();
        System.clearProperty(DownloadManager.BASE_URL_PROPERTY);
    }

    @Test
    public void groupsComeFromTheAssetsWithMyFirstAndFourHotStickers() {
        List<StickerResult> results = new ArrayList<>();
        // With id -1 the result data is a StickerLoadResult holding the groups.
        StickerDownloader.downloadStickerById(activity, -1, results::add);
        waitFor(() -> !results.isEmpty());

        assertTrue(results.get(0).isSuccess());
        List<StickerGroup> groups = ((StickerLoadResult) results.get(0).getData()).getStickers();
        assertEquals("My", groups.get(0).getName());
        assertEquals("Hot", groups.get(1).getName());
        assertTrue(groups.get(1).getStickers().size() >= 4);
    }

    @Test
    public void aNewerListOnTheServerIsDownloadedAndThenReadFromTheCache() throws Exception {
        // A version file and a one-sticker Hot list on the server replace the list read from the
        // assets.
        write("camera_sweet_grid_version_v3.json", "{\"version\": 370}");
        write("camera_sweet_grid_version_v3.xml", "<stickers><group name=\"Hot\">"
                + "<sticker name=\"new\" file=\"new.bundle\" url=\"sticker/new.bundle\" icon=\"sticker/new.png\"/>"
                + "</group></stickers>");
        List<StickerResult> results = new ArrayList<>();
        StickerDownloader.downloadSticker(activity, "Hot", results::add);
        waitFor(() -> !results.isEmpty());
        assertEquals("new", ((StickerItem) ((List) results.get(0).getData()).get(0)).getName());

        // With the server down, the second load can only come from the cache, and its Hot group
        // has exactly the one downloaded sticker rather than the asset list's four or more.
        server.stop();
        StickerDownloader.downloadStickerById(activity, -1, results::add);
        waitFor(() -> results.size() == 2);
        List<StickerGroup> groups = ((StickerLoadResult) results.get(1).getData()).getStickers();
        assertEquals(1, groups.get(1).getStickers().size());
    }

    @Test
    public void aBundleIsQueuedLoadedAndDoneInTheCache() throws Exception {
        // The server path matches the bunny item's URL from the asset list.
        write("sticker/hot_bunny.bundle", "bundle");
        StickerItem item = hotSticker("bunny");
        List<Integer> states = new ArrayList<>();
        List<Integer> ends = new ArrayList<>();
        DownloadListener listener = listener(item, states, ends);

        com.prisario.camera.model.download.StickerDownloader.download(activity, item, listener);
        // One state is read just after download returns and one inside onDownloadStart; together
        // they must be 1 then 2, and 3 once the download ends.
        states.add(com.prisario.camera.model.download.StickerDownloader.getState(item));
        waitFor(() -> !ends.isEmpty());

        // End result 0 marks success; the bundle then sits under the cache dir with the served
        // bytes.
        assertEquals(0, (int) ends.get(0));
        assertEquals(List.of(1, 2), states);
        assertEquals(3, com.prisario.camera.model.download.StickerDownloader.getState(item));
        File bundle = new File(item.getBundlePath());
        assertTrue(bundle.getPath().startsWith(activity.getCacheDir().getPath()));
        assertEquals("bundle", new String(Files.readAllBytes(bundle.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aStoppedServerReportsAFailure() throws Exception {
        write("sticker/hot_crown.bundle", "bundle");
        // The file exists on disk but the server is down, so the request itself fails.
        server.stop();
        StickerItem item = hotSticker("crown");
        List<Integer> ends = new ArrayList<>();

        com.prisario.camera.model.download.StickerDownloader.download(activity, item, listener(item, new ArrayList<>(), ends));
        waitFor(() -> !ends.isEmpty());

        // Result 1 marks failure, the state falls back to 0 and no partial file is left at the
        // bundle path.
        assertEquals(1, (int) ends.get(0));
        assertEquals(0, com.prisario.camera.model.download.StickerDownloader.getState(item));
        assertFalse(new File(item.getBundlePath()).exists());
    }

    /**
     * Loads the groups and takes the named sticker from index 1, the Hot group, so its URL and
     * bundle path come from the loaded list.
     */
    private StickerItem hotSticker(String name) {
        List<StickerResult> results = new ArrayList<>();
        StickerDownloader.downloadStickerById(activity, -1, results::add);
        waitFor(() -> !results.isEmpty());
        List<StickerGroup> groups = ((StickerLoadResult) results.get(0).getData()).getStickers();
        for (StickerItem item : groups.get(1).getStickers()) {
            if (name.equals(item.getName())) {
                return item;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Records the state only when a download starts and every end result; progress is ignored.
     */
    private DownloadListener listener(StickerItem item, List<Integer> states, List<Integer> ends) {
        return new DownloadListener() {
            @Override
            public void onDownloadStart(String key) {
                states.add(com.prisario.camera.model.download.StickerDownloader.getState(item));
            }

            @Override
            public void onDownloadProgress(String key, long current, long total) {
            }

            @Override
            public void onDownloadEnd(String key, int result) {
                ends.add(result);
            }
        };
    }

    private void write(String path, String text) throws Exception {
        File file = new File(folder.getRoot(), path);
        // Creates parent folders so nested paths such as sticker/... can be written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Polls up to 10 s: each pass runs the main looper's posted work, so callbacks can fire, then
     * sleeps 10 ms for worker threads.
     */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being ignored.
                throw new AssertionError(e);
            }
        }
    }
}
