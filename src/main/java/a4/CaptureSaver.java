package a4;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import media.CaptureDispatcher;
import storage.FileStorage;

/**
 * Saves an old camera capture into the save folder: savePhoto() a photo (JPEG of the bitmap, or a
 * copy of its file), saveVideo() a video (a copy of its file). Both return false when nothing was written.
 */
public class CaptureSaver {

    public static boolean savePhoto(CameraSaveData data) {
        File dst = new File(FileStorage.getSaveDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        boolean saved;
        if (data.getBitmap() != null) {
            try (OutputStream out = new FileOutputStream(dst)) {
                saved = data.getBitmap().compress(Bitmap.CompressFormat.JPEG, 95, out);
            } catch (IOException e) {
                saved = false;
            }
        } else {
            saved = data.getFile() != null && FileStorage.copyFile(data.getFile().getPath(), dst.getPath(), false);
        }
        if (saved) {
            CaptureDispatcher.getInstance().refresh();
        }
        return saved;
    }

    public static boolean saveVideo(CameraSaveData data) {
        if (data.getFile() == null) {
            return false;
        }
        File dst = new File(FileStorage.getSaveDir(), "VID_" + System.currentTimeMillis() + ".mp4");
        boolean saved = FileStorage.copyFile(data.getFile().getPath(), dst.getPath(), false);
        if (saved) {
            CaptureDispatcher.getInstance().refresh();
        }
        return saved;
    }
}
