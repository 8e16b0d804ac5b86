/*
 * Drives the save screen under Robolectric with native graphics. Each test writes a red 60x80 JPEG
 * into a temporary folder and wraps it in an ImageEntity. FUSaveActivity.start builds the launch
 * intent from a plain host activity, and the screen is then built from that intent. setUp points
 * the save path at an empty "saved" subfolder, so counting its entries shows whether a save
 * happened. Because rendering and saving finish asynchronously, tests lay out the window and step
 * the main looper frame by frame until the screen finishes or starts its next activity.
 */
package com.prisario.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.model.ui.CameraSurfaceView;
import com.prisario.gallery.activity.OldVideoPlayActivity;
import com.prisario.gallery.entity.ImageEntity;
import com.prisario.photoeditor.activity.ShareActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.camera.helper.AppSettings;
import cam.sweet.selfie.effect.camera.R;

/**
 * The save screen after a shot, and the photo editor opened from it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FUSaveActivityTest {

    /**
     * TemporaryFolder gives every test a fresh root, so captures and saved files from one test
     * never reach the next.
     */
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private File mSaveDir;
    private Activity mHost;

    @Before
    public void setUp() {
        // Storage permissions are granted before any screen exists; STORAGE_PERMISSIONS is a
        // collection, turned into the String array the shadow application expects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.STORAGE_PERMISSIONS.toArray(new String[0]));
        // The folder is not created here; a successful save has to produce it, and saved() treats
        // a missing folder as empty.
        mSaveDir = new File(mFolder.getRoot(), "saved");
        AppSettings.getInstance().setSavePath(mSaveDir.getPath());
        // Clears whatever AppSettings holds under "resize1", so a value stored earlier does not
        // carry into this test's save.
        AppSettings.getInstance().remove("resize1");
        // The plain Activity only hosts the launch of the save screen and owns the camera surface
        // view passed to it.
        mHost = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The save screen for a capture taken on a 720x960 camera surface 100 px from the top.
     */
    private FUSaveActivity open(String name, String mimeType) throws Exception {
        // A real JPEG is written so the screen has an actual image to decode into its bitmap view.
        File file = mFolder.newFile(name);
        Bitmap picture = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageEntity entity = new ImageEntity();
        entity.setPath(file.getPath());
        entity.setMimeType(mimeType);
        // The declared 60x80 size matches the bitmap written above.
        entity.setSize(60, 80);
        CameraSurfaceView surface = new CameraSurfaceView(mHost);
        // Lays the surface out 720 wide (720 - 0) and 960 high (1060 - 100), with its top 100 px
        // down, which the first test expects the save screen to copy.
        surface.layout(0, 100, 720, 1060);
        FUSaveActivity.start(mHost, entity, surface);
        // start only queues the intent on the host's shadow; popping it here gives the new screen
        // exactly the extras start put in.
        Intent intent = shadowOf(mHost).getNextStartedActivity();
        return Robolectric.buildActivity(FUSaveActivity.class, intent).setup().get();
    }

    /**
     * Measures the decor view at exactly 720x1280 and lays it out, so views get real sizes without
     * a window. Each frame then advances the main looper 33 ms and sleeps 10 ms of real time,
     * letting background threads run and post back.
     */
    private static void show(Activity activity, int frames) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        for (int i = 0; i < frames; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
            Thread.sleep(10);
        }
    }

    private String[] saved() {
        // File.list returns null when the folder does not exist yet, which is mapped to an empty
        // array.
        String[] names = mSaveDir.list();
        return names == null ? new String[0] : names;
    }

    @Test
    public void photoIsShownAtThePreviewPlaceAndSaved() throws Exception {
        FUSaveActivity activity = open("capture.jpg", "image/jpeg");
        show(activity, 10);
        View surface = activity.findViewById(R.id.fu_save_gl_view);
        // The 720x960 size traces back to the surface laid out in open.
        assertEquals(720, surface.getLayoutParams().width);
        assertEquals(960, surface.getLayoutParams().height);
        // The play button stays hidden for an image/jpeg capture.
        assertEquals(View.GONE, activity.findViewById(R.id.camera_video_play).getVisibility());
        assertNotNull(((ImageView) activity.findViewById(R.id.bitmap_view)).getDrawable());

        activity.findViewById(R.id.camera_save_download).performClick();
        // Polls one frame at a time, for at most 100 frames, and stops early once the save has
        // finished the screen.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            show(activity, 1);
        }

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.save_photo_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, saved().length);
        // The name must be eight digits, an underscore, six digits and .jpg, the same shape as a
        // yyyyMMdd_HHmmss stamp.
        assertTrue(saved()[0].matches("\\d{8}_\\d{6}\\.jpg"));
    }

    @Test
    public void videoPlayOpensThePlayer() throws Exception {
        FUSaveActivity activity = open("clip.mp4", "video/mp4");
        View play = activity.findViewById(R.id.camera_video_play);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        // For a video/mp4 entity, the play button launches OldVideoPlayActivity.
        assertEquals(OldVideoPlayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editOnAPhotoOpensThePhotoEditorWhoseSaveWritesANewFile() throws Exception {
        FUSaveActivity save = open("capture.jpg", "image/jpeg");
        show(save, 3);
        save.findViewById(R.id.camera_save_edit).performClick();
        show(save, 3);
        Intent intent = shadowOf(save).getNextStartedActivity();
        assertEquals(FUEditActivity.class.getName(), intent.getComponent().getClassName());

        FUEditActivity edit = Robolectric.buildActivity(FUEditActivity.class, intent).setup().get();
        show(edit, 10);
        edit.findViewById(R.id.fu_edit_save).performClick();
        Intent share = null;
        // Polls for up to 100 frames until the editor starts any activity; the next assertion then
        // requires it to be ShareActivity.
        for (int i = 0; i < 100 && share == null; i++) {
            show(edit, 1);
            share = shadowOf(edit).getNextStartedActivity();
        }

        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The save screen itself was never told to save here, so the single file in the folder is
        // the editor's output.
        assertEquals(1, saved().length);
        assertTrue(saved()[0].matches("\\d{8}_\\d{6}\\.jpg"));
    }
}
