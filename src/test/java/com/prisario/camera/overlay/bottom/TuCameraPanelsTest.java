/*
 * Opens the older camera activity under Robolectric, reads its bottom controller by reflection,
 * and drives the beauty, makeup, filter and sticker panels with real clicks and touch events. Each
 * test opens the screen with a start mode and takes the overlay on top of the controller's stack.
 * It taps views found in that overlay's root view and checks the shared camera settings
 * afterwards. Each click is followed by a fixed amount of main-looper time, and work on worker
 * threads is awaited by polling.
 */
package com.prisario.camera.overlay.bottom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.prisario.camera.activity.ActivityTuCamera;
import com.prisario.camera.model.CameraSettings;
import com.prisario.camera.model.download.StickerDownloader;
import com.prisario.camera.model.ui.seekbar.BeautySeekBar;
import com.prisario.camera.overlay.adapter.BeautyAdapter;
import com.prisario.face.entity.BeautyItem;
import com.prisario.face.entity.StickerItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Stack;
import java.util.function.BooleanSupplier;

import app.download.DownloadManager;
import app.model.StickerGroup;
import cam.sweet.selfie.effect.camera.R;
import localserver.LocalFileServer;

/** The older camera's beauty, makeup, filter and sticker panels, driven by taps on the opened screen. */
@RunWith(RobolectricTestRunner.class)
public class TuCameraPanelsTest {
    /**
     * Holds the files the local server hands out in the sticker test; JUnit deletes it after each
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set only by open; stays null when a test never opens the screen, which tearDown checks.
     */
    private ActivityController<ActivityTuCamera> mController;
    private CameraBottomController mBottom;
    /**
     * A single shared instance, so anything a test sets here is seen by every later test in the
     * run.
     */
    private final CameraSettings mSettings = CameraSettings.getInstance();

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        if (mController != null) {
            // Takes the activity down through pause, stop and destroy, the reverse of what setup
            // brought it through.
            mController.pause().stop().destroy();
        }
        // The settings are one instance for the whole run: put back what the tests changed.
        for (int type = 0; type < 4; type++) {
            // Types 0 to 3 cover every list the tests touch: 0 and 1 on the beauty panel, 2 and 3
            // on the filter panel.
            mSettings.resetBeauty(type);
        }
        mSettings.setCurrentBeauty("");
        mSettings.resetCosmetics();
        mSettings.setLipstickState(2);
        mSettings.setEyebrowState(0);
        mSettings.clearSticker();
    }

    /**
     * Passes the start mode as an intent extra, runs setup, then gives the main looper 500 ms so
     * start-up work posted with a delay runs before the controller is read.
     */
    private void open(int startFor) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityTuCamera.class)
                .putExtra(ActivityTuCamera.KEY_START_FOR, startFor);
        mController = Robolectric.buildActivity(ActivityTuCamera.class, intent).setup();
        idle(500);
        mBottom = (CameraBottomController) field(mController.get(), "mCameraBottomController");
    }

    /**
     * Searches the object's class, then each superclass in turn; the first class declaring the
     * name wins. Fails the test with the field name when no class in the chain declares it.
     */
    private static Object field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                // setAccessible ran just before, so an access failure here fails the test.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError(name);
    }

    private BaseBottomOverlay top() {
        // The overlay opened last is on top; peek throws EmptyStackException when no overlay is
        // open.
        return ((Stack<BaseBottomOverlay>) field(mBottom, "mStack")).peek();
    }

    private <T extends View> T view(int id) {
        // Ids are looked up only in the top overlay's view tree, not in other overlays or the
        // activity.
        return top().mRootView.findViewById(id);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until done holds: lists load and files download on worker threads. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round gives posted work 20 ms of looper time and worker threads 5 ms of real time;
        // 1000 rounds cap the wait.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idle(20);
            Thread.sleep(5);
        }
        // Checked once more so a timeout fails the test instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    private void tap(int id) {
        view(id).performClick();
        idle(400);
    }

    private static void tapItem(RecyclerView list, int position) {
        // Only bound rows have a view holder, so the position must already be laid out, or this
        // throws NullPointerException.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(100);
    }

    private void tapTab(int index) {
        ((ViewGroup) view(R.id.beauty_select_group)).getChildAt(index).performClick();
        idle(100);
    }

    /** Drags the strength bar to its right end. */
    private void dragToEnd() {
        BeautySeekBar bar = view(R.id.fu_seek_bar);
        assertTrue(bar.isShown());
        long now = SystemClock.uptimeMillis();
        // Down and up at one point just inside the right edge: on a bar 500 px wide x is 499,
        // which the tests expect to give a value of 1.0.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() - 1, 10, 0));
    }

    /**
     * Depth-first search for the first TextView whose text equals the string; returns null when
     * none matches.
     */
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
    public void beautyBarSetsTheSkinValueRecoverPutsItBackReshapeSwitchesAndBackCloses() {
        // With START_FOR_NONE no panel is open, so the test taps the beauty button; the top
        // overlay type then reads 1.
        open(ActivityTuCamera.START_FOR_NONE);
        tap(R.id.camera_beauty);
        assertEquals(1, mBottom.getTopOverlayType());
        BeautyItem skin = mSettings.getBeautyItems(0).get(0);
        RecyclerView list = view(R.id.beauty_recycler);
        tapItem(list, 0);
        dragToEnd();
        assertEquals(1.0f, skin.getValue(), 0.001f);
        // Rules out a default of 1.0, which would let the drag check pass even if the drag changed
        // nothing.
        assertNotEquals(skin.getDefaultValue(), skin.getValue(), 0.001f);

        tap(R.id.beauty_recover);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String confirm = mController.get().getString(R.string.confirm);
        // Recover asks for confirmation in a dialog; its confirm button is found by its text.
        find(dialog.getWindow().getDecorView(), confirm).performClick();
        assertEquals(skin.getDefaultValue(), skin.getValue(), 0.001f);

        tapTab(1);
        // The tab hands list 1 itself to the adapter, not a copy, which assertSame checks.
        assertSame(mSettings.getBeautyItems(1), ((BeautyAdapter) list.getAdapter()).getItems());

        // Back closes the panel: the overlay type returns to 0 and the beauty button shows again.
        mController.get().onBackPressed();
        assertEquals(0, mBottom.getTopOverlayType());
        assertTrue(view(R.id.camera_beauty).isShown());
    }

    @Test
    public void makeupGroupsLoadALipstickIsPickedItsStateCyclesAndBackReturnsToTheGroups() throws Exception {
        // START_FOR_MAKEUP opens the screen with the overlay of type 1 already on top, with no tap
        // needed.
        open(ActivityTuCamera.START_FOR_MAKEUP);
        assertEquals(1, mBottom.getTopOverlayType());
        BaseBottomOverlay beauty = top();
        // The makeup groups load off the main thread; the field stays null until they arrive.
        waitFor(() -> field(beauty, "cosmeticGroupList") != null);
        List<StickerGroup> groups = (List<StickerGroup>) field(beauty, "cosmeticGroupList");
        // Fails if the group list changes size or no longer starts with Lipstick.
        assertEquals(8, groups.size());
        StickerGroup lipsticks = groups.get(0);
        assertEquals("Lipstick", lipsticks.getName());

        // The page lists the makeup groups, Lipstick first.
        tapItem(view(R.id.beauty_recycler), 0);
        assertEquals(View.VISIBLE, view(R.id.makeup_item_layout).getVisibility());
        RecyclerView items = view(R.id.makeup_item_recycler);
        // Extra looper time so the item list binds before its count and rows are read.
        idle(100);
        assertEquals(lipsticks.getStickers().size(), items.getAdapter().getItemCount());
        StickerItem pearl = lipsticks.getStickers().get(3);
        tapItem(items, 3);
        // The tapped row's own item object is stored as the Lipstick cosmetic.
        assertSame(pearl, mSettings.getCosmetic("Lipstick"));

        // The test expects 0 after the first tap and 1 after the second, with the picked lipstick
        // kept.
        tap(R.id.makeup_state);
        assertEquals(0, mSettings.getLipstickState());
        tap(R.id.makeup_state);
        assertEquals(1, mSettings.getLipstickState());
        assertSame(pearl, mSettings.getCosmetic("Lipstick"));

        // Back inside the item layout hides it and shows the groups again while the panel stays
        // open.
        tap(R.id.makeup_back);
        assertEquals(View.GONE, view(R.id.makeup_item_layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.beauty_group_layout).getVisibility());
    }

    @Test
    public void aFilterIsPickedOnEitherPageExclusivelyAndTheBarSetsItsStrength() {
        open(ActivityTuCamera.START_FOR_NONE);
        tap(R.id.camera_filter);
        assertEquals(3, mBottom.getTopOverlayType());
        RecyclerView list = view(R.id.beauty_recycler);
        BeautyAdapter adapter = (BeautyAdapter) list.getAdapter();
        BeautyItem filter = mSettings.getBeautyItems(3).get(2);
        tapItem(list, 2);
        // The pick becomes the one current item in the settings, the one the strength bar then
        // sets.
        assertSame(filter, mSettings.getCurrentBeauty());
        dragToEnd();
        assertEquals(1.0f, filter.getValue(), 0.001f);

        // The other page's pick takes over; the first page forgets its own.
        tapTab(1);
        // Tab 1 gives the same adapter list 2, so the list and adapter read earlier stay valid.
        assertSame(mSettings.getBeautyItems(2), adapter.getItems());
        BeautyItem beautyFilter = mSettings.getBeautyItems(2).get(0);
        tapItem(list, 0);
        assertSame(beautyFilter, mSettings.getCurrentBeauty());
        tapTab(0);
        // A pick on one page clears the selection on the other.
        assertNull(adapter.getSelectedItem());

        // Picking the current one again takes it off: back to "origin".
        tapTab(1);
        tapItem(list, 0);
        // Tapping the current item again makes the first entry of list 3 current.
        assertSame(mSettings.getBeautyItems(3).get(0), mSettings.getCurrentBeauty());
    }

    @Test
    public void aStickerIsDownloadedFromTheServerThenChosenAndNoneTakesItOff() throws Exception {
        File bundle = new File(folder.getRoot(), "sticker/hot_cat_ears.bundle");
        bundle.getParentFile().mkdirs();
        Files.write(bundle.toPath(), new byte[2048]);
        LocalFileServer server = new LocalFileServer(folder.getRoot());
        server.start();
        // Downloads read their base address from this property, so they go to the local server.
        System.setProperty(DownloadManager.BASE_URL_PROPERTY, server.getBaseUrl());
        try {
            open(ActivityTuCamera.START_FOR_NONE);
            tap(R.id.camera_sticker);
            assertEquals(2, mBottom.getTopOverlayType());
            TabLayout tabs = view(R.id.effect_tab_layout);
            ViewPager2 pager = view(R.id.effect_view_pager);
            // Tabs appear once the groups load off the main thread, after which the pager moves to
            // page 1.
            waitFor(() -> tabs.getTabCount() > 1 && pager.getCurrentItem() == 1);
            idle(100);
            // Tab 0 is "My", then the groups of the list in assets; the panel opens on "Hot".
            assertEquals("Hot", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
            // ViewPager2 keeps its pages in an inner RecyclerView, its first child; the holder at
            // position 1 is the Hot page, and its own list shows the stickers.
            RecyclerView hot = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(1)
                    .itemView.findViewById(R.id.effect_item_recycler);
            StickerItem cat = ((List<StickerGroup>) field(pager.getAdapter(), "mGroups")).get(1).getStickers().get(0);
            // State 0 before any tap; after the first tap the test waits for state 3.
            assertEquals(0, StickerDownloader.getState(cat));

            // The first tap on a sticker not yet downloaded starts the download but leaves the
            // chosen sticker as none.
            tapItem(hot, 0);
            waitFor(() -> StickerDownloader.getState(cat) == 3);
            assertTrue(mSettings.getSticker().isNone());
            // Once downloaded, a second tap picks the sticker and enables the none button.
            tapItem(hot, 0);
            assertSame(cat, mSettings.getSticker());
            assertTrue(view(R.id.effect_none).isEnabled());

            tap(R.id.effect_none);
            assertTrue(mSettings.getSticker().isNone());
        } finally {
            // Stops the server and clears the property even when an assertion above fails.
            server.stop();
            System.clearProperty(DownloadManager.BASE_URL_PROPERTY);
        }
    }
}
