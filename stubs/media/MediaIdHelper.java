// Stand-in for the gallery module's media-store lookup (com.prisario.gallery): the row id of a file.
package media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

public class MediaIdHelper {

    /**
     * The media-store id of the file at path, or -1 when the store has no row for it.
     */
    public static long queryId(Context context, String path) {
        String[] projection = {MediaStore.MediaColumns._ID};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), projection,
                MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (RuntimeException e) {
            // no media provider or no access: treated as not found
        }
        return -1;
    }
}
