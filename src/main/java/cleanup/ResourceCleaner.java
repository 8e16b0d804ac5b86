package cleanup;

import media.CaptureCache;

/**
 * Cleanup when the camera screen closes.
 */
public final class ResourceCleaner {

    private ResourceCleaner() {
    }

    /**
     * Deletes the captures that were taken but never saved.
     */
    public static void release() {
        CaptureCache.getInstance().clear();
    }
}
