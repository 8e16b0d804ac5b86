package app.download;

import loader.StickerResult;

/**
 * Receives a list load result on the main thread.
 */
public interface StickerCallback {
    void onResult(StickerResult result);
}
