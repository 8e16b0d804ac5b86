// Stand-in for the maker's utility library (com.lb.library): file path helpers.
package com.lb.library;

import android.os.Environment;

import java.io.File;

public final class FileUtil {

    /** The last path segment, e.g. "a.mp4" for "/x/a.mp4". */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String getNameWithoutExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static String getStorageRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
