/*
 * Starts sticker downloads through the shared DownloadManager, either by sticker name or by
 * numeric id, and cancels them per activity. Both request paths use the same JSON config loader
 * and processor. Each wraps the caller's callback so that a successful result can first trigger a
 * one-time ad. Each request is tagged with the activity's hash code so that cancelSticker can find
 * it.
 */
package app.sticker;

import android.app.Activity;

import com.prisario.photoeditor.model.download.DownloadHelper;

import app.download.DownloadManager;
import app.download.DownloadRequest;
import app.download.StickerCallback;

import app.download.impl.FixedSizeProcessor;

public abstract class StickerDownloader {
    private static boolean adShown = true;

    public static void downloadSticker(Activity activity, String name, StickerCallback stickerCallback) {
        DownloadRequest.Builder builder = new DownloadRequest.Builder().setDataLoader(new StickerNameXmlLoader(name)).setConfigLoader(new StickerJsonConfig()).setProcessor(new FixedSizeProcessor(369)).setCallback(downloadResult -> {
            if (downloadResult.isSuccess()) {
                showAdIfNeeded(activity);
            }
            stickerCallback.onResult(downloadResult);
        }).setForceDownload(true).setTag("Sticker:" + activity.hashCode());
        DownloadManager.getInstance().execute(builder.build());
    }

    public static void downloadStickerById(Activity activity, int stickerId, StickerCallback stickerCallback) {
        DownloadRequest.Builder builder = new DownloadRequest.Builder().setDataLoader(new StickerIdXmlLoader(stickerId)).setConfigLoader(new StickerJsonConfig()).setProcessor(new FixedSizeProcessor(369)).setCallback(downloadResult -> {
            if (downloadResult.isSuccess()) {
                showAdIfNeeded(activity);
            }
            stickerCallback.onResult(downloadResult);
        }).setTag("Sticker:" + activity.hashCode());
        DownloadManager.getInstance().execute(builder.build());
    }

    public static void cancelSticker(Activity activity) {
        DownloadManager.getInstance().cancel("Sticker:" + activity.hashCode());
    }

    // Runs at most once per process, and only while the activity is alive.
    private static void showAdIfNeeded(Activity activity) {
        if (adShown && !activity.isDestroyed() && !activity.isFinishing()) {
            adShown = false;
            DownloadHelper.showAd(activity);
        }
    }
}
