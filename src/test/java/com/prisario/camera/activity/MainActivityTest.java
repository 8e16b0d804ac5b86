/*
 * Drives the home screen under Robolectric: each test builds MainActivity, taps its views, then
 * checks the Intent it started, the objects tagged on its sample tiles or the settings it wrote.
 * The @Before step zeroes the shared double-tap time and preloads the face models, waiting on the
 * main looper until they report loaded. The @After step removes the two keys that tests here write
 * into the singleton AppSettings. tap() moves the shadowed clock on one second before each click,
 * so many taps in one test each pass the guard, and returns the newest started intent.
 */
package com.prisario.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ScrollView;

import com.lb.library.ClickGuard;
import com.lb.library.IntentExtras;
import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.view.HomeFilterView;
import com.prisario.camera.watermarks.Watermark;
import com.prisario.face.entity.StickerItem;
import com.prisario.photoeditor.activity.PhotoSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import app.beauty.FuDataHelper;
import app.camera.helper.AppSettings;
import cam.sweet.selfie.effect.camera.R;
import face.sticker.control.PreloadHelper;
import filter.FilterItem;
import makeup.model.MakeupModuleItem;

/** The home screen: sample rows, shortcuts, gallery, banner and exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A fresh folder for each test; the gallery test points the save path at it, so the newest
     * capture found is the file that test writes.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void modelsLoaded() throws Exception {
        // The double-tap guard keeps the last tap time across tests, while the clock starts again.
        Field lastTap = ClickGuard.class.getDeclaredField("sLastTime");
        lastTap.setAccessible(true);
        // The field is static, so null stands for the instance; zero puts the first tap of every
        // test far from the last recorded one.
        lastTap.setLong(null, 0L);
        // The camera opens at once when the welcome screen has loaded the face models.
        PreloadHelper tracker = FuDataHelper.getInstance().getTracker();
        // preload is called with 2 and no callback, so completion is polled through isPreloaded on
        // the next line rather than reported back.
        tracker.preload(2, null);
        HomeTestUtil.waitFor(tracker::isPreloaded);
    }

    /**
     * Tests here write both keys (setMainBannerState and setSavePath), and the settings outlive a
     * test, so leaving them would change the banner order or gallery folder that later tests see.
     */
    @After
    public void forgetTheRotationAndTheFolder() {
        AppSettings.getInstance().remove("main_banner_state");
        AppSettings.getInstance().remove("save_path");
    }

    /**
     * setup() runs create, start and resume, so the layout exists and the first loads have started
     * when the activity is returned.
     */
    private static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the view, later than the camera's double-tap guard, and returns what it started. */
    private static Intent tap(Activity activity, int id) {
        // One second on the shadowed clock between taps, so back-to-back taps within one test each
        // get through the guard.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
        // Idling runs click work posted to the main thread before the intent is read;
        // getNextStartedActivity takes intents off the shadow's queue, so each call returns the
        // next start not yet read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * -1 is the default when the extra is missing, and every expected code here is zero or more,
     * so a missing mode fails the check.
     */
    private static void assertCamera(Intent intent, int startFor) {
        assertEquals(ActivityFuCamera.class.getName(), intent.getComponent().getClassName());
        assertEquals(startFor, intent.getIntExtra(ActivityFuCamera.KEY_START_FOR, -1));
    }

    @Test
    public void rowsShowSamplesNextDrawsAgainAndATileOpensTheCameraOnItsEffect() throws Exception {
        // 4 GB of memory grades the device middle, so the watermark row shows.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4 × 2^30 = 4,294,967,296 bytes, set as the device's total memory before the
        // screen opens.
        memory.totalMem = 4L << 30;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        MainActivity home = open();
        int[] stickers = {R.id.sticker_btn1, R.id.sticker_btn2, R.id.sticker_btn3, R.id.sticker_btn4};
        int[] looks = {R.id.look_btn1, R.id.look_btn2, R.id.look_btn3, R.id.look_btn4};
        int[] styles = {R.id.style_btn1, R.id.style_btn2, R.id.style_btn3, R.id.style_btn4};
        int[] filters = {R.id.filter_banner1, R.id.filter_banner2, R.id.filter_banner3};
        int[] watermarks = {R.id.watermark_btn1, R.id.watermark_btn2, R.id.watermark_btn3};
        // sticker_btn4 is the last sticker tile; once it has a tag, the rows are checked tile by
        // tile below.
        HomeTestUtil.waitFor(() -> home.findViewById(R.id.sticker_btn4).getTag() != null);
        for (int id : stickers) {
            assertTrue(home.findViewById(id).getTag() instanceof StickerItem);
        }
        for (int id : looks) {
            assertTrue(home.findViewById(id).getTag() instanceof MakeupModuleItem);
        }
        for (int id : styles) {
            HomeFilterView style = home.findViewById(id);
            // Style tiles are checked by label: the text shown must equal the string resource
            // named by the MakeupModuleItem in the tile's tag.
            assertEquals(home.getString(((MakeupModuleItem) style.getTag()).getNameRes()), style.getTextView().getText().toString());
        }
        for (int id : filters) {
            assertTrue(home.findViewById(id).getTag() instanceof FilterItem);
        }

        Object look = home.findViewById(R.id.look_btn1).getTag();
        // Taps next at most 50 times until the first look tile holds another object; the
        // comparison is by reference, so any new object counts.
        for (int i = 0; i < 50 && look == home.findViewById(R.id.look_btn1).getTag(); i++) {
            home.findViewById(R.id.look_next_btn).performClick();
        }
        assertFalse(look == home.findViewById(R.id.look_btn1).getTag());

        // The watermarks load once the page has scrolled down.
        assertNull(home.findViewById(R.id.watermark_btn3).getTag());
        // Robolectric gives the window no size, so the decor is measured and laid out at 720×1280
        // by hand to give the scroll view a height to scroll within.
        View root = home.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        ((ScrollView) home.findViewById(R.id.scrollView)).scrollTo(0, 300);
        HomeTestUtil.waitFor(() -> home.findViewById(R.id.watermark_btn3).getTag() != null);
        for (int id : watermarks) {
            assertTrue(home.findViewById(id).getTag() instanceof Watermark);
        }

        // Each pair is a tile and the start-for code its camera intent must carry; the tile's tag
        // must also be the very object handed over in IntentExtras under KEY_START_FOR_EFFECT.
        int[][] tiles = {{stickers[0], 3}, {looks[1], 12}, {styles[2], 16}, {filters[0], 11}, {watermarks[1], 9}};
        for (int[] tile : tiles) {
            assertCamera(tap(home, tile[0]), tile[1]);
            assertSame(home.findViewById(tile[0]).getTag(), IntentExtras.get(ActivityFuCamera.KEY_START_FOR_EFFECT, true));
        }
    }

    @Test
    public void aLowEndDeviceHidesTheWatermarkRow() {
        // No memory size is set before this screen opens, unlike the test above, and the watermark
        // title and first tile are expected GONE.
        MainActivity home = open();
        assertEquals(View.GONE, home.findViewById(R.id.watermark_text).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.watermark_btn1).getVisibility());
    }

    @Test
    public void buttonsOpenTheCameraInTheirModeSettingsThePaywallAndThePhotoPicker() {
        MainActivity home = open();
        // Pairs of main button and the start-for code the camera intent must carry, checked the
        // same way as the tiles.
        int[][] modes = {{R.id.main_camera_btn, 0}, {R.id.main_beauty_btn, 10}, {R.id.main_look_btn, 12},
                {R.id.main_filter_btn, 11}, {R.id.main_sticker_btn, 3}, {R.id.main_video_btn, 1}, {R.id.main_makeup_btn, 13}};
        for (int[] mode : modes) {
            assertCamera(tap(home, mode[0]), mode[1]);
        }
        assertEquals(FUSettingsActivity.class.getName(), tap(home, R.id.main_setting_btn).getComponent().getClassName());
        assertEquals(ActivityBillingPurchase.class.getName(), tap(home, R.id.main_vip_btn).getComponent().getClassName());
        // These five buttons all start the photo picker.
        for (int id : new int[]{R.id.main_edit_btn, R.id.main_grid_btn, R.id.main_freestyle_btn, R.id.main_pic_sew_btn, R.id.main_multi_fit_btn}) {
            assertEquals(PhotoSelectActivity.class.getName(), tap(home, id).getComponent().getClassName());
        }
    }

    @Test
    public void galleryAsksForStorageThenShowsTheNewestCaptureAndOpensTheGallery() throws Exception {
        // Three bytes are enough: only the file's path is compared with the button's tag.
        File capture = new File(folder.getRoot(), "IMG_1.jpg");
        try (FileOutputStream out = new FileOutputStream(capture)) {
            out.write(new byte[]{1, 2, 3});
        }
        AppSettings.getInstance().setSavePath(folder.getRoot().getPath());
        MainActivity home = open();
        tap(home, R.id.gallery_btn);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // The first tap only requests GALLERY_PERMISSIONS, in that order; nothing opens before
        // they are granted.
        assertEquals(BaseActivity.GALLERY_PERMISSIONS, Arrays.asList(request.requestedPermissions));

        // The shadow app is granted the permissions first, so checks made after the callback agree
        // with the result array, which holds one GRANTED per requested permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // The button's tag becomes the newest capture's path off the main thread, so the looper is
        // run until it matches.
        HomeTestUtil.waitFor(() -> capture.getPath().equals(home.findViewById(R.id.gallery_btn).getTag()));

        assertEquals(com.prisario.gallery.activity.MainActivity.class.getName(),
                tap(home, R.id.gallery_btn).getComponent().getClassName());
    }

    @Test
    public void bannerGoesOnInTheSavedOrderAndOpensTheModeItShows() {
        // Banner state stored before the screen opens; the asserts below expect main_banner_short4
        // on the view, the leading 0 rewritten to 1 with the rest unchanged, and a tap opening the
        // camera with code 12.
        AppSettings.getInstance().setMainBannerState("0-0,3,1,2,4,5");
        MainActivity home = open();
        assertEquals(R.drawable.main_banner_short4, home.findViewById(R.id.main_banner_view).getTag());
        assertEquals("1-0,3,1,2,4,5", AppSettings.getInstance().getMainBannerState());
        assertCamera(tap(home, R.id.main_banner_view), 12);
    }

    @Test
    public void backAsksFirstThenClosesEveryScreen() {
        // A plain activity started before home, so its finishing shows that the exit closes
        // screens beneath home too.
        Activity below = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity home = open();
        // Back only shows a dialog; home keeps running until the dialog's OK is tapped.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        HomeTestUtil.tapDialogButton(home.getString(android.R.string.ok));
        assertTrue(home.isFinishing());
        assertTrue(below.isFinishing());
    }
}
