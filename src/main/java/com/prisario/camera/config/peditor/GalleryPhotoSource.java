/*
 * Supplies the photo editor with albums and photos taken from the gallery's media data, and
 * registers newly saved photos with that data. getAlbums and getAlbumImages load gallery groups
 * through GalleryModelUtil and convert each GroupEntity or ImageEntity into the editor's Album or
 * Photo types. addPhoto records a saved file with the system media store and with
 * MediaDataManager, then posts a DataChangedEvent so listeners reload. Every method that needs a
 * context takes it from ApplicationHolder, so that holder must be set up before any call.
 */
package com.prisario.camera.config.peditor;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.gallery.entity.GroupEntity;
import com.prisario.gallery.entity.ImageEntity;
import com.prisario.gallery.util.Constants;
import com.prisario.gallery.util.ImageEntityUtil;
import com.prisario.photoeditor.entity.Album;
import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.manager.IPhotoDataProvider;
import com.lb.library.ApplicationHolder;
import com.lb.library.CollectionUtil;
import com.lb.library.DebugConfig;
import com.lb.library.VersionUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import galleryevent.DataChangedEvent;
import media.CaptureDispatcher;
import data.MediaDataManager;
import gallerymodel.GalleryModelUtil;
import media.MediaIdHelper;

public class GalleryPhotoSource implements IPhotoDataProvider {

    @Override
    public List<Album> getAlbums() {
        // Only the real groups come from this call; the all-photos entry is built by hand below
        // and added in front of them.
        List<GroupEntity> groups = GalleryModelUtil.loadImageGroups(ApplicationHolder.getInstance().getContext());
        // Group type 14 holds every photo and is shown first.
        final GroupEntity allImageGroup = new GroupEntity(GroupEntity.TYPE_ALL_IMAGES, ApplicationHolder.getInstance().getContext().getString(R.string.all_photos));
        // The synthetic group's info is filled in, sorted newest first, before it is converted, so
        // the resulting Album reflects that info.
        MediaDataManager.getInstance().loadGroupInfo(allImageGroup, Constants.SORT_TYPE_NEWEST_FIRST);
        List<Album> albums = CollectionUtil.map(groups, GalleryModelUtil::toAlbum);
        // Inserting at index 0 shifts every loaded album down one place, so callers always see the
        // all-photos album first.
        albums.add(0, GalleryModelUtil.toAlbum(allImageGroup));
        return albums;
    }

    @Override
    public List<Photo> getAllImages() {
        return CollectionUtil.map(MediaDataManager.getInstance().getAllImages(), GalleryModelUtil::toPhoto);
    }

    @Override
    public void addPhoto(Photo photo) {
        // The entity starts from the file path alone. On the scan branch its id is set on this
        // same object only when the scan callback runs, which is asynchronous, so insertImages
        // below may receive it before that happens.
        ImageEntity imageEntity = ImageEntityUtil.createImageEntity(photo.getData(), 1, 0, 0, 0L);
        Context context = ApplicationHolder.getInstance().getContext();
        // Under scoped storage a media scan is requested and the row id is read once the scan has indexed the file.
        // Otherwise a row is inserted directly with the file path in _data.
        if (VersionUtil.isScopedStorage()) {
            MediaScannerConnection.scanFile(context, new String[]{photo.getData()}, null, (path, uri) -> imageEntity.setId(MediaIdHelper.queryId(context, path)));
        } else {
            Uri uri = null;
            // Capacity 3 matches the three columns written next.
            ContentValues cv = new ContentValues(3);
            cv.put("datetaken", photo.getDateTaken());
            cv.put("mime_type", "image/jpeg");
            cv.put("_data", photo.getData());
            // A failed insert is only logged in debug builds; uri stays null and the entity keeps
            // the id it was created with.
            try {
                uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
            } catch (Exception e) {
                if (DebugConfig.DEBUG) {
                    e.printStackTrace();
                }
            }
            if (uri != null) {
                // parseId reads the trailing number of the returned content URI, so a URI ending
                // in /media/42 gives id 42.
                imageEntity.setId(ContentUris.parseId(uri));
            }
        }
        List<ImageEntity> imageEntityList = new ArrayList<>(1);
        imageEntityList.add(imageEntity);
        // The entity goes in as a one-element list with both flags passed as false.
        MediaDataManager.getInstance().insertImages(imageEntityList, false, false);
        // Listeners subscribed to DataChangedEvent learn that the gallery data changed and can
        // reload.
        EventBus.getDefault().post(DataChangedEvent.create(0));
    }

    @Override
    public void refresh() {
        CaptureDispatcher.getInstance().refresh();
    }

    @Override
    public List<Photo> getAlbumImages(Album album) {
        // The album is turned back into a group so the gallery loader can fetch its images, newest
        // first, before they are mapped to Photo objects.
        List<ImageEntity> imageEntities = GalleryModelUtil.loadGroupImages(GalleryModelUtil.toGroupEntity(album), Constants.SORT_TYPE_NEWEST_FIRST);
        return CollectionUtil.map(imageEntities, GalleryModelUtil::toPhoto);
    }

    @Override
    public boolean isMediaAvailable() {
        // Reports media as available unconditionally; no storage or permission check happens here.
        return true;
    }
}
