package a4;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import media.CaptureDispatcher;
import storage.FileStorage;

/**
 * Saves an old camera capture into the save folder: e() a photo (JPEG of the bitmap, or a copy of
 * its file), f() a video (a copy of its file). Both return false when nothing was written.
 */
public class b_2 {

    public static boolean e(a_2 data) {
        File dst = new File(FileStorage.getSaveDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        boolean saved;
        if (data.a() != null) {
            try (OutputStream out = new FileOutputStream(dst)) {
                saved = data.a().compress(Bitmap.CompressFormat.JPEG, 95, out);
            } catch (IOException e) {
                saved = false;
            }
        } else {
            saved = data.k() != null && FileStorage.copyFile(data.k().getPath(), dst.getPath(), false);
        }
        if (saved) {
            CaptureDispatcher.getInstance().refresh();
        }
        return saved;
    }

    public static boolean f(a_2 data) {
        if (data.k() == null) {
            return false;
        }
        File dst = new File(FileStorage.getSaveDir(), "VID_" + System.currentTimeMillis() + ".mp4");
        boolean saved = FileStorage.copyFile(data.k().getPath(), dst.getPath(), false);
        if (saved) {
            CaptureDispatcher.getInstance().refresh();
        }
        return saved;
    }
}
