// Stand-in for the gallery module's share helper (com.prisario.gallery): sends one file through the system share sheet.
package com.prisario.gallery.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import com.prisario.gallery.entity.ImageEntity;

import media.MediaIdHelper;

public class ShareUtil {

    /**
     * The file is shared by its media-store uri; a file the store does not know yet is scanned first.
     */
    public static void shareFile(Activity activity, String path) {
        long id = MediaIdHelper.queryId(activity, path);
        if (id > 0) {
            share(activity, path, ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id));
            return;
        }
        MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{path}, null, (scannedPath, uri) -> {
            if (uri != null) {
                activity.runOnUiThread(() -> share(activity, path, uri));
            }
        });
    }

    private static void share(Activity activity, String path, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(ImageEntity.isVideoPath(path) ? "video/*" : "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
