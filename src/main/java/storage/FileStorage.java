package storage;

import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import com.lb.library.ApplicationHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.camera.helper.AppSettings;

/**
 * The folder pictures and videos are saved to, and the state of a removable SD card.
 */
public abstract class FileStorage {

    /**
     * Root of the mounted removable SD card (e.g. /storage/1234-5678), or null when there is none.
     * Found again whenever a medium is mounted or removed.
     */
    public static String sdCardPath;

    static {
        sdCardPath = findSdCardPath();
        MediaMountManager.getInstance().addListener(new MediaMountManager.Listener() {
            @Override
            public void onMediaMounted() {
                sdCardPath = findSdCardPath();
            }
        });
    }

    private static String findSdCardPath() {
        Context context = ApplicationHolder.getInstance().getContext();
        File[] dirs = context.getExternalFilesDirs(null);
        for (int i = 1; i < dirs.length; i++) {
            File dir = dirs[i];
            if (dir != null && Environment.isExternalStorageRemovable(dir)
                    && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                // <root>/Android/data/<package>/files
                String path = dir.getAbsolutePath();
                int end = path.indexOf("/Android/data/");
                if (end > 0) {
                    return path.substring(0, end);
                }
            }
        }
        return null;
    }

    /**
     * The save folder: on the SD card while it is used and available, otherwise the folder of
     * AppSettings.getSavePath(). The folder is created when missing.
     */
    public static String getSaveDir() {
        String dir;
        if (AppSettings.getInstance().isSdCardUsed() && isSdCardAvailable()) {
            dir = new File(sdCardPath, Environment.DIRECTORY_DCIM + File.separator + new File(AppSettings.getInstance().getSavePath()).getName()).getAbsolutePath();
        } else {
            dir = AppSettings.getInstance().getSavePath();
        }
        new File(dir).mkdirs();
        return dir;
    }

    /**
     * True for a document tree on the SD card volume (its document id starts with the card's
     * volume name, e.g. "1234-5678:").
     */
    public static boolean isSdCardTreeUri(Uri uri) {
        if (uri == null || TextUtils.isEmpty(sdCardPath)
                || !"com.android.externalstorage.documents".equals(uri.getAuthority())) {
            return false;
        }
        String volume = DocumentsContract.getTreeDocumentId(uri).split(":")[0];
        return volume.equals(new File(sdCardPath).getName());
    }

    /**
     * The card is mounted and can be written: directly, or through a persisted grant on its tree.
     */
    public static boolean isSdCardAvailable() {
        if (TextUtils.isEmpty(sdCardPath)) {
            return false;
        }
        if (new File(sdCardPath).canWrite()) {
            return true;
        }
        Context context = ApplicationHolder.getInstance().getContext();
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            if (permission.isWritePermission() && isSdCardTreeUri(permission.getUri())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies src to dst (parent folders are created); with deleteSource the source is removed
     * after a successful copy.
     */
    public static boolean copyFile(String src, String dst, boolean deleteSource) {
        File dstFile = new File(dst);
        File parent = dstFile.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dstFile)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            dstFile.delete();
            return false;
        }
        if (deleteSource) {
            new File(src).delete();
        }
        return true;
    }
}
