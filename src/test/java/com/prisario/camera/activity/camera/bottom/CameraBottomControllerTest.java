/*
 * Tests the camera's bottom controller outside the camera, in Host, a BaseActivity that only sets
 * the theme and an empty FrameLayout as content. setUp builds the controller on that container and
 * calls onActivityCreated; tearDown calls onActivityDestroyed, pairing the two for every test.
 * Panels are opened through the controller and fetched by overlay type with findOverlay; layout()
 * idles and lays the container out at 1080×1920 so lists bind rows, and waitFor repeats it while
 * loads and downloads run on worker threads. Download tests serve the test folder over
 * LocalFileServer, then stop it and clear the URL property in finally.
 */
package com.prisario.camera.activity.camera.bottom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.prisario.camera.activity.ActivityBillingPurchase;
import com.prisario.camera.activity.ActivityFuCamera;
import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.activity.camera.adapter.WatermarkPagerAdapter;
import com.prisario.camera.activity.camera.overlay.WatermarkBottomOverlay;
import com.prisario.camera.model.download.DownloadProgressView;
import com.prisario.camera.model.ui.seekbar.BeautySeekBar;
import com.prisario.camera.watermarks.Watermark;
import com.prisario.face.entity.BeautyItem;
import com.prisario.gallery.entity.ImageEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.beauty.FuDataHelper;
import app.beauty.MakeupPresets;
import app.download.DownloadManager;
import cam.sweet.selfie.effect.camera.R;
import filter.FilterItem;
import face.sticker.control.AvatarSet;
import face.sticker.control.StickerController;
import filtercontrol.FilterController;
import g7.DownloadHelper;
import localserver.LocalFileServer;
import makeup.MakeupItem;
import makeup.model.MakeupModuleItem;
import makeup.model.MakeupSecondItem;
import render.RenderLoop;
import taken.TakeSession;

/** The bottom panels in a plain host screen: the main bar, the filter, beauty and watermark panels. */
@RunWith(RobolectricTestRunner.class)
public class CameraBottomControllerTest {
    /**
     * Root of the served files and of the watermark zip; deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Host host;
    private CameraBottomController controller;

    /**
     * Public and static so it can be built from its class like any activity.
     */
    public static class Host extends BaseActivity {
        FrameLayout container;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate, so views inflated afterwards resolve the
            // app's attributes.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.watermark_pager;
        }

