/*
 * Runs capture sessions against the camera renderer, with a picture file as the camera's input,
 * and checks photo, video and save results. The renderer's listener passes each rendered frame's
 * texture and transform to mSession, so every test creates its session before starting the camera.
 * Tests then start or save the session and poll the main looper until the listener records ended.
 * Saving copies into the configured folder, hands the file to the media scanner and updates both
 * latest-thumbnail caches, or fails without storage permission.
 */
package taken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Looper;

import com.lb.library.ApplicationHolder;
import com.prisario.gallery.entity.ImageEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import app.camera.helper.AppSettings;
import customcamera.CameraRenderer;
import customcamera.CustomCamera;
import data.MediaDataManager;
import frame.Frame;
import frame.FrameResult;
import frame.RenderContext;
import matrix.MatrixUtil;
import media.CaptureCache;
import render.CameraConfigBuilder;
import render.RenderListener;

/**
 * Capture sessions fed by the camera stand-in the way the camera screen feeds them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TakeSessionTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /**
     * Names of the listener callbacks in arrival order; the save test clears it before each save.
     */
    private final List<String> mEvents = new ArrayList<>();
    private TakeSession mSession;
    private CameraRenderer mRenderer;

    /**
     * Bitmap callbacks are ignored; the other three append their name to mEvents.
     */
    private final TakeStateListener mListener = new TakeStateListener() {
        @Override
        public void onBitmapObtain(Bitmap bitmap) {
        }

        @Override
        public void onTakeStarted(TakeSession session) {
            mEvents.add("started");
        }

        @Override
        public void onTakeProgress(TakeSession session, long progress) {
            mEvents.add("progress");
        }

        @Override
        public void onTakeEnded(TakeSession session) {
            mEvents.add("ended");
        }
    };

    @Before
    public void setUp() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ApplicationHolder.getInstance().init(application);
        // Clears two keys the shared settings may keep from earlier tests.
        AppSettings.getInstance().remove("continuous_shooting");
        AppSettings.getInstance().remove("auto_save");
        useSplitCameraPicture(mFolder);
    }

    /** The camera sees a picture red on the left half and blue on the right. */
    public static void useSplitCameraPicture(TemporaryFolder folder) throws java.io.IOException {
        // 60 by 80 pixels: blue everywhere, then red over the clipped left 30 columns.
        Bitmap input = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(input);
        canvas.drawColor(Color.BLUE);
        canvas.clipRect(0, 0, 30, 80);
        canvas.drawColor(Color.RED);
        File file = folder.newFile("input.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            input.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The camera reads its frames from the file named by this property.
        System.setProperty(CustomCamera.INPUT_PROPERTY, file.getPath());
    }

    @After
    public void tearDown() {
        if (mRenderer != null) {
            // Only tests that started the camera have a renderer to release.
            mRenderer.release();
        }
        System.clearProperty(CustomCamera.INPUT_PROPERTY);
    }

    /**
     * The back camera at 4:3 on a 300x400 surface; each rendered frame goes to the session.
     */
    private void startCamera() {
        GLSurfaceView view = new GLSurfaceView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 300, 400);
        CustomCamera camera = new CustomCamera();
        CameraConfigBuilder builder = new CameraConfigBuilder();
        // The renderer gets its camera from this factory, which hands the config to the camera
        // built above and returns that same object so the test can still call it.
        builder.cameraFactory = config -> {
            camera.setRenderConfig(config);
            return camera;
        };
        mRenderer = new CameraRenderer(view, builder, new RenderListener() {
            private int mWidth, mHeight;

            @Override
            public void onSurfaceCreated() {
            }

            @Override
            public void onSurfaceChanged(int width, int height) {
                mWidth = width;
                mHeight = height;
            }

            @Override
            public void onRenderBefore(Frame frame) {
            }

            @Override
            public void onRenderAfter(FrameResult result, RenderContext context) {
                FrameResult.TrackingResult output = result.getTrackingResult();
                // Maps the frame size onto the surface size stored in onSurfaceChanged; the
                // session gets the identity matrix as its second transform.
                float[] transform = MatrixUtil.computeTransform(mWidth, mHeight, output.getFrameWidth(), output.getFrameHeight());
                mSession.setFrame(output.getTextureId(), transform, MatrixUtil.IDENTITY, mWidth, mHeight);
            }

            @Override
            public void onDrawFrameAfter() {
            }

            @Override
            public void onSurfaceDestroy() {
            }
        });
        camera.open(false);
        camera.setAspectRatio(2);
        mRenderer.startPreview();
        // 100 ms of looper time lets the first frames render before the test goes on.
        idle(100);
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void waitForEnd() throws InterruptedException {
        // idle(0) runs only tasks already due; the sleep gives worker threads real time, and 500
        // rounds cap the wait at about 5 s.
        for (int i = 0; i < 500 && !mEvents.contains("ended"); i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertTrue(mEvents.contains("ended"));
    }

    private void grantStorage(boolean granted) {
        String[] permissions = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permissions);
        }
    }

    @Test
    public void photoIsTheCurrentFrameAtThePreviewSizeTurnedUpright() throws Exception {
        mSession = TakeSession.create(true, mListener);
        startCamera();
        mSession.setBackCamera(true);
        // With preview 600x800 and orientation 90 the result is expected 800 wide and 600 high: a
        // quarter turn swaps width and height.
        mSession.setPreviewSize(600, 800);
        mSession.setOrientation(90);
        mSession.start();
        idle(33);
        waitForEnd();

        assertTrue(mSession.isSuccess());
        // A successful capture still reports that it needs a save.
        assertTrue(mSession.isSaveRequired());
        ImageEntity entity = mSession.getResult();
        assertEquals(800, entity.getWidth());
        assertEquals(600, entity.getHeight());
        assertFalse(entity.isVideo());
        Bitmap picture = BitmapFactory.decodeFile(entity.getPath());
        assertEquals(800, picture.getWidth());
        assertEquals(600, picture.getHeight());
        // Turned a quarter clockwise: the red left half is now on top.
        assertEquals(Color.RED, nearest(picture.getPixel(400, 100)));
        assertEquals(Color.BLUE, nearest(picture.getPixel(400, 500)));
    }

    @Test
    public void recordingReportsStartedProgressEndedWithAFile() throws Exception {
        mSession = TakeSession.create(false, mListener);
        startCamera();
        mSession.setPreviewSize(300, 400);
        mSession.start();
        // Thirty rounds of 33 ms looper time and a 5 ms sleep feed about a second of frames.
        for (int i = 0; i < 30; i++) {
            idle(33);
            Thread.sleep(5);
        }
        // Cancel ends the recording; the test still expects success and a file.
        mSession.cancel();
        waitForEnd();

        // Started comes first and progress right after, with ended last.
        assertEquals("started", mEvents.get(0));
        assertEquals("progress", mEvents.get(1));
        assertEquals("ended", mEvents.get(mEvents.size() - 1));
        assertTrue(mSession.isSuccess());
        ImageEntity entity = mSession.getResult();
        assertTrue(entity.isVideo());
        assertTrue(new File(entity.getPath()).length() > 0);
    }

    @Test
    public void saveCopiesIntoTheSaveFolderAndRegistersIt() throws Exception {
        grantStorage(true);
        File picture = mFolder.newFile("capture.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageEntity capture = new ImageEntity();
        capture.setPath(picture.getPath());
        capture.setMimeType("image/jpeg");
        capture.setSize(40, 30);
        mSession = TakeSession.create(capture, mListener);

        // One session is saved twice, with a different save path each time, so each save must use
        // the path set just before it.
        for (String folder : new String[]{"first", "second"}) {
            File dir = new File(mFolder.getRoot(), folder);
            AppSettings.getInstance().setSavePath(dir.getPath());
            // Cleared so waitForEnd waits for this save's own ended.
            mEvents.clear();
            mSession.save();
            waitForEnd();

            assertTrue(mSession.isSuccess());
            File saved = new File(mSession.getPath());
            assertEquals(dir, saved.getParentFile());
            // Eight digits, underscore, six digits, an optional underscore and number, then .jpg.
            assertTrue(saved.getName().matches("\\d{8}_\\d{6}(_\\d+)?\\.jpg"));
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
            assertEquals(saved.getPath(), CaptureCache.getInstance().getLatestThumbnail());
            assertEquals(saved.getPath(), MediaDataManager.getInstance().getLatestThumbnail());
        }
    }

    @Test
    public void saveIsRefusedWithoutStoragePermission() throws Exception {
        grantStorage(false);
        File dir = new File(mFolder.getRoot(), "refused");
        AppSettings.getInstance().setSavePath(dir.getPath());
        ImageEntity capture = new ImageEntity();
        // An empty file is enough, since the save is expected to stop on the missing permission.
        capture.setPath(mFolder.newFile("capture.jpg").getPath());
        mSession = TakeSession.create(capture, mListener);

        mSession.save();
        waitForEnd();

        assertFalse(mSession.isSuccess());
        String[] files = dir.list();
        // list() returns null when the folder was never created, so null and empty both mean
        // nothing was saved.
        assertTrue(files == null || files.length == 0);
    }

    /**
     * The pure colour closest to a JPEG pixel.
     */
    private static int nearest(int color) {
        // Each channel above 128 becomes 255 and the rest 0, so a JPEG pixel of (250, 6, 3) maps
        // back to Color.RED.
        return Color.rgb(Color.red(color) > 128 ? 255 : 0, Color.green(color) > 128 ? 255 : 0, Color.blue(color) > 128 ? 255 : 0);
    }
}
