// Stand-in for the gallery module's bucket helper (com.prisario.gallery): media-store bucket ids of folders.
package album;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BucketHelper {

    /**
     * Folders whose bucket id was asked for, so the gallery data can also read them from disk.
     */
    private static final Map<Integer, String> sFolders = new ConcurrentHashMap<>();

    /**
     * The id the media store gives the files of this folder (its lower-case path's hash).
     */
    public static int getBucketId(String folderPath) {
        String path = new File(folderPath).getAbsolutePath();
        int bucketId = path.toLowerCase(Locale.ROOT).hashCode();
        sFolders.put(bucketId, path);
        return bucketId;
    }

    /**
     * The folder of a bucket id handed out by getBucketId, or null.
     */
    public static String getFolder(int bucketId) {
        return sFolders.get(bucketId);
    }

    public static List<String> getFolders() {
        return new ArrayList<>(sFolders.values());
    }
}
