/*
 * Tests FUVideoEditActivity and its save helpers against a fake video. setUp writes a three-byte
 * file and registers a 200 ms duration and a red first frame with ShadowMediaMetadataRetriever, so
 * the screen reads its metadata without decoding anything. The screen is built from the intent
 * that start queues for a result on a plain host, and its GL container and view are laid out at
 * 320x240 by hand. idle() steps the main looper in 33 ms frames with short real sleeps, so
 * playback and encoding threads can post back. Tests inspect the save folder, the activity's
 * recordFile field and the cache directory to see what is left behind.
 */
package com.prisario.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;

import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.gallery.entity.ImageEntity;
import com.prisario.gallery.module.video.cut.ProgressDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;

import app.camera.helper.AppSettings;
import cam.sweet.selfie.effect.camera.R;
import data.MediaDataManager;

/**
 * The video effect editor: play, save (re-encode into the save folder), cancel, back; and
 * SaveVideoTask's naming and registration.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FUVideoEditActivityTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private File mSaveDir;
    private FUVideoEditActivity mActivity;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.STORAGE_PERMISSIONS.toArray(new String[0]));
        mSaveDir = new File(mFolder.getRoot(), "saved");
        // The save folder does not exist yet; saved() reports it as empty until a save creates it.
        AppSettings.getInstance().setSavePath(mSaveDir.getPath());
        // A 200 ms video whose first frame is red.
        File video = mFolder.newFile("clip.mp4");
        // The bytes do not matter: the shadow retriever serves metadata and frames looked up by
        // this path.
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "200");
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        // The red frame is registered at time 0, the first frame of the video.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, frame);
        ImageEntity entity = new ImageEntity();
        entity.setPath(video.getPath());
        entity.setMimeType("video/mp4");
        entity.setSize(64, 48);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FUVideoEditActivity.start(host, entity);
        // start launches the editor for a result, so the intent is read from the for-result queue.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        mActivity = Robolectric.buildActivity(FUVideoEditActivity.class, intent).setup().get();
        // Nothing measures this window, so the GL container and view get a 320x240 size by hand
        // before rendering starts.
        mActivity.findViewById(R.id.fu_edit_gl_view_container).layout(0, 0, 320, 240);
        mActivity.findViewById(R.id.fu_edit_gl_view).layout(0, 0, 320, 240);
        idle(5);
    }

    /**
     * Advances the main looper 33 ms per frame and sleeps 10 ms so background work can catch up.
     */
    private static void idle(int frames) throws InterruptedException {
        for (int i = 0; i < frames; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
            Thread.sleep(10);
        }
    }

    private String[] saved() {
        String[] names = mSaveDir.list();
        return names == null ? new String[0] : names;
    }

    @Test
    public void playHidesTheButtonUntilTheVideoEnds() throws Exception {
        View play = mActivity.findViewById(R.id.video_play_btn);
        play.performClick();
        // The button hides as soon as playback starts.
        assertEquals(View.GONE, play.getVisibility());

        // 15 frames of 33 ms advance the looper 495 ms, well past the 200 ms duration, so the end
        // of playback is reached.
        idle(15);
        assertEquals(View.VISIBLE, play.getVisibility());
    }

    @Test
    public void saveReencodesIntoTheSaveFolderAndDropsTheTemporaryFile() throws Exception {
        mActivity.findViewById(R.id.fu_edit_save).performClick();
        // Polls up to 100 rounds of three frames until the encoded file appears. The three extra
        // frames after it let the clean-up after saving run.
        for (int i = 0; i < 100 && saved().length == 0; i++) {
            idle(3);
        }
        idle(3);

        String[] names = saved();
        assertEquals(1, names.length);
        assertTrue(names[0].matches("\\d{8}_\\d{6}\\.mp4"));
        assertTrue(new File(mSaveDir, names[0]).length() > 0);
        // A null recordFile means the temporary recording was released once the save finished.
        assertNull(mActivity.recordFile);
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.video_play_btn).getVisibility());
    }

    @Test
    public void cancellingTheSaveLeavesNoFile() throws Exception {
        mActivity.findViewById(R.id.fu_edit_save).performClick();
        Dialog dialog = null;
        // Waits up to about a second of real time for the progress dialog the save shows.
        for (int i = 0; i < 50 && !(dialog instanceof ProgressDialog); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(dialog instanceof ProgressDialog);
        // Dismissing the progress dialog is how the save is cancelled; the 30 frames after it let
        // the cancellation settle.
        dialog.dismiss();
        idle(30);

        assertEquals(0, saved().length);
        assertNull(mActivity.recordFile);
        // Temporary recordings live in the cache directory under names starting with "record";
        // none may remain.
        File[] temps = mActivity.getCacheDir().listFiles((dir, name) -> name.startsWith("record"));
        assertEquals(0, temps.length);
    }

    @Test
    public void backClosesThePanelThenTheScreen() throws Exception {
        mActivity.findViewById(R.id.fu_edit_filter).performClick();
        idle(20);
        // While the filter panel is open, the filter button can no longer be found in the layout.
        assertNull(mActivity.findViewById(R.id.fu_edit_filter));
        // The first Back only closes the panel and brings the button back; the second Back
        // finishes the screen.
        mActivity.onBackPressed();
        idle(20);
        assertFalse(mActivity.isFinishing());
        assertNotNull(mActivity.findViewById(R.id.fu_edit_filter));
        mActivity.onBackPressed();
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void saveVideoTaskNamesRegistersAndDeletesTheRecording() throws Exception {
        // The task runs synchronously on the test thread through run(), with a callback tied to
        // the activity and a fresh progress dialog.
        RecordCallback callback = new RecordCallback(mActivity, new ProgressDialog(mActivity));
        // The recording is placed in the test folder and given three known bytes, so its content
        // can be checked after the move.
        mActivity.recordFile = mFolder.newFile("record1.mp4");
        Files.write(mActivity.recordFile.toPath(), new byte[]{7, 7, 7});
        File temp = mActivity.recordFile;
        new SaveVideoTask(callback).run();

        String[] names = saved();
        assertEquals(1, names.length);
        assertTrue(names[0].matches("\\d{8}_\\d{6}\\.mp4"));
        File first = new File(mSaveDir, names[0]);
        // Three bytes in the saved file and no source file left show that the recording was
        // carried over unchanged and then deleted.
        assertEquals(3, first.length());
        assertFalse(temp.exists());
        // The saved path is registered with the media scanner and becomes the latest thumbnail.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(first.getPath()));
        assertEquals(first.getPath(), MediaDataManager.getInstance().getLatestThumbnail());

        // A save within the same second as an existing file takes the next _n name.
        long now = System.currentTimeMillis();
        // Taking stamps for now, now + 1 s and now + 2 s covers a clock tick while the task runs:
        // whichever of those seconds the task lands in, its plain name is already taken. Exactly
        // one "_1" name is therefore expected.
        for (int s = 0; s < 3; s++) {
            new File(mSaveDir, new SimpleDateFormat("yyyyMMdd_HHmmss").format(now + s * 1000L) + ".mp4").createNewFile();
        }
        mActivity.recordFile = mFolder.newFile("record2.mp4");
        new SaveVideoTask(callback).run();
        int suffixed = 0;
        for (String name : saved()) {
            suffixed += name.matches("\\d{8}_\\d{6}_1\\.mp4") ? 1 : 0;
        }
        assertEquals(1, suffixed);
    }
}
