// Stand-in for the gallery module's entity factory (com.prisario.gallery): builds ImageEntity values for new files.
package com.prisario.gallery.util;

import android.provider.MediaStore;

import com.prisario.gallery.entity.ImageEntity;

import java.io.File;

public class ImageEntityUtil {

    /**
     * mediaType uses the MediaStore.Files values (1 image, 3 video); duration is in milliseconds.
     */
    public static ImageEntity createImageEntity(String path, int mediaType, int width, int height, long duration) {
        ImageEntity entity = new ImageEntity();
        entity.setPath(path);
        entity.setMimeType(mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO ? "video/*" : "image/*");
        entity.setSize(width, height);
        entity.setDuration(duration);
        entity.setDate(new File(path).lastModified());
        return entity;
    }

    public static ImageEntity createVideoEntity(String path, int rotation, int width, int height, long duration) {
        ImageEntity entity = createImageEntity(path, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, width, height, duration);
        entity.setRotation(rotation);
        return entity;
    }
}
