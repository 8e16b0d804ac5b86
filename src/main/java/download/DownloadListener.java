package download;

/**
 * Progress of one file download, on the main thread. The key is the download URL (stickers) or
 * the watermark key. Result: 0 done, 1 failed, 2 no network.
 */
public interface DownloadListener {
    void onDownloadStart(String key);

    void onDownloadProgress(String key, long current, long total);

    void onDownloadEnd(String key, int result);
}
