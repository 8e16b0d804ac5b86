/*
 * Starts and tracks sticker bundle downloads, keyed by URL, and stores the files under fu_sticker
 * in the app cache. getState combines the in-memory states of running downloads with a check on
 * whether the file exists. download registers the caller and only starts DownloadManager when the
 * state is 0 and the network is up. It passes the start and progress callbacks to every listener
 * registered for that URL. At the end, dispatchEnd applies a successful bundle through
 * FuDataHelper, tells the listeners and posts a DownloadEvent.
 */
package com.prisario.camera.model.download;

import android.app.Activity;
import android.text.TextUtils;

import com.lb.library.ApplicationHolder;
import com.lb.library.NetworkUtil;
import com.prisario.face.entity.StickerItem;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import app.beauty.FuDataHelper;
import app.download.DownloadManager;
import download.DownloadListener;

/**
 * Downloads sticker bundles into the app cache, keyed by download URL. State of a bundle:
 * 0 none, 1 queued, 2 loading, 3 done. Every end is posted as a DownloadEvent.
 */
public class StickerDownloader {
    /**
     * Holds only queued (1) and loading (2) entries. An entry is removed when its download ends,
     * so the done state comes from the file on disk.
     */
    private static final Map<String, Integer> sStates = new HashMap<>();
    // Each listener follows one URL; registering it again moves it to the new URL.
    private static final Map<DownloadListener, String> sListeners = new WeakHashMap<>();

    public static int getState(StickerItem item) {
        // Built-in and local test stickers have nothing to download.
        if (item.isBuiltIn() || TextUtils.isEmpty(item.getDownloadUrl())) {
            return 3;
        }
        Integer state = sStates.get(item.getDownloadUrl());
        if (state != null) {
            return state;
        }
        return new File(getLocalPath(item)).exists() ? 3 : 0;
    }

    public static int getState(String url) {
        // The URL is wrapped in a temporary item, so the same state and path rules apply as for a
        // full StickerItem.
        return getState(createItem(url));
    }

    public static void download(Activity activity, String url, DownloadListener listener) {
        download(activity, createItem(url), listener);
    }

    public static void download(Activity activity, StickerItem item, DownloadListener listener) {
        String url = item.getDownloadUrl();
        if (listener != null) {
            // The listener is registered before the state check, so a caller asking for a bundle
            // that is already queued or loading still gets its progress and end.
            register(item, listener);
        }
        // A non-zero state means the bundle is queued, loading or done, so no second download
        // starts.
        if (getState(item) != 0) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            // Without a network, the end is reported at once with result 2 and sStates is not
            // changed, so listeners see a failure.
            dispatchEnd(item, 2);
            return;
        }
        // The bundle is marked queued before it is handed off, so a repeated call made before the
        // start callback finds state 1 and returns.
        sStates.put(url, 1);
        // The URL is passed as the download key, so each callback's key matches the keys of
        // sStates and sListeners.
        DownloadManager.getInstance().download(url, url, new File(getLocalPath(item)), new DownloadListener() {
            @Override
            public void onDownloadStart(String key) {
                sStates.put(key, 2);
                for (DownloadListener l : listenersOf(key)) {
                    l.onDownloadStart(key);
                }
            }

            @Override
            public void onDownloadProgress(String key, long current, long total) {
                for (DownloadListener l : listenersOf(key)) {
                    l.onDownloadProgress(key, current, total);
                }
            }

            @Override
            public void onDownloadEnd(String key, int result) {
                // The state is removed instead of being set to 3. getState then falls back to the
                // file check: done if the file exists, otherwise 0 so the bundle can be downloaded
                // again.
                sStates.remove(key);
                dispatchEnd(item, result);
            }
        });
    }

    public static void register(StickerItem item, DownloadListener listener) {
        sListeners.put(listener, item.getDownloadUrl());
    }

    public static boolean matches(String url, StickerItem item) {
        // The check is null-safe on both sides, so an item without a URL never matches any key.
        return url != null && item != null && url.equals(item.getDownloadUrl());
    }

    public static String getLocalPath(StickerItem item) {
        return ApplicationHolder.getInstance().getContext().getCacheDir() + "/fu_sticker/" + item.getFileName();
    }

    /**
     * The time the bundle was downloaded, 0 when it is not on disk.
     */
    public static long getVersionCode(StickerItem item) {
        return new File(getLocalPath(item)).lastModified();
    }

    private static StickerItem createItem(String url) {
        StickerItem item = new StickerItem();
        item.setDownloadUrl(url);
        // The file name is the text after the last '/', for example "a/b/cat.bundle" becomes
        // "cat.bundle". If there is no '/', lastIndexOf gives -1 and the whole URL becomes the
        // name.
        item.setFileName(url.substring(url.lastIndexOf('/') + 1));
        return item;
    }

    private static void dispatchEnd(StickerItem item, int result) {
        // A finished bundle is applied where it is still the pending sticker or look.
        if (result == 0) {
            // The style is set only on success. Listeners are told next, and the DownloadEvent is
            // posted last.
            FuDataHelper.getInstance().setStyle(item.getDownloadUrl());
        }
        for (DownloadListener l : listenersOf(item.getDownloadUrl())) {
            l.onDownloadEnd(item.getDownloadUrl(), result);
        }
        EventBus.getDefault().post(new DownloadEvent(item, result == 0));
    }

    private static List<DownloadListener> listenersOf(String url) {
        List<DownloadListener> list = new ArrayList<>();
        // The matches are copied into a new list, so listeners that register again during a
        // callback do not change the map while it is being iterated. The weak keys drop listeners
        // that are no longer referenced anywhere else.
        for (Map.Entry<DownloadListener, String> entry : sListeners.entrySet()) {
            if (url.equals(entry.getValue())) {
                list.add(entry.getKey());
            }
        }
        return list;
    }
}
