/*
 * Saves a small JPEG through a capture session with a simulated GPS fix. Only the record-location
 * key differs between the two tests, and it decides whether the file gets GPS EXIF tags and the
 * saved entity gets coordinates. The setup fixes the save folder and turns the location stamp on.
 * It also feeds the location manager and registers a resumed activity with the camera info manager
 * before any save.
 */
package taken;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import com.lb.library.ApplicationHolder;
import com.prisario.gallery.entity.ImageEntity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.camera.helper.AppSettings;
import camerainfo.CameraInfoManager;

/**
 * The settings' record-location switch: a photo saved from the camera carries the camera screen's
 * location in its EXIF, and the saved entity reads it back.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordLocationTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private Activity mCamera;

    @Before
    public void setUp() {
        Application application = RuntimeEnvironment.getApplication();
        // The app-wide holder gets the test application before settings or sessions are used.
        ApplicationHolder.getInstance().init(application);
        // Storage, media and location permissions are granted so neither the save nor the location
        // lookup is refused.
        shadowOf(application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppSettings.getInstance().setSavePath(new File(mFolder.getRoot(), "saved").getPath());
        // The stamp key is on in both tests, so the photo key alone separates them.
        AppSettings.getInstance().putBoolean("location_stamp", true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.8584);
        location.setLongitude(-2.2945);
        // Robolectric's location manager reports this fix as the latest GPS location.
        shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // The camera screen on resume.
        mCamera = Robolectric.buildActivity(Activity.class).create().resume().get();
        CameraInfoManager.getInstance().register(mCamera, false);
    }

    @After
    public void tearDown() {
        // Unregisters the activity and removes both keys from the shared settings so later tests
        // start without them.
        CameraInfoManager.getInstance().unregister(mCamera);
        AppSettings.getInstance().remove("location_photo");
        AppSettings.getInstance().remove("location_stamp");
    }

    private ImageEntity savePhoto() throws Exception {
        File picture = mFolder.newFile("capture.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageEntity capture = new ImageEntity();
        capture.setPath(picture.getPath());
        capture.setMimeType("image/jpeg");
        capture.setSize(40, 30);
        // Built from an existing capture with no listener, so completion is polled instead of
        // reported.
        TakeSession session = TakeSession.create(capture, null);
        session.save();
        // Up to 500 rounds of a 10 ms sleep and a main looper idle let the save finish on its
        // worker thread and post back.
        for (int i = 0; i < 500 && session.isSaveRequired(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(session.isSuccess());
        return session.getResult();
    }

    @Test
    public void photoSavedWithRecordLocationOnHasGpsExif() throws Exception {
        AppSettings.getInstance().putBoolean("location_photo", true);

        ImageEntity saved = savePhoto();

        double[] latLong = new ExifInterface(saved.getPath()).getLatLong();
        // ExifInterface returns latitude then longitude; 1e-4 degrees allows for rounding in the
        // stored rationals.
        assertArrayEquals(new double[]{48.8584, -2.2945}, latLong, 1e-4);
        assertEquals(48.8584, saved.getLatitude(), 1e-4);
        assertEquals(-2.2945, saved.getLongitude(), 1e-4);
    }

    @Test
    public void photoSavedWithRecordLocationOffHasNoGpsExif() throws Exception {
        AppSettings.getInstance().putBoolean("location_photo", false);

        ImageEntity saved = savePhoto();

        assertNull(new ExifInterface(saved.getPath()).getLatLong());
        // With nothing recorded, the entity's latitude stays 0.
        assertEquals(0.0, saved.getLatitude(), 0.0);
    }
}
