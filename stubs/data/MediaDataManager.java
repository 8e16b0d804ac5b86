// Stand-in for the gallery module's media data (com.prisario.gallery): photos and videos from the media store and from disk, newest first.
package data;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.lb.library.ApplicationHolder;
import com.prisario.gallery.entity.GroupEntity;
import com.prisario.gallery.entity.ImageEntity;
import com.prisario.gallery.util.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import album.BucketHelper;

public class MediaDataManager {

    private static final MediaDataManager sInstance = new MediaDataManager();
    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".webp", ".gif", ".bmp", ".heic", ".heif"};

    /**
     * Entities the app registered (insertImages), by path; they win over rows read elsewhere.
     */
    private final Map<String, ImageEntity> mInserted = new LinkedHashMap<>();
    private final Set<String> mHiddenAlbums = new HashSet<>();

    public static MediaDataManager getInstance() {
        return sInstance;
    }

    /**
     * Photos and videos of one folder (bucket), newest first.
     */
    public List<ImageEntity> getMediaList(int bucketId) {
        Map<String, ImageEntity> items = new LinkedHashMap<>();
        String selection = MediaStore.MediaColumns.BUCKET_ID + "=?";
        String[] args = {String.valueOf(bucketId)};
        queryStore(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, args, items);
        queryStore(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, selection, args, items);
        String folder = BucketHelper.getFolder(bucketId);
        if (folder != null) {
            readFolder(folder, items);
        }
        return finish(items, true, bucketId, true);
    }

    /**
     * Path of the newest item of the folder, or null when it holds none.
     */
    public String getCoverPath(int bucketId) {
        List<ImageEntity> list = getMediaList(bucketId);
        return list.isEmpty() ? null : list.get(0).getPath();
    }

    /**
     * Path of the newest photo or video in the media store and the app's known folders, or null.
     */
    public String getLatestThumbnail() {
        Map<String, ImageEntity> items = new LinkedHashMap<>();
        queryStore(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, items);
        queryStore(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, items);
        for (String folder : BucketHelper.getFolders()) {
            readFolder(folder, items);
        }
        List<ImageEntity> list = finish(items, true, 0, false);
        return list.isEmpty() ? null : list.get(0).getPath();
    }

    /**
     * Every photo outside hidden albums, newest first.
     */
    public List<ImageEntity> getAllImages() {
        return getAllImages(true);
    }

    /**
     * Fills the group's count and cover: the all-photos group (type 14) from every photo, any other group from its bucket.
     */
    public void loadGroupInfo(GroupEntity group, int sort) {
        boolean newestFirst = sort == Constants.SORT_TYPE_NEWEST_FIRST;
        List<ImageEntity> list;
        if (group.getType() == GroupEntity.TYPE_ALL_IMAGES) {
            list = getAllImages(newestFirst);
        } else {
            list = getMediaList(group.getBucketId());
            if (!newestFirst) {
                Collections.reverse(list);
            }
        }
        group.setCount(list.size());
        group.setCoverPath(list.isEmpty() ? null : list.get(0).getPath());
    }

    /**
     * Registers entities the app has just written; the two flags the callers pass do not change the stand-in.
     */
    public void insertImages(List<ImageEntity> entities, boolean flag1, boolean flag2) {
        synchronized (mInserted) {
            for (ImageEntity entity : entities) {
                if (entity.getDate() == 0) {
                    entity.setDate(new File(entity.getPath()).lastModified());
                }
                mInserted.put(entity.getPath(), entity);
            }
        }
    }

    /**
     * Marks an album (folder path) hidden or shown; hidden albums are left out of getAllImages.
     */
    public void updateHiddenState(String albumPath, boolean hidden) {
        synchronized (mHiddenAlbums) {
            if (hidden) {
                mHiddenAlbums.add(albumPath);
            } else {
                mHiddenAlbums.remove(albumPath);
            }
        }
    }

    private List<ImageEntity> getAllImages(boolean newestFirst) {
        Map<String, ImageEntity> items = new LinkedHashMap<>();
        queryStore(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, items);
        for (String folder : BucketHelper.getFolders()) {
            readFolder(folder, items);
        }
        List<ImageEntity> list = finish(items, newestFirst, 0, false);
        List<ImageEntity> images = new ArrayList<>(list.size());
        for (ImageEntity entity : list) {
            String album = new File(entity.getPath()).getParent();
            boolean hidden;
            synchronized (mHiddenAlbums) {
                hidden = mHiddenAlbums.contains(album);
            }
            if (entity.isImage() && !hidden) {
                images.add(entity);
            }
        }
        return images;
    }

    /**
     * Adds the inserted entities (of one bucket when onlyBucket), drops files that are gone and sorts by date.
     */
    private List<ImageEntity> finish(Map<String, ImageEntity> items, boolean newestFirst, int bucketId, boolean onlyBucket) {
        synchronized (mInserted) {
            for (ImageEntity entity : mInserted.values()) {
                String parent = new File(entity.getPath()).getParent();
                if (!onlyBucket || (parent != null && BucketHelper.getBucketId(parent) == bucketId)) {
                    items.put(entity.getPath(), entity);
                }
            }
        }
        List<ImageEntity> list = new ArrayList<>(items.size());
        for (ImageEntity entity : items.values()) {
            if (new File(entity.getPath()).exists()) {
                list.add(entity);
            }
        }
        Collections.sort(list, (a, b) -> newestFirst ? Long.compare(b.getDate(), a.getDate()) : Long.compare(a.getDate(), b.getDate()));
        return list;
    }

    private void queryStore(Uri uri, String selection, String[] args, Map<String, ImageEntity> items) {
        Context context = ApplicationHolder.getInstance().getContext();
        if (context == null) {
            return;
        }
        boolean video = uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.DATE_MODIFIED,
                video ? MediaStore.Video.VideoColumns.DURATION : MediaStore.Images.ImageColumns.ORIENTATION};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, args,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                ImageEntity entity = new ImageEntity();
                entity.setId(cursor.getLong(0));
                entity.setPath(cursor.getString(1));
                entity.setMimeType(cursor.getString(2) != null ? cursor.getString(2) : (video ? "video/*" : "image/*"));
                entity.setSize(cursor.getInt(3), cursor.getInt(4));
                entity.setDate(cursor.getLong(5) * 1000);
                if (video) {
                    entity.setDuration(cursor.getLong(6));
                } else {
                    entity.setRotation(cursor.getInt(6));
                }
                if (entity.getPath() != null) {
                    items.put(entity.getPath(), entity);
                }
            }
        } catch (RuntimeException e) {
            // no media provider or no read access: only disk and inserted items are listed
        }
    }

    /**
     * Photos and videos found directly in the folder that no media-store row listed.
     */
    private void readFolder(String folder, Map<String, ImageEntity> items) {
        File[] files = new File(folder).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String path = file.getAbsolutePath();
            if (!file.isFile() || items.containsKey(path)) {
                continue;
            }
            boolean video = ImageEntity.isVideoPath(path);
            if (!video && !isImagePath(path)) {
                continue;
            }
            ImageEntity entity = new ImageEntity();
            entity.setPath(path);
            entity.setDate(file.lastModified());
            if (!video) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                entity.setSize(Math.max(0, options.outWidth), Math.max(0, options.outHeight));
            }
            items.put(path, entity);
        }
    }

    private static boolean isImagePath(String path) {
        String lower = path.toLowerCase(Locale.ROOT);
        for (String extension : IMAGE_EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
