/*
 * Tracks watermark zip downloads into the cache's watermark folder in static maps. States and
 * listeners are keyed by type followed by key, such as "watermark" plus the key, while positions
 * use the bare key. download marks an id queued, starts the DownloadManager, and its callback
 * moves the id to loading and then clears it, relaying each step to the listeners registered for
 * that id. Once cleared, getState falls back to whether the zip exists on disk.
 */
package g7;

import com.lb.library.ApplicationHolder;
import com.prisario.camera.watermarks.Watermark;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import app.download.DownloadManager;
import download.DownloadListener;

/**
 * Tracks the watermark zip downloads. State per key: 0 none, 1 queued, 2 loading, 3 done (zip on
 * disk). Listeners hear the downloads of the key they were added for.
 */
public class DownloadHelper {
    private static final Map<String, Integer> sStates = new HashMap<>();
    private static final Map<String, Integer> sPositions = new HashMap<>();
    /**
     * Weak keys: a listener held by nothing else can drop out, and adding one listener for a
     * second key replaces its first.
     */
    private static final Map<DownloadListener, String> sListeners = new WeakHashMap<>();

    /**
     * A recorded state wins; with none, a file named by the key alone (type not used) gives 3,
     * else 0.
     */
    public static int getState(String key, String type) {
        Integer state = sStates.get(type + key);
        if (state != null) {
            return state;
        }
        return new File(getDirectory(), key + ".zip").exists() ? 3 : 0;
    }

    public static void addListener(String key, String type, DownloadListener listener) {
        sListeners.put(listener, type + key);
    }

    public static void removeListener(String key, String type, DownloadListener listener) {
        // Only removes the listener while it is still registered for this id, so a later
        // registration for another key survives.
        if ((type + key).equals(sListeners.get(listener))) {
            sListeners.remove(listener);
        }
    }

    // The selected watermark page when the download of key began; -1 when unknown.
    public static int getPosition(String key) {
        Integer position = sPositions.get(key);
        return position == null ? -1 : position;
    }

    public static void setPosition(String key, int position) {
        sPositions.put(key, position);
    }

    public static String getDirectory() {
        return ApplicationHolder.getInstance().getContext().getCacheDir() + "/watermark";
    }

    public static String getZipPath(Watermark watermark) {
        return getDirectory() + "/" + watermark.getKey() + ".zip";
    }

    /**
     * Downloads the watermark's zip unless it is queued, loading or done.
     */
    public static void download(Watermark watermark) {
        String id = "watermark" + watermark.getKey();
        // A zip already on disk reads as 3, so it is not fetched again.
        if (getState(watermark.getKey(), "watermark") != 0) {
            return;
        }
        // Queued before the manager is called, so a second call before the start callback returns
        // early.
        sStates.put(id, 1);
        DownloadManager.getInstance().download(watermark.getKey(), watermark.getZipUrl(), new File(getZipPath(watermark)), new DownloadListener() {
            @Override
            public void onDownloadStart(String key) {
                sStates.put(id, 2);
                for (DownloadListener l : listenersOf(id)) {
                    l.onDownloadStart(key);
                }
            }

            @Override
            public void onDownloadProgress(String key, long current, long total) {
                for (DownloadListener l : listenersOf(id)) {
                    l.onDownloadProgress(key, current, total);
                }
            }

            @Override
            public void onDownloadEnd(String key, int result) {
                // Cleared on any result, so the state is read from the disk again and a missing
                // zip reads as 0, letting download retry.
                sStates.remove(id);
                for (DownloadListener l : listenersOf(id)) {
                    l.onDownloadEnd(key, result);
                }
            }
        });
    }

    private static List<DownloadListener> listenersOf(String id) {
        // Matches are copied into a list before the calls, so listeners adding or removing
        // themselves do not change the map while it is iterated.
        List<DownloadListener> list = new ArrayList<>();
        for (Map.Entry<DownloadListener, String> entry : sListeners.entrySet()) {
            if (id.equals(entry.getValue())) {
                list.add(entry.getKey());
            }
        }
        return list;
    }
}
