/*
 * Exercises two screens opened from the camera: the list for removing downloaded stickers and the
 * photo picker that returns a background path. Each test starts a bare Activity as caller, lets
 * the screen's static open() start it, reads that intent back from the shadow and builds the
 * screen with it, so the screen gets the same extras a real caller would pass. layout() then
 * measures and lays the screen out again and again until the list has a holder at position 0,
 * since rows exist only after layout and their data arrive from worker threads.
 */
package com.prisario.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.model.download.StickerDownloader;
import com.prisario.face.entity.StickerItem;
import com.prisario.gallery.entity.ImageEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cam.sweet.selfie.effect.camera.R;
import data.MediaDataManager;
import event.SelectionEvent;

/** The sticker panel's "My" remove screen and "Custom" background picker. */
@RunWith(RobolectricTestRunner.class)
public class StickerPickerScreensTest {
    /**
     * Holds the photo for the background picker test; removed with the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * SelectionEvents received while this test object is registered on the default EventBus.
     */
    private final List<SelectionEvent> events = new ArrayList<>();

    @Subscribe
    public void onSelection(SelectionEvent event) {
        events.add(event);
    }

    /** Lays the screen out until its list shows a first entry (lists load on worker threads). */
    private static RecyclerView layout(Activity activity, int listId) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        RecyclerView list = activity.findViewById(listId);
        // At most 500 rounds of 10 ms; the list is returned either way, so a caller fails on a
        // null holder if the first row never appears.
        for (int i = 0; i < 500 && list.findViewHolderForAdapterPosition(0) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Exact 1080×1920 specs give the RecyclerView a size, without which it creates no
            // holders.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Thread.sleep(10);
        }
        return list;
    }

    private static StickerItem downloaded(String name) throws Exception {
        StickerItem item = new StickerItem();
        // getLocalPath places the bundle from these two values; an empty file there is enough,
        // since the test only checks afterwards whether the file still exists.
        item.setFileName(name + ".bundle");
        item.setDownloadUrl("sticker/" + name + ".bundle");
        File file = new File(StickerDownloader.getLocalPath(item));
        // The parent folder is created first, since FileOutputStream throws FileNotFoundException
        // when it is missing.
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        return item;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void onlyTheMarkedStickersAreDeletedAndThePanelsReload() throws Exception {
        StickerItem kept = downloaded("kept");
        StickerItem removed = downloaded("removed");
        Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
        // open() starts the screen from the caller; the intent it started is then used to build
        // the screen for real.
        FURemoveStickerActivity.open(camera, Arrays.asList(kept, removed));
        Intent intent = shadowOf(camera).getNextStartedActivity();
        FURemoveStickerActivity screen = Robolectric.buildActivity(FURemoveStickerActivity.class, intent).setup().get();
        // Registered only around the clicks and unregistered in finally, so a failing step never
        // leaves this test object on the shared bus.
        EventBus.getDefault().register(this);
        try {
            RecyclerView list = layout(screen, R.id.remove_sticker_recycler);
            View delete = screen.findViewById(R.id.remove_sticker_delete);
            // Delete starts disabled while no entry is marked.
            assertFalse(delete.isEnabled());
            // Marks only position 1, the sticker named removed; kept, at position 0, stays
            // unmarked.
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            delete.performClick();
            // Nothing is deleted until the confirm button in the dialog opened by the delete tap
            // is pressed.
            find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.confirm)).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(new File(StickerDownloader.getLocalPath(kept)).exists());
        assertFalse(new File(StickerDownloader.getLocalPath(removed)).exists());
        // The first event received must report a change; the screen must then be finishing.
        assertTrue(events.get(0).isChanged());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aTappedPhotoGoesBackToTheCameraAsTheBackgroundPath() throws Exception {
        // Storage permissions are granted up front, before the picker is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.STORAGE_PERMISSIONS.toArray(new String[0]));
        File photo = folder.newFile("beach.jpg");
        ImageEntity entity = new ImageEntity();
        entity.setPath(photo.getPath());
        entity.setMimeType("image/jpeg");
        // Adds one image entry for the photo to the shared media store that the grid is filled
        // from.
        MediaDataManager.getInstance().insertImages(Collections.singletonList(entity), false, false);
        Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
        VideoSelectActivity.open(camera, 0);
        ShadowActivity.IntentForResult started = shadowOf(camera).getNextStartedActivityForResult();
        // The picker must be started for a result with request code 49.
        assertEquals(49, started.requestCode);

        VideoSelectActivity screen = Robolectric.buildActivity(VideoSelectActivity.class, started.intent).setup().get();
        RecyclerView grid = layout(screen, R.id.video_select_recycler);
        // Tapping the first tile ends the screen at once with RESULT_OK.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The expected path is the store's first image, the one shown in the grid's first tile.
        String first = MediaDataManager.getInstance().getAllImages().get(0).getPath();
        assertEquals(first, shadowOf(screen).getResultIntent().getStringExtra("select_path"));
        photo.delete();
    }
}
