/*
 * Sits between the old camera screen and the system picker: onCreate launches ACTION_GET_CONTENT
 * for video, onActivityResult copies the picked content into the cache with copyVideo and reads
 * its duration, then the activity finishes with either the item or RESULT_CANCELED.
 */
package com.prisario.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.prisario.camera.model.video.CameraVideoItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks the video for a duet on the old camera screen: the system picker chooses it, a copy is
 * kept in the cache, and the screen gets it back as a CameraVideoItem under "KEY_VIDEO_RESULT".
 */
public class ActivityVideoSelect extends AppCompatActivity {

    public static final String KEY_VIDEO_RESULT = "KEY_VIDEO_RESULT";
    private static final int REQUEST_PICK_VIDEO = 1;

    /**
     * The caller gets the outcome in its own onActivityResult under requestCode.
     */
    public static void open(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ActivityVideoSelect.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a first start opens the picker; after recreation the pending picker result still
        // arrives, so launching again would stack a second picker.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            startActivityForResult(intent, REQUEST_PICK_VIDEO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_VIDEO) {
            return;
        }
        // A cancelled pick, a missing intent or URI, or a failed copy all lead to RESULT_CANCELED.
        CameraVideoItem item = resultCode == RESULT_OK && data != null && data.getData() != null ? copyVideo(data.getData()) : null;
        if (item != null) {
            setResult(RESULT_OK, new Intent().putExtra(KEY_VIDEO_RESULT, item));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private CameraVideoItem copyVideo(Uri uri) {
        // A fixed name, so each pick overwrites the copy from the one before.
        File file = new File(getCacheDir(), "duet_video.mp4");
        // If openInputStream returns null, in.read throws NullPointerException, which the catch
        // turns into a null result.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | NullPointerException e) {
            return null;
        }
        // Stays 0 when the file has no duration entry; the value read is in milliseconds.
        long duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (value != null) {
                duration = Long.parseLong(value);
            }
        } catch (RuntimeException e) {
            // setDataSource throws IllegalArgumentException for a file it cannot read, and that
            // ends here with null.
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                // nothing to release
            }
        }
        return new CameraVideoItem(file.getPath(), duration);
    }
}
