/*
 * Runs on the thread pool to keep a finished recording. It copies recordFile to a unique
 * timestamped .mp4 in the FileStorage save directory. It then builds a video ImageEntity from the
 * renderer duration, the source rotation and location, and the last frame size. The entity is
 * registered with the media store, MediaDataManager and a DataChangedEvent before the temporary
 * recording is deleted. A toast reports success or failure at the end.
 */
package com.prisario.camera.activity;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.gallery.entity.ImageEntity;
import com.prisario.gallery.util.ImageEntityUtil;
import com.lb.library.ApplicationHolder;
import com.lb.library.VersionUtil;
import com.lb.library.ToastUtil;

import data.MediaDataManager;

import org.greenrobot.eventbus.EventBus;

import galleryevent.DataChangedEvent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import media.MediaIdHelper;

import storage.FileStorage;

class SaveVideoTask implements Runnable {
    final RecordCallback callback;

    SaveVideoTask(RecordCallback recordCallback) {
        callback = recordCallback;
    }

    @Override
    public void run() {
        long time = System.currentTimeMillis();
        // The file name is the current local time in yyyyMMdd_HHmmss form.
        String displayName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(time);
        String basePath = FileStorage.getSaveDir().concat(File.separator).concat(displayName);
        String savePath = basePath;
        int currVersion = 1;
        // Up to 999 numbered suffixes are tried: if name.mp4 and name_1.mp4 exist, the copy goes
        // to name_2.mp4.
        while (currVersion < 1000 && new File(savePath.concat(".mp4")).exists()) {
            savePath = basePath.concat("_").concat(String.valueOf(currVersion));//保证文件名不重复
            currVersion++;
        }
        savePath = savePath.concat(".mp4");
        // The copy is made with the final flag false, and only a successful copy is registered
        // anywhere.
        boolean saved = FileStorage.copyFile(callback.activity.recordFile.getPath(), savePath, false);
        if (saved) {
            long videoDuration = callback.activity.mVideoRenderer.getDuration();
            int rotation = callback.activity.mImageEntity.getRotation();
            ImageEntity videoItem = ImageEntityUtil.createVideoEntity(savePath, rotation, callback.activity.mVideoWidth, callback.activity.mVideoHeight, videoDuration);
            videoItem.setLatitude(callback.activity.mImageEntity.getLatitude());
            videoItem.setLongitude(callback.activity.mImageEntity.getLongitude());
            Context context = ApplicationHolder.getInstance().getContext();
            // With scoped storage the file is scanned and its id looked up once the scan is done.
            // Otherwise a MediaStore row is inserted directly with the file path.
            if (VersionUtil.isScopedStorage()) {
                // scanFile is asynchronous, so the id is set by its callback, which can arrive
                // after the entity has been handed to MediaDataManager below.
                MediaScannerConnection.scanFile(ApplicationHolder.getInstance().getContext(), new String[]{savePath}, null,
                        (path, uri) -> videoItem.setId(MediaIdHelper.queryId(context, path)));
            } else {
                // A capacity of 8 matches the eight columns put below.
                ContentValues values = new ContentValues(8);
                values.put(MediaStore.Video.VideoColumns.TITLE, new File(savePath).getName());
                values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, new File(savePath).getName());
                values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, time);
                values.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4");
                values.put(MediaStore.Video.VideoColumns.DATA, savePath);
                values.put(MediaStore.Video.VideoColumns.WIDTH, callback.activity.mVideoWidth);
                values.put(MediaStore.Video.VideoColumns.HEIGHT, callback.activity.mVideoHeight);
                values.put(MediaStore.Video.VideoColumns.DURATION, videoDuration);
                Uri url = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                // A null insert result leaves the entity without an id.
                if (url != null)
                    videoItem.setId(ContentUris.parseId(url));
            }
            List<ImageEntity> data = new ArrayList<ImageEntity>(1);
            data.add(videoItem);
            // The single entity is added to the app's media data, then a DataChangedEvent is
            // posted and a scan broadcast is sent for the new file.
            MediaDataManager.getInstance().insertImages(data, false, true);
            EventBus.getDefault().post(DataChangedEvent.create(0));
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(savePath)));
            ApplicationHolder.getInstance().getContext().sendBroadcast(intent);
        }

        // The temporary recording is deleted whether or not the copy succeeded.
        if (callback.activity.recordFile.exists()) {
            callback.activity.recordFile.delete();
            callback.activity.recordFile = null;
        }
        // The success toast is shown only when the copy succeeded.
        if (!saved || savePath == null || savePath.trim().length() == 0) {
            ToastUtil.show(callback.activity, R.string.save_error_message);
        } else {
            ToastUtil.show(callback.activity, R.string.save_video_success);
        }
    }
}
