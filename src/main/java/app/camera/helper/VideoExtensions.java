/*
 * Classifies file paths by extension against two lowercase sets: every recognised video type, and
 * a smaller subset treated as playable.
 */
package app.camera.helper;

import java.util.HashSet;

public abstract class VideoExtensions {

    public static HashSet VIDEO_EXTENSIONS = new HashSet<String>();
    public static HashSet PLAYABLE_EXTENSIONS = new HashSet<String>();

    static {
        VIDEO_EXTENSIONS.add("mp4");
        VIDEO_EXTENSIONS.add("3gp");
        VIDEO_EXTENSIONS.add("3gpp");
        VIDEO_EXTENSIONS.add("m4v");
        VIDEO_EXTENSIONS.add("mov");
        VIDEO_EXTENSIONS.add("mkv");
        VIDEO_EXTENSIONS.add("webm");
        VIDEO_EXTENSIONS.add("ts");
        PLAYABLE_EXTENSIONS.add("mp4");
        PLAYABLE_EXTENSIONS.add("3gp");
        PLAYABLE_EXTENSIONS.add("3gpp");
        PLAYABLE_EXTENSIONS.add("m4v");
        PLAYABLE_EXTENSIONS.add("mov");
    }

    public static boolean isPlayableVideo(String path) {
        // The extension is the text after the last dot, lowercased, so "clip.MP4" is playable
        // while "clip.mkv" is not. A path with no dot returns false.
        int index = path.lastIndexOf(".");
        if (index < 0)
            return false;
        return PLAYABLE_EXTENSIONS.contains(path.substring(index + 1).toLowerCase());

    }

    /**
     * Uses the same extension rule against the wider set, which also holds mkv, webm and ts.
     */
    public static boolean isVideoFile(String path) {
        int index = path.lastIndexOf(".");
        if (index < 0)
            return false;
        return VIDEO_EXTENSIONS.contains(path.substring(index + 1).toLowerCase());

    }

}
