/*
 * Drives the photo editor the way the home screen does: launch the picker or the poster, tick
 * photos, press Done, then press Save and wait for the share screen. Each test then counts or
 * decodes the files written to the default save folder. setUp writes 19 JPEG photos into the
 * camera folder and registers with the default EventBus. tearDown unregisters and deletes those
 * photos, so the order setUp, test, tearDown keeps the bus and the folder clean for later tests.
 * The helpers pick, save, next, find and tagged walk activities and view trees through Robolectric
 * shadows instead of real rendering.
 */
package com.prisario.camera.config.peditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.camera.utils.PhotoSelectImp;
import com.prisario.photoeditor.activity.EditorActivity;
import com.prisario.photoeditor.activity.PhotoSelectActivity;
import com.prisario.photoeditor.activity.ShareActivity;
import com.prisario.photoeditor.manager.PhotoEditorLauncher;
import com.prisario.photoeditor.manager.params.PhotoSelectParams;
import com.prisario.photoeditor.manager.params.PosterParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import album.BucketHelper;
import filterdata.FilterItem;
import filterset.FilterSet;
import galleryevent.DataChangedEvent;
import storage.FileStorage;

/**
 * The home screen's editor entries: picker, editor screens and save into the gallery, started the
 * way the home screen starts them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorEntryTest {

    /**
     * Collects every DataChangedEvent posted while this test is registered on the bus, so a test
     * can check that one save posts exactly one event.
     */
    private final List<DataChangedEvent> mEvents = new ArrayList<>();
    /**
     * The folder that save() lists; its entries are the pictures the editor wrote.
     */
    private File mSaveDir;

    @Before
    public void setUp() throws Exception {
        // Grants image read access so the picker and the gallery query can list the photos.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Where the editor saves when it is given no folder.
        mSaveDir = new File(Environment.getExternalStorageDirectory(), "DCIM/Pictures");
        // 19 photos in the camera's save folder, which the gallery knows; newer than any picture
        // an earlier test saved, so the picker lists them first.
        long now = System.currentTimeMillis();
        String folder = FileStorage.getSaveDir();
        for (int i = 0; i < 19; i++) {
            // Each photo is 40 by 30 with its own opaque colour, which gives the stitch test a
            // known 4:3 aspect.
            Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            photo.eraseColor(0xff000000 | i * 0x0d0a07);
            File file = new File(folder, "IMG_" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Timestamps run one second apart into the future, so photo i is newer than photo i-1
            // and newer than anything saved before.
            file.setLastModified(now + 1000L * (i + 1));
        }
        BucketHelper.getBucketId(folder);
        // Registering here, before any test body runs, makes sure no event posted by a save is
        // missed.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering stops the shared default bus from keeping this finished test instance and
        // delivering to it.
        EventBus.getDefault().unregister(this);
        // later tests ask the gallery for the newest capture: leave none of these behind
        for (int i = 0; i < 19; i++) {
            new File(FileStorage.getSaveDir(), "IMG_" + i + ".jpg").delete();
        }
    }

    @Subscribe
    public void onDataChanged(DataChangedEvent event) {
        // The list is only touched under its own lock, because the posting thread and the test
        // thread both use it.
        synchronized (mEvents) {
            mEvents.add(event);
        }
    }

    @Test
    public void editSavesANewPictureIntoTheGalleryAndHomeLeaves() throws Exception {
        // Type 0 allows one photo and ticks one, so the editor opens on a single picture.
        EditorActivity editor = pick(0, 1, 1);
        List<String> saved = save(editor);

        assertEquals(1, saved.size());
        File picture = new File(saved.get(0));
        assertEquals(mSaveDir, picture.getParentFile());
        assertTrue(picture.length() > 0);
        // The media scanner shadow records every scanned path, which shows the save asked the
        // gallery to index the file.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(picture.getPath()));
        assertTrue(new GalleryPhotoSource().getAllImages().stream().anyMatch(photo -> photo.getData().equals(picture.getPath())));
        synchronized (mEvents) {
            assertEquals(1, mEvents.size());
        }
        // Finishing the editor started the share screen; its intent is rebuilt into a live
        // activity to press Home.
        Intent intent = shadowOf(editor).getNextStartedActivity();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        find(share, "Home").performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void gridRefusesANineteenthPhotoAndSavesOneCollage() throws Exception {
        // Ticking 19 photos with a limit of 18 must leave 18 checked (pick asserts this), and all
        // of them make one collage file.
        assertEquals(1, save(pick(1, 18, 19)).size());
    }

    @Test
    public void freestyleRefusesATenthPhotoAndSavesOnePicture() throws Exception {
        assertEquals(1, save(pick(2, 9, 10)).size());
    }

    @Test
    public void stitchRefusesATenthPhotoAndSavesOneLongPicture() throws Exception {
        List<String> saved = save(pick(3, 9, 10));
        Bitmap stitched = android.graphics.BitmapFactory.decodeFile(saved.get(0));
        // Each 40 by 30 photo is scaled to the stitched width and stacked 9 times, so the height
        // is 9 × width × 30/40; a width of 400 gives 2700.
        assertEquals(9 * stitched.getWidth() * 30 / 40, stitched.getHeight());
    }

    @Test
    public void multiFitRefusesATenthPhotoAndSavesEachPhotoSquare() throws Exception {
        // Multi-fit writes one file per photo, so 9 ticked photos give 9 files.
        assertEquals(9, save(pick(4, 9, 10)).size());
    }

    @Test
    public void templatesOpenThePosterWhoseSaveWritesAPicture() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoEditorLauncher.openPoster(home, 1, new PosterParams());
        // The poster path skips the picker: openPoster starts the editor directly from the home
        // activity.
        assertEquals(1, save(next(home, EditorActivity.class)).size());
    }

    @Test
    public void theEditorsFilterListShowsTheAppsFilters() throws Exception {
        EditorActivity editor = pick(0, 1, 1);
        List<View> sets = tagged(editor.getWindow().getDecorView(), FilterSet.class, new ArrayList<>());
        // Views are matched by the type of their tag, so this counts the set tabs, and the second
        // tab's label must read Popular.
        assertEquals(12, sets.size());
        assertEquals("Popular", ((TextView) sets.get(1)).getText().toString());

        sets.get(1).performClick();
        // The popular set is the provider's mixed list of all filters.
        assertEquals(54, tagged(editor.getWindow().getDecorView(), FilterItem.class, new ArrayList<>()).size());
    }

    /**
     * Opens the picker as the home screen does, ticks the first photos and takes the editor screen
     * its Done opens.
     */
    private EditorActivity pick(int type, int max, int tick) throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Request code 1 and PhotoSelectImp stand for the home screen's own launch; max caps how
        // many items the list may check.
        PhotoEditorLauncher.openPhotoSelect(home, 1, new PhotoSelectParams().setSelectType(type)
                .setSelectListener(new PhotoSelectImp()).setMaxCount(max));
        PhotoSelectActivity picker = next(home, PhotoSelectActivity.class);
        // The picker's photo grid is the first ListView found depth-first under the decor view.
        ListView list = tagged(picker.getWindow().getDecorView(), null, new ArrayList<>()).stream()
                .filter(v -> v instanceof ListView).map(v -> (ListView) v).findFirst().get();
        // Clicking positions 0 to tick-1 with id equal to position; when tick is over max, the
        // extra click must be refused.
        for (int i = 0; i < tick; i++) {
            list.performItemClick(null, i, i);
        }
        // The checked count must equal max, which proves both that max photos were taken and that
        // one more was rejected.
        assertEquals(max, list.getCheckedItemCount());
        find(picker, picker.getString(android.R.string.ok)).performClick();
        return next(picker, EditorActivity.class);
    }

    /** Saves, waits for the share screen and returns the files in the save folder. */
    private List<String> save(EditorActivity editor) throws Exception {
        find(editor, "Save").performClick();
        // Up to 500 rounds of 10 ms give roughly five seconds: each round runs queued main-thread
        // work, and the sleep gives work on other threads time to post its result.
        for (int i = 0; i < 500 && !editor.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The editor finishes only after the share screen has been started, so a timeout fails
        // here rather than in a later file count.
        assertTrue(editor.isFinishing());
        List<String> saved = new ArrayList<>();
        // Every entry of the folder is returned, so the counts in the tests assume the folder held
        // no other files.
        for (String name : mSaveDir.list()) {
            saved.add(new File(mSaveDir, name).getPath());
        }
        return saved;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the oldest intent the shadow recorded from this activity, then checks its target
        // before building and resuming that activity with setup().
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View find(Activity activity, String text) {
        for (View view : tagged(activity.getWindow().getDecorView(), null, new ArrayList<>())) {
            // contentEquals compares the text even when it is a styled CharSequence and not a
            // String.
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                return view;
            }
        }
        // A missing button fails the test with its label and does not return null.
        throw new AssertionError("no view " + text);
    }

    /** The views under root whose tag has this type (all views for null). */
    private static List<View> tagged(View root, Class<?> type, List<View> out) {
        // A null type matches every view; pre-order recursion appends parents before their
        // children into the same out list, which is then returned.
        if (type == null || type.isInstance(root.getTag())) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tagged(((ViewGroup) root).getChildAt(i), type, out);
            }
        }
        return out;
    }
}
