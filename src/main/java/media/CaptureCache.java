package media;

import android.content.Context;

import com.lb.library.ApplicationHolder;

import java.io.File;
import java.io.IOException;

import album.BucketHelper;
import data.MediaDataManager;
import storage.FileStorage;

/**
 * The camera's captures: a taken picture or video waits in the app's cache folder until it is
 * saved, and the newest capture in the save folder is what the gallery thumbnail shows.
 */
public class CaptureCache {

    private static final CaptureCache sInstance = new CaptureCache();

    public static CaptureCache getInstance() {
        return sInstance;
    }

    private File getDir() {
        Context context = ApplicationHolder.getInstance().getContext();
        File dir = new File(context.getCacheDir(), "capture");
        dir.mkdirs();
        return dir;
    }

    /**
     * A new, empty file for a capture, e.g. capture123.jpg.
     */
    public File newFile(String extension) throws IOException {
        return File.createTempFile("capture", extension, getDir());
    }

    /**
     * Deletes every capture still waiting.
     */
    public void clear() {
        File[] files = getDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Path of the newest picture or video in the save folder, or null when it holds none.
     */
    public String getLatestThumbnail() {
        return MediaDataManager.getInstance().getCoverPath(BucketHelper.getBucketId(FileStorage.getSaveDir()));
    }
}