        @Override
        protected void bindView(View view, Bundle savedInstanceState) {
            // The empty FrameLayout is the whole content; the controller adds its panels into it.
            container = new FrameLayout(this);
            setContentView(container);
        }
    }

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Host.class).setup().get();
        // Built on the host's container, so every panel view the tests look up lives under it.
        controller = new CameraBottomController(host, host.container, 0, null);
        controller.onActivityCreated();
    }

    @After
    public void tearDown() {
        controller.onActivityDestroyed();
    }

    private void layout() {
        // Three rounds of idle, measure and layout, each letting posted work run and letting lists
        // create holders for data bound in the round before.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            host.container.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            host.container.layout(0, 0, 1080, 1920);
        }
    }

    /** Back as the host forwards it, once the shown panel has finished sliding in. */
    private void back() {
        // onBackPressed returns true when it closed a panel; with only the main bar showing it
        // returns false, as the first test checks at its end.
        controller.findOverlay(controller.getTopOverlayType()).mRootView.clearAnimation();
        assertTrue(controller.onBackPressed());
    }

    /** Lays the panels out until done holds: lists load and files download on worker threads. */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 3000 rounds of three layouts plus a 10 ms sleep, so at least 30 seconds pass
        // before the assert fails.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            layout();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Serves the named files (empty bundles) from the test folder as the download base URL. */
    private LocalFileServer serve(String... paths) throws Exception {
        for (String path : paths) {
            File file = new File(folder.getRoot(), path);
            file.getParentFile().mkdirs();
            // Each served file is 2048 zero bytes.
            Files.write(file.toPath(), new byte[2048]);
        }
        LocalFileServer server = new LocalFileServer(folder.getRoot());
        server.start();
        // The property is global to the JVM, so every test that sets it clears it again in
        // finally.
        System.setProperty(DownloadManager.BASE_URL_PROPERTY, server.getBaseUrl());
        return server;
    }

    private static void dragToEnd(BeautySeekBar bar) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the bar's last pixel, 10 pixels from the top; the tests then expect full
        // strength, 1.0.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() - 1, 10, 0));
    }

    private void confirmRecover(View button) {
        // A second passes on the clock before the button tap; the confirm button of the dialog it
        // opens is then tapped.
        SystemClock.sleep(1000);
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), host.getString(R.string.confirm)).performClick();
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
    public void mainBarButtonsOpenTheirPanelsAndBackReturnsToTheBar() {
        // Pairs of main-bar button and the overlay type it must put on top; after back, type 0,
        // the main bar, is on top again.
        int[][] buttons = {{R.id.camera_beauty, 1}, {R.id.camera_filter, 3}, {R.id.camera_sticker, 2}, {R.id.camera_look, 11}};
        for (int[] button : buttons) {
            controller.getMainOverlay().mRootView.findViewById(button[0]).performClick();
            assertEquals(button[1], controller.getTopOverlayType());
            back();
            assertEquals(0, controller.getTopOverlayType());
        }
        // With only the main bar showing, back is not taken by the controller.
        assertFalse(controller.onBackPressed());
    }

    @Test
    public void tappingAFilterChoosesItForTheSessionAndTappingItAgainTakesItBack() {
        // The selection is read back from this session rather than from the panel's views.
        FilterController session = FuDataHelper.getInstance().getFilterController(0);
        controller.showFilterOverlay(false);
        layout();
        RecyclerView list = ((FilterBottomOverlay) controller.findOverlay(3)).filterRecyclerView;
        // Position 2 of the list and index 2 of the session's filters must be the same item.
        FilterItem filter = (FilterItem) session.getFilters(0).get(2);

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertSame(filter, session.getSelectedFilter());
        // Laid out again so the chosen row is rebound before it is tapped a second time.
        layout();
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // A second tap on the chosen filter leaves the session on its default filter.
        assertSame(session.getDefaultFilter(), session.getSelectedFilter());
    }

    @Test
    public void aBeautyItemTakesTheStrengthBarAndRecoverPutsItBack() {
        BeautyItem item = (BeautyItem) FuDataHelper.getInstance().getBeautyDataStore(0).getBeautyItems(0).get(0);
        // The beauty panel opens as overlay type 1, fetched on the next line.
        controller.showBeautyOverlay(false, 10);
        View panel = controller.findOverlay(1).mRootView;
        layout();
        ((RecyclerView) panel.findViewById(R.id.beauty_recycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        layout();

        BeautySeekBar bar = panel.findViewById(R.id.fu_seek_bar);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() - 1, 10, 0));
        // Dragging to the last pixel sets the first beauty item to 1.0, checked within 0.001.
        assertEquals(1.0f, item.getValue(), 0.001f);

        // SystemClock.sleep moves the Robolectric clock on a second before the recover tap.
        SystemClock.sleep(1000);
        panel.findViewById(R.id.beauty_recover).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), host.getString(R.string.confirm)).performClick();
        // Confirmed recover puts the item back on its default value.
        assertEquals(item.getDefaultValue(), item.getValue(), 0.001f);
    }

    @Test
    public void aWatermarkIsDownloadedUnzippedIntoItsFolderAndChosen() throws Exception {
        // Served as watermark/travel_01.zip from the folder root; its one entry, mark.png, is a
        // 4×4 PNG.
        File zip = new File(folder.newFolder("watermark"), "travel_01.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("mark.png"));
            // compress writes into the entry opened above; closing the zip in try-with-resources
            // writes its central directory before the server starts.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalFileServer server = new LocalFileServer(folder.getRoot());
        server.start();
        System.setProperty(DownloadManager.BASE_URL_PROPERTY, server.getBaseUrl());
        try {
            controller.showWatermarkOverlay(false);
            WatermarkBottomOverlay overlay = (WatermarkBottomOverlay) controller.findOverlay(10);
            ViewPager2 pager = overlay.getWatermarkViewPager();
            WatermarkPagerAdapter pages = (WatermarkPagerAdapter) pager.getAdapter();
            // The pager stays empty until its pages load on a worker thread.
            waitFor(() -> pages.getItemCount() > 0);
            layout();
            // ViewPager2 holds its pages in an inner RecyclerView at child 0; the first page view
            // is itself a RecyclerView of tiles.
            RecyclerView page = (RecyclerView) ((RecyclerView) pager.getChildAt(0)).getChildAt(0);
            View tile = page.findViewHolderForAdapterPosition(0).itemView;
            tile.performClick();

            waitFor(() -> pages.getCurrentWatermark() != null);
            // The tapped tile itself followed the download to its end.
            assertEquals(3, ((DownloadProgressView) tile.findViewById(R.id.watermark_progress)).getState());
            Watermark watermark = pages.getCurrentWatermark();
            // The key matches the zip's name without its extension.
            assertEquals("travel_01", watermark.getKey());
            assertTrue(watermark.isAvailable());
            // The unzipped PNG must exist under the folder marktravel01 in the download directory.
            assertTrue(new File(DownloadHelper.getDirectory() + "/marktravel01/mark.png").exists());
            // -1 would mean no tile is marked selected.
            assertNotEquals(-1, pages.getSelectedPosition());
        } finally {
            server.stop();
            System.clearProperty(DownloadManager.BASE_URL_PROPERTY);
        }
    }

    @Test
    public void aStickerIsDownloadedThenChosenAVipOneShowsTheBannerAndNoneClearsIt() throws Exception {
        // Serves the two bundles; the waits below look for stickers named cat_ears and glasses.
        LocalFileServer server = serve("sticker/hot_cat_ears.bundle", "sticker/hot_glasses.bundle");
        try {
            StickerController session = FuDataHelper.getInstance().getBeautyParams(0);
            controller.getMainOverlay().mRootView.findViewById(R.id.camera_sticker).performClick();
            View panel = controller.findOverlay(2).mRootView;
            TabLayout tabs = panel.findViewById(R.id.effect_tab_layout);
            ViewPager2 pager = panel.findViewById(R.id.effect_view_pager);
            // The tabs come from a list loaded off the main thread; waitFor lays out until more
            // than the first tab exists.
            waitFor(() -> tabs.getTabCount() > 1);
            // Tab 0 is "My", then the groups of the list in assets.
            assertEquals("Hot", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
            tabs.getTabAt(1).select();
            layout();
            assertEquals(1, pager.getCurrentItem());
            // The outer pager's RecyclerView holds one page per tab; page 1 holds the Hot group,
            // whose tiles sit in effect_item_recycler.
            RecyclerView hot = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(1)
                    .itemView.findViewById(R.id.effect_item_recycler);

            View cat = hot.findViewHolderForAdapterPosition(0).itemView;
            DownloadProgressView progress = cat.findViewById(R.id.effect_progress);
            // The progress view must read state 0 before the tap and 3 once cat_ears is the
            // session's sticker.
            assertEquals(0, progress.getState());
            cat.performClick();
            waitFor(() -> "cat_ears".equals(session.getCurrentSticker().getName()));
            assertEquals(3, progress.getState());
            View banner = panel.findViewById(R.id.vip_banner_layout);
            assertEquals(View.GONE, banner.getVisibility());

            // Position 2 is the sticker named glasses, which must show the VIP banner that
            // cat_ears did not.
            hot.findViewHolderForAdapterPosition(2).itemView.performClick();
            waitFor(() -> "glasses".equals(session.getCurrentSticker().getName()));
            assertEquals(View.VISIBLE, banner.getVisibility());
            banner.performClick();
            // The banner tap starts the purchase screen from the host.
            Intent paywall = shadowOf(host).getNextStartedActivity();
            assertEquals(ActivityBillingPurchase.class.getName(), paywall.getComponent().getClassName());

            panel.findViewById(R.id.effect_none).performClick();
            // effect_none leaves a none sticker in the session and hides the banner again.
            assertTrue(session.getCurrentSticker().isNone());
            assertEquals(View.GONE, banner.getVisibility());
        } finally {
            server.stop();
            System.clearProperty(DownloadManager.BASE_URL_PROPERTY);
        }
    }

    @Test
    public void aBundleLookIsDownloadedThenChosenTheBarSetsItsStrengthAndRecoverTakesItOff() throws Exception {
        LocalFileServer server = serve("cosmetic/guofeng.bundle");
        try {
            AvatarSet looks = FuDataHelper.getInstance().getAvatarData(0);
            List items = looks.getItems();
            int position = 0;
            // Scans the look list for the MakeupModuleItem named guofeng; the list must contain
            // it, otherwise get() throws IndexOutOfBoundsException once position passes the end.
            while (!(items.get(position) instanceof MakeupModuleItem)
                    || !"guofeng".equals(((MakeupModuleItem) items.get(position)).getName())) {
                position++;
            }
            MakeupModuleItem look = (MakeupModuleItem) items.get(position);
            controller.showLookOverlay(false);
            View panel = controller.findOverlay(11).mRootView;
            RecyclerView styles = panel.findViewById(R.id.style_recycler);
            // Scrolled into view first, since only laid-out positions have a holder to tap.
            styles.scrollToPosition(position);
            layout();
            styles.findViewHolderForAdapterPosition(position).itemView.performClick();
            // Waits until the look set's selected item equals guofeng, after its bundle was
            // served.
            waitFor(() -> look.equals(looks.getSelectedItem()));
            layout();

            dragToEnd(panel.findViewById(R.id.fu_seek_bar));
            // The full drag sets the selected look's intensity to 1.0.
            assertEquals(1.0f, looks.getSelectedItem().getIntensity(), 0.001f);

            confirmRecover(panel.findViewById(R.id.style_recover));
            // Confirmed recover leaves a none look selected.
            assertTrue(looks.getSelectedItem().isNone());
        } finally {
            server.stop();
            System.clearProperty(DownloadManager.BASE_URL_PROPERTY);
        }
    }

    @Test
    public void theSaveBarTurnsItsFilterButtonIntoCutForAVideoBeforeItWasShown() {
        ImageEntity video = new ImageEntity();
        // No file is written at this path; only the path and the video MIME type reach the
        // session.
        video.setPath(new File(folder.getRoot(), "clip.mp4").getPath());
        video.setMimeType("video/mp4");
        controller.showSaveOverlay(false, TakeSession.create(video, null));
        TextView label = ((com.prisario.camera.model.ui.OperationItemView) controller.findOverlay(6).mRootView
                .findViewById(R.id.camera_save_filter)).getTextView();
        // For a video, the save bar's filter button (overlay type 6) must read video_cut.
        assertEquals(host.getString(R.string.video_cut), label.getText().toString());
    }

    @Test
    public void makeupPartStyleAndColourApplyToTheSessionAndNoneClearsIt() {
        // The makeup store whose request holds the intensity for each part the panel writes.
        beautydata.FuDataStore store = FuDataHelper.getInstance().getMakeupDataStore(0);
        controller.showBeautyOverlay(false, 10);
        View panel = controller.findOverlay(1).mRootView;
        layout();
        // beauty_tab_3 switches the panel's list to the makeup parts.
        panel.findViewById(R.id.beauty_tab_3).performClick();
        layout();
        RecyclerView list = panel.findViewById(R.id.beauty_recycler);
        // Item 0 is "remove all"; item 1 is the lipstick part.
        MakeupItem lipstick = (MakeupItem) store.getMakeupItems().get(1);
        // The first tap opens the lipstick's styles in the same list; the second, after layout,
        // picks style 1.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        layout();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        layout();
        MakeupSecondItem style = (MakeupSecondItem) lipstick.getItems().get(1);
        assertSame(style, lipstick.getSelectedItem());
        // Only VIP styles carry the badge: lip15 (1) is free, lip16 (2) is VIP.
        assertTrue(((MakeupSecondItem) lipstick.getItems().get(2)).isVip());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.makeup_item_vip).getVisibility());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.makeup_item_vip).getVisibility());
        RecyclerView colours = panel.findViewById(R.id.recycler_makeup_color);
        // Tapping colour 1 sets the style's colour index and must give lip a positive intensity.
        colours.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, style.getColorIndex());
        assertTrue(store.getRequest().getIntensity("lip") > 0);

        panel.findViewById(R.id.makeup_none).performClick();
        // makeup_none sets the lipstick's selection to the shared removeCombo item and lip
        // intensity back to 0.
        assertSame(MakeupPresets.removeCombo, lipstick.getSelectedItem());
        assertEquals(0, store.getRequest().getIntensity("lip"), 0);
    }

    @Test
    public void holdingCompareTurnsTheEffectsOffUntilReleased() throws Exception {
        // Preloads on a separate thread and joins it, so the models are ready before the camera
        // screen is built.
        Thread preload = new Thread(() -> FuDataHelper.getInstance().getTracker().preload(2, null));
        preload.start();
        preload.join();
        // The camera permission is granted before the camera screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityFuCamera.class)
                .putExtra(ActivityFuCamera.KEY_START_FOR, 10);
        ActivityFuCamera camera = Robolectric.buildActivity(ActivityFuCamera.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, camera.getCameraBottomController().getTopOverlayType());
        View compare = camera.findViewById(R.id.fu_compare);
        // The renderer stand-in keeps the switch in RenderLoop; frames skip the effects while it is off.
        Field enabled = RenderLoop.class.getDeclaredField("mEffectsEnabled");
        enabled.setAccessible(true);
        long now = SystemClock.uptimeMillis();
        // Pressing must turn the effects off; releasing 300 ms later must turn them back on, read
        // straight from the renderer's field.
        compare.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertFalse(enabled.getBoolean(camera.getCameraRenderer()));
        compare.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(enabled.getBoolean(camera.getCameraRenderer()));
        // Finishes the camera screen this test started.
        camera.finish();
    }
}
