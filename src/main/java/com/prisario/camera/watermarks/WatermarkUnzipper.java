/*
 * Extracts every entry of a zip file under a target directory. The synchronous method returns true
 * or false. The overload runs the same work on a new thread and reports back through a main-looper
 * Handler.
 */
package com.prisario.camera.watermarks;

import android.os.Handler;
import android.os.Looper;

import com.prisario.camera.activity.camera.adapter.WatermarkItemAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a downloaded watermark zip into its folder.
 */
public class WatermarkUnzipper {

    /**
     * Unzips on a worker thread, then tells the listener on the main thread (only on success).
     */
    public static void unzip(String zipPath, String dir, WatermarkItemAdapter.WatermarkItemListener listener, int position) {
        // A new thread per call keeps the file work off the calling thread.
        new Thread(() -> {
            boolean ok = unzip(zipPath, dir);
            // Posting to the main looper hands dir and position to the listener on the UI thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (ok) {
                    listener.unziped(dir, position);
                }
            });
        }).start();
    }

    /**
     * Returns false when the zip is missing or broken.
     */
    public static boolean unzip(String zipPath, String dir) {
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            // Entries are read in order. in.read returns -1 at the end of the current entry, so
            // each copy loop ends with its own file, not with the whole zip.
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                File file = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are created because a zip may list a file without listing its
                // directory entries.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
