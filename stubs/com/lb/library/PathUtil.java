// Stand-in for the maker's utility library (com.lb.library): the app's private data folder.
package com.lb.library;

public final class PathUtil {

    /** The app's files folder, ending with "/". */
    public static String getBasePath() {
        return ApplicationHolder.getInstance().getContext().getFilesDir().getAbsolutePath() + "/";
    }
}
