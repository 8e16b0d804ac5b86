package gallerymodel;

import android.content.Context;

import com.prisario.gallery.entity.GroupEntity;
import com.prisario.gallery.entity.ImageEntity;
import com.prisario.gallery.util.Constants;
import com.prisario.photoeditor.entity.Album;
import com.prisario.photoeditor.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import album.BucketHelper;
import data.MediaDataManager;

/**
 * Glue between the gallery data and the photo editor: the photo folders as albums, and the
 * gallery's entities as the editor's photos.
 */
public class GalleryModelUtil {

    /**
     * Group type of a folder (bucket).
     */
    private static final int TYPE_FOLDER = 1;

    /**
     * The folders that hold photos, the one with the newest photo first; each has its count and
     * its newest photo as cover.
     */
    public static List<GroupEntity> loadImageGroups(Context context) {
        Map<String, GroupEntity> groups = new LinkedHashMap<>();
        for (ImageEntity image : MediaDataManager.getInstance().getAllImages()) {
            String folder = new File(image.getPath()).getParent();
            GroupEntity group = groups.get(folder);
            if (group == null) {
                group = new GroupEntity(TYPE_FOLDER, new File(folder).getName());
                group.setBucketId(BucketHelper.getBucketId(folder));
                group.setCoverPath(image.getPath());
                groups.put(folder, group);
            }
            group.setCount(group.getCount() + 1);
        }
        return new ArrayList<>(groups.values());
    }

    /**
     * The photos of a group (every photo for the all-photos group), in the given sort order.
     */
    public static List<ImageEntity> loadGroupImages(GroupEntity group, int sort) {
        List<ImageEntity> media = group.getType() == GroupEntity.TYPE_ALL_IMAGES
                ? MediaDataManager.getInstance().getAllImages() : MediaDataManager.getInstance().getMediaList(group.getBucketId());
        List<ImageEntity> images = new ArrayList<>();
        for (ImageEntity entity : media) {
            if (entity.isImage()) {
                images.add(entity);
            }
        }
        if (sort != Constants.SORT_TYPE_NEWEST_FIRST) {
            Collections.reverse(images);
        }
        return images;
    }

    public static Album toAlbum(GroupEntity group) {
        return new Album(group.getType(), group.getBucketId(), group.getName(), group.getCount(), group.getCoverPath());
    }

    public static GroupEntity toGroupEntity(Album album) {
        GroupEntity group = new GroupEntity(album.getType(), album.getName());
        group.setBucketId(album.getBucketId());
        group.setCount(album.getCount());
        group.setCoverPath(album.getCoverPath());
        return group;
    }

    public static Photo toPhoto(ImageEntity image) {
        return new Photo(image.getPath(), image.getDate());
    }
}
