package app.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lb.library.ApplicationHolder;
import com.lb.library.DebugConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.download.impl.FixedSizeProcessor;
import app.download.impl.RemoteJsonConfigBase;
import download.DownloadListener;
import loader.StickerResult;

/**
 * Loads the lists of the panels and fetches single files (sticker bundles, watermark zips).
 * A list comes from the cache when the cached copy has a newer accepted version than the
 * assets, else from the assets; a forced request first downloads the list when the server has a
 * newer version. Work runs on a worker, callbacks on the main thread.
 */
public class DownloadManager {
    /**
     * The one setting all remote URLs are read through: the scheme and host of a URL named by
     * the code are replaced by this base URL, so no request leaves this machine.
     */
    public static final String BASE_URL_PROPERTY = "download.base_url";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    private static final DownloadManager sInstance = new DownloadManager();

    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<DownloadRequest> mRequests = new ArrayList<>();

    public static DownloadManager getInstance() {
        return sInstance;
    }

    public static String resolveUrl(String url) {
        String base = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            // Paths in the bundled lists are relative to the base URL.
            return base + url;
        }
        int path = url.indexOf('/', scheme + 3);
        return base + (path < 0 ? "" : url.substring(path + 1));
    }

    public void execute(DownloadRequest request) {
        synchronized (mRequests) {
            mRequests.add(request);
        }
        mExecutor.execute(() -> {
            StickerResult result = load(request);
            mMainHandler.post(() -> {
                boolean active;
                synchronized (mRequests) {
                    active = mRequests.remove(request);
                }
                // A cancelled request gets no callback.
                if (active) {
                    request.getCallback().onResult(result);
                }
            });
        });
    }

    public void cancel(String tag) {
        synchronized (mRequests) {
            Iterator<DownloadRequest> iterator = mRequests.iterator();
            while (iterator.hasNext()) {
                if (tag.equals(iterator.next().getTag())) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Downloads url into file on a worker; listener hears start, progress and end (0 done,
     * 1 failed) under key on the main thread. A failed download leaves no file behind.
     */
    public void download(String key, String url, File file, DownloadListener listener) {
        mExecutor.execute(() -> {
            mMainHandler.post(() -> listener.onDownloadStart(key));
            int result = 0;
            try {
                fetch(url, file, key, listener);
            } catch (IOException e) {
                result = 1;
            }
            final int end = result;
            mMainHandler.post(() -> listener.onDownloadEnd(key, end));
        });
    }

    private StickerResult load(DownloadRequest request) {
        Context context = ApplicationHolder.getInstance().getContext();
        boolean test = DebugConfig.DEBUG;
        RemoteXmlConfigBase data = request.getDataLoader();
        RemoteJsonConfigBase config = request.getConfigLoader();
        FixedSizeProcessor processor = request.getProcessor();
        File dataCache = new File(data.getCachePath(test));
        int assetVersion = 0;
        int cacheVersion = -1;
        if (config != null) {
            File configCache = new File(config.cachePath(test));
            try {
                assetVersion = readVersion(context.getAssets().open(config.assetPath()));
                if (configCache.exists() && dataCache.exists()) {
                    cacheVersion = readVersion(new FileInputStream(configCache));
                }
                if (request.isForceDownload()) {
                    File remoteConfig = new File(configCache.getPath() + ".new");
                    fetch(config.url(test), remoteConfig, null, null);
                    int remoteVersion = readVersion(new FileInputStream(remoteConfig));
                    if (remoteVersion > Math.max(assetVersion, cacheVersion)) {
                        fetch(data.getUrl(test), dataCache, null, null);
                        if (remoteConfig.renameTo(configCache)) {
                            cacheVersion = remoteVersion;
                        }
                    }
                    remoteConfig.delete();
                }
            } catch (IOException e) {
                // Offline or a broken version file: the local copies are used.
            }
        }
        boolean useCache = cacheVersion > assetVersion && (processor == null || processor.accept(cacheVersion));
        try (InputStream in = useCache ? new FileInputStream(dataCache) : context.getAssets().open(data.getAssetPath())) {
            return new StickerResult(1, data.parse(in));
        } catch (IOException | RuntimeException e) {
            return new StickerResult(0, null);
        }
    }

    private static int readVersion(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream input = in) {
            copy(input, out, null, null, 0);
            return new JSONObject(out.toString("UTF-8")).getInt("version");
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void fetch(String url, File file, String key, DownloadListener listener) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(resolveUrl(url)).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
            }
            File tmp = new File(file.getPath() + ".tmp");
            tmp.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                copy(in, out, key, listener, connection.getContentLength());
            } catch (IOException e) {
                tmp.delete();
                throw e;
            }
            if (!tmp.renameTo(file)) {
                tmp.delete();
                throw new IOException("cannot write " + file);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out, String key, DownloadListener listener, long total) throws IOException {
        byte[] buffer = new byte[8192];
        long current = 0;
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
            current += count;
            if (listener != null) {
                final long done = current;
                sInstance.mMainHandler.post(() -> listener.onDownloadProgress(key, done, total));
            }
        }
    }
}
