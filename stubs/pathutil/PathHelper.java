// Stand-in for the gallery module's path helper (com.prisario.gallery): album path of a save folder.
package pathutil;

import java.io.File;

public class PathHelper {

    /**
     * The album key of a folder: its absolute path without a trailing separator.
     */
    public static String toAlbumPath(String path) {
        return new File(path).getAbsolutePath();
    }
}
