/*
 * Exercises the camera screen under Robolectric through its start purposes, shutter, timer, burst,
 * video, top-bar controls, focus taps, settings result and leaving. setUp clears the settings keys
 * the tests write, turns off volume-key and floating shutter, preloads the tracker models on a
 * separate thread and grants the camera permission. open() then builds the activity with a start
 * purpose and lets the looper run for 200 ms. waitFor() alternates short real sleeps with
 * simulated looper time, so background saves and the main thread's frames both advance. press()
 * waits out the shutter's 500 ms gate, and nextStarted() pulls the started intent for one activity
 * class out of the shadow's queue.
 */
package com.prisario.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.prisario.camera.model.setting.SettingChangedValues;
import com.prisario.camera.model.ui.SwitchImageButton;
import com.prisario.camera.model.ui.TakenButton;
import com.prisario.gallery.entity.ImageEntity;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.beauty.FuDataHelper;
import app.camera.helper.AppSettings;
import cam.sweet.selfie.effect.camera.R;
import storage.FileStorage;

/**
 * The camera screen's jobs, with the camera stand-in's frames: panels per start purpose, shutter,
 * timer, burst, video, camera/flash/ratio/more controls, focus, settings return and leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityFuCameraTest {

    /**
     * Every key a test below writes is removed before each test, so a test sees the defaults and
     * not values a previous test stored.
     */
    private static final String[] KEYS = {"timer", "auto_save", "continuous_shooting", "continuous_shooting_count",
            "continuous_shooting_time", "resize1", "flash", "flash_video", "torch", "reference_line"};
    /**
     * Granted only by the tests that count files written to the save directory.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};

    /**
     * Kept so tearDown can destroy whatever activity a test left running.
     */
    private ActivityController<ActivityFuCamera> mController;

    @Before
    public void setUp() throws Exception {
        for (String key : KEYS) {
            AppSettings.getInstance().remove(key);
        }
        // The volume-key test turns this on itself; off by default keeps the volume key from
        // firing the shutter in other tests.
        AppSettings.getInstance().setCaptureWithVolumeKeys(false);
        AppSettings.getInstance().setFloatingShutterButton(false);
        // The models are loaded before the camera opens, as ActivityFuCamera.open does.
        Thread preload = new Thread(() -> FuDataHelper.getInstance().getTracker().preload(2, null));
        preload.start();
        // join blocks setUp until the preload has finished, so no activity is built before the
        // models are ready.
        preload.join();
        // Granted by default; the refusal test revokes it again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // Some tests destroy the activity themselves, and the isDestroyed check keeps tearDown
        // from driving it through destroy a second time.
        if (mController != null && !mController.get().isDestroyed()) {
            mController.pause().stop().destroy();
        }
    }

    private ActivityFuCamera open(int startFor) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityFuCamera.class)
                .putExtra(ActivityFuCamera.KEY_START_FOR, startFor);
        // setup() takes the activity through create, start, resume and visible.
        mController = Robolectric.buildActivity(ActivityFuCamera.class, intent).setup();
        // 200 ms of looper time lets the first frames and any posted UI work run before the test
        // looks at the screen.
        idle(200);
        return mController.get();
    }

    private static void idle(long millis) {
        // idleFor moves the main looper's simulated clock forward and runs every task due within
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper (frames every 33 ms) until the condition holds; work on the pool is waited for. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds of 5 ms real sleep, which lets work on other threads progress, and 20
        // ms of looper time: about 2 s real and 8000 ms simulated before giving up.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(5);
            idle(20);
        }
        // Checks once more, so a timeout fails the test instead of returning quietly.
        assertTrue(condition.getAsBoolean());
    }

    private static void press(View view) {
        // Shutter presses closer than 500 ms apart are ignored.
        idle(600);
        view.performClick();
    }

    private static Intent nextStarted(Activity activity, Class<?> type) throws InterruptedException {
        ShadowActivity shadow = shadowOf(activity);
        // A one-element array holds the match, because the lambda cannot assign to a local
        // variable.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Each poll takes the next queued intent; intents for other classes are consumed and
            // dropped until one for the wanted class appears.
            Intent intent = shadow.getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                found[0] = intent;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static ImageEntity savedCapture(Intent saveScreen) {
        // The save screen is handed the capture as a parcelable under "KEY_IMAGE".
        return saveScreen.getParcelableExtra("KEY_IMAGE");
    }

    private static int countSaved() {
        File[] files = new File(FileStorage.getSaveDir()).listFiles();
        // listFiles returns null when the directory is missing or unreadable, which counts as zero
        // files.
        return files == null ? 0 : files.length;
    }

    @Test
    public void eachStartPurposeOpensItsPanel() {
        // Each pair is {start purpose, expected top overlay type}; for example, {3, 2} means that
        // opening with purpose 3 must show overlay type 2.
        int[][] panels = {{0, 0}, {1, 0}, {3, 2}, {9, 10}, {10, 1}, {11, 3}, {12, 11}, {13, 1}, {15, 1}, {16, 11}};
        for (int[] panel : panels) {
            ActivityFuCamera activity = open(panel[0]);
            assertEquals("start for " + panel[0], panel[1], activity.getCameraBottomController().getTopOverlayType());
            // Record mode is on only for the video purpose.
            assertEquals(panel[0] == ActivityFuCamera.START_FOR_VIDEO, activity.isRecordModel());
            assertTrue(activity.getCameraRenderer().isCameraPreviewFrame());
            // Destroyed inside the loop because the next open() replaces mController, and tearDown
            // reaches only the last one.
            mController.pause().stop().destroy();
        }
    }

    @Test
    public void refusedCameraPermissionClosesTheScreen() {
        // Revokes the grant made in setUp, so the activity has to ask for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ActivityFuCamera activity = open(0);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The denial is fed straight into the result callback; 100 ms of looper time lets the
        // finishing step run.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle(100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shutterTakesAPhotoAndOpensTheSaveScreenWithIt() throws Exception {
        ActivityFuCamera activity = open(0);
        press(activity.findViewById(R.id.fu_base_take_pic));
        // The capture is written in the background, so the test waits for the save screen and then
        // reads the capture it was given.
        ImageEntity picture = savedCapture(nextStarted(activity, FUSaveActivity.class));
        assertFalse(picture.isVideo());
        // The capture's file exists and is not empty.
        assertTrue(new File(picture.getPath()).length() > 0);
    }

    @Test
    public void autoSaveStoresThePhotoWithoutTheSaveScreen() throws Exception {
        AppSettings.getInstance().putBoolean("auto_save", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Counted before opening, so the wait below looks for exactly one new file whatever the
        // directory already held.
        int before = countSaved();
        ActivityFuCamera activity = open(0);
        press(activity.findViewById(R.id.fu_base_take_pic));
        waitFor(() -> countSaved() == before + 1);
        idle(100);
        // With auto save on, nothing is started: the save screen is skipped.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void floatingShutterTakesAPhoto() throws Exception {
        AppSettings.getInstance().setFloatingShutterButton(true);
        ActivityFuCamera activity = open(0);
        View floating = activity.findViewById(R.id.floating_shutter_button);
        // Lets the shutter's 500 ms gate pass before the touch, just as press() does.
        idle(600);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap on the floating button.
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertNotNull(nextStarted(activity, FUSaveActivity.class));
    }

    @Test
    public void volumeKeyIsTheShutterOnlyWhenTheSettingIsOn() throws Exception {
        ActivityFuCamera activity = open(0);
        idle(600);
        // With the setting off, onKeyDown returns false, leaving the volume key unconsumed.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        AppSettings.getInstance().setCaptureWithVolumeKeys(true);
        // Once the setting is on, the same key is consumed and takes a photo.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertNotNull(nextStarted(activity, FUSaveActivity.class));
    }

    @Test
    public void timerCountsDownBeforeTheShot() throws Exception {
        // Timer index 1 is set before opening, so the screen reads it at start.
        AppSettings.getInstance().putInt("timer", 1);
        ActivityFuCamera activity = open(0);
        press(activity.findViewById(R.id.fu_base_take_pic));
        // Overlay type 4 is shown while the countdown runs.
        assertEquals(4, activity.getCameraBottomController().getTopOverlayType());
        assertTrue(activity.getCountDownView().isRunning());
        idle(2500);
        // After 2.5 s of looper time nothing has been started yet, so the countdown for index 1
        // runs longer than that; the wait below then sees the save screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(nextStarted(activity, FUSaveActivity.class));
    }

    @Test
    public void burstSavesTheChosenNumberAndTheCloseButtonTurnsItOff() throws Exception {
        AppSettings.getInstance().putBoolean("continuous_shooting", true);
        // Count index 1 and time index 1; the wait below expects three new files from a single
        // press.
        AppSettings.getInstance().putInt("continuous_shooting_count", 1);
        AppSettings.getInstance().putInt("continuous_shooting_time", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        int before = countSaved();
        ActivityFuCamera activity = open(0);
        View close = activity.findViewById(R.id.continuous_shooting_close_btn);
        // The close button shows as soon as burst is on in the settings.
        assertEquals(View.VISIBLE, close.getVisibility());
        press(activity.findViewById(R.id.fu_base_take_pic));
        // Overlay 9 shows during the burst, and the wait needs it back at 0 once all three files
        // are saved.
        assertEquals(9, activity.getCameraBottomController().getTopOverlayType());
        waitFor(() -> countSaved() == before + 3 && activity.getCameraBottomController().getTopOverlayType() == 0);

        // The close button turns the burst setting off and hides itself.
        close.performClick();
        assertFalse(AppSettings.getInstance().getBoolean("continuous_shooting", false));
        assertEquals(View.GONE, close.getVisibility());
    }

    @Test
    public void videoRecordsUntilTheSecondPressAndOpensTheSaveScreen() throws Exception {
        // Recording needs the microphone permission as well as the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityFuCamera activity = open(ActivityFuCamera.START_FOR_VIDEO);
        TakenButton shutter = activity.findViewById(R.id.fu_base_take_pic);
        press(shutter);
        idle(100);
        // The first press starts recording: the shutter shows progress and overlay 5 shows.
        assertEquals(TakenButton.STATE_PROGRESS, shutter.getState());
        assertEquals(5, activity.getCameraBottomController().getTopOverlayType());
        // The second press stops the recording, and the video goes to the save screen.
        press(shutter);
        ImageEntity video = savedCapture(nextStarted(activity, FUSaveActivity.class));
        assertTrue(video.isVideo());
    }

    @Test
    public void switchToTheBackCameraAndItsFlashAndTorchStates() throws Exception {
        ActivityFuCamera activity = open(0);
        activity.findViewById(R.id.camera_switch).performClick();
        // The switch completes asynchronously, so the test polls for the back camera.
        waitFor(() -> activity.getCustomCamera().isBackCamera());
        // 1300 ms of looper time lets the preview surface get ready again after the switch.
        idle(1300);
        assertTrue(activity.isSurfaceViewPrepared());
        SwitchImageButton flash = activity.findViewById(R.id.camera_flash);
        // Photo flash: off (2) by default; a tap cycles it to auto (0) and keeps it.
        assertEquals(2, flash.getDrawableIndex());
        flash.performClick();
        // From the default index 2, one tap on the back camera stores 0 under "flash".
        assertEquals(0, AppSettings.getInstance().getInt("flash", -1));
        // Video uses the torch states under their own key: the photo flash index does not leak in.
        activity.getCameraBottomController().getMainOverlay().setRecordModel(true);
        assertEquals(0, flash.getDrawableIndex());
        flash.performClick();
        // The video tap writes only "flash_video"; the photo flash value of 0 is untouched.
        assertEquals(1, AppSettings.getInstance().getInt("flash_video", -1));
        assertEquals(0, AppSettings.getInstance().getInt("flash", -1));
    }

    @Test
    public void ratioPopupChangesTheRatioAndKeepsIt() throws Exception {
        ActivityFuCamera activity = open(0);
        activity.findViewById(R.id.camera_resize).performClick();
        // The ratio popup is taken from the application's shadow as the latest popup window shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Choosing 1:1 closes the popup at once, while the stored ratio changes asynchronously,
        // which is why the next step waits for "resize1" to become 3.
        popup.getContentView().findViewById(R.id.camera_resize_1x1).performClick();
        assertFalse(popup.isShowing());
        waitFor(() -> AppSettings.getInstance().getInt("resize1", 0) == 3);
        // The ratio button's icon follows the stored value 3.
        assertEquals(3, ((SwitchImageButton) activity.findViewById(R.id.camera_resize)).getDrawableIndex());
        // Beside a 1:1 preview the bottom bar takes the theme's own colour.
        View bar = activity.findViewById(R.id.fu_base_bottom).findViewWithTag("bottomBackground");
        assertEquals(Color.WHITE, ((ColorDrawable) bar.getBackground()).getColor());
    }

    @Test
    public void morePopupSetsTimerGridAndSoundAndOpensSettings() {
        // Sound is turned on first, so that the tap below can be seen turning it off.
        AppSettings.getInstance().setCaptureSound(true);
        ActivityFuCamera activity = open(0);
        activity.findViewById(R.id.camera_more).performClick();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // From the cleared value 0, one tap on the timer row stores 1.
        content.findViewById(R.id.camera_timer).performClick();
        assertEquals(1, AppSettings.getInstance().getInt("timer", 0));
        content.findViewById(R.id.camera_grid_line).performClick();
        assertTrue(AppSettings.getInstance().getBoolean("reference_line", false));
        // Turning the grid on makes the grid overlay fully opaque.
        assertEquals(1f, activity.findViewById(R.id.fu_base_grid_line).getAlpha(), 0f);
        content.findViewById(R.id.camera_shutter_sound).performClick();
        assertFalse(AppSettings.getInstance().isCaptureSound());
        content.findViewById(R.id.camera_setting).performClick();
        // Settings are started for a result with REQUEST_SETTING, the code onActivityResult checks
        // in the settings test below.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FUSettingsActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(ActivityFuCamera.REQUEST_SETTING, settings.requestCode);
    }

    @Test
    public void tapFocusesWithTheRingAndExposureBarButFirstClosesAPanel() {
        // The filter purpose opens with a panel showing.
        ActivityFuCamera activity = open(ActivityFuCamera.START_FOR_FILTER);
        // The first tap only closes the panel: the overlay goes to 0 and the exposure bar stays
        // invisible.
        activity.requestCameraFocus(100, 150);
        assertEquals(0, activity.getCameraBottomController().getTopOverlayType());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.exposure_compensation_seek).getVisibility());
        // A second tap, with no panel open, shows the focus ring and the exposure bar.
        activity.requestCameraFocus(100, 150);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.photograph_focus).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.exposure_compensation_seek).getVisibility());
    }

    @Test
    public void backFromSettingsAppliesOnlyTheChangedSettings() {
        ActivityFuCamera activity = open(0);
        View close = activity.findViewById(R.id.continuous_shooting_close_btn);
        // The burst setting is turned on directly, but the close button reacts only when the
        // result says that burst changed.
        AppSettings.getInstance().putBoolean("continuous_shooting", true);
        SettingChangedValues values = new SettingChangedValues();
        // The activity reads the changed flags from the "SETTING_CHANGED_VALUES" extra.
        Intent result = new Intent().putExtra("SETTING_CHANGED_VALUES", values);
        activity.onActivityResult(ActivityFuCamera.REQUEST_SETTING, Activity.RESULT_OK, result);
        // With no flag set, nothing is applied, so the close button stays hidden.
        assertEquals(View.GONE, close.getVisibility());
        values.continuousChanged = true;
        result.putExtra("SETTING_CHANGED_VALUES", values);
        activity.onActivityResult(ActivityFuCamera.REQUEST_SETTING, Activity.RESULT_OK, result);
        // With continuousChanged set, the burst setting is read again and the close button shows.
        assertEquals(View.VISIBLE, close.getVisibility());
    }

    @Test
    public void homeButtonAndBackReturnToTheHomeScreen() {
        ActivityFuCamera activity = open(0);
        // Home starts the main screen and finishes this one.
        activity.findViewById(R.id.camera_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Destroyed before the second open() replaces mController.
        mController.pause().stop().destroy();

        ActivityFuCamera other = open(ActivityFuCamera.START_FOR_FILTER);
        // With a panel open, the first back press only closes the panel, and the screen stays.
        other.onBackPressed();
        assertFalse(other.isFinishing());
        // The second back press leaves for the main screen.
        other.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }
}
