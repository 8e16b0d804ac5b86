/*
 * Exercises the older camera screen, which is built directly because its static open() refuses to
 * start it. setUp clears the settings keys the tests use, points the save path at a temporary
 * folder and clears the duet video. It also empties the process-wide camera helper's frame, resets
 * the static tap gate and grants storage, camera and microphone. Most tests first wait until
 * TuCameraHelper reports a capture size, then use reflection helpers to read the bottom
 * controller's overlay type and other private view state. Captures are checked by counting "IMG_"
 * and "VID_" files in that folder.
 */
package com.prisario.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;

import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.model.CameraSettings;
import com.prisario.camera.model.TuCameraHelper;
import com.prisario.camera.model.setting.SettingChangedValues;
import com.prisario.camera.model.ui.SwitchImageButton;
import com.prisario.camera.model.ui.scroll.AutoCenterLayout;
import com.prisario.camera.model.video.CameraVideoItem;
import com.prisario.camera.overlay.bottom.CameraBottomController;
import com.prisario.camera.overlay.view.TakenButton;
import com.prisario.gallery.activity.OldVideoPlayActivity;
import com.prisario.photoeditor.activity.EditorActivity;
import com.lb.library.ClickGuard;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.camera.helper.AppSettings;
import customcamera.CustomCamera;
import cam.sweet.selfie.effect.camera.R;

/**
 * The older camera screen, started directly (its open() is refused by the licence check): photo,
 * video, the save buttons, timer, duet pick/volume/position, the more popup, settings return, the
 * top bar, tap focus and the camera permission.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityTuCameraTest {

    /**
     * Every key the tests here write is removed before each test, so each test starts from the
     * defaults.
     */
    private static final String[] KEYS = {"timer", "auto_save", "focus_shoot", "continuous_shooting", "reference_line", "speed", "shooting_duration",
            "resize1", "torch", "flash", "duet_volume"};

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private final Application mApp = RuntimeEnvironment.getApplication();
    private ActivityController<ActivityTuCamera> mController;
    /**
     * A fresh folder per test; saved() counts files only here.
     */
    private File mSaveDir;

    @Before
    public void setUp() throws Exception {
        for (String key : KEYS) {
            AppSettings.getInstance().remove(key);
        }
        AppSettings.getInstance().setFloatingShutterButton(false);
        mSaveDir = mFolder.newFolder("saved");
        // With the save path pointed at an empty folder, any file found by saved() was written by
        // the test that is running.
        AppSettings.getInstance().setSavePath(mSaveDir.getPath());
        // With no duet video left over, the duet tab opens the picker unless a test sets a video
        // first.
        CameraSettings.getInstance().setVideoItem(null);
        // The camera helper is one for the process: no frame is left from an earlier test.
        setField(TuCameraHelper.getInstance(), "mFrame", null);
        // The tap gate keeps the last tap's time across tests, while the clock starts anew.
        Field lastTap = ClickGuard.class.getDeclaredField("sLastTime");
        lastTap.setAccessible(true);
        // The static field is set to 0, so the first tap of a test is never taken as too close to
        // one from an earlier test.
        lastTap.set(null, 0L);
        shadowOf(mApp).grantPermissions(BaseActivity.STORAGE_PERMISSIONS.toArray(new String[0]));
        // Camera and microphone are granted by default; the permission tests revoke one of them
        // again.
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        if (mController != null && !mController.get().isDestroyed()) {
            mController.pause().stop().destroy();
        }
    }

    private ActivityTuCamera open() throws Exception {
        // Starts with purpose 0, so no panel opens at start.
        Intent intent = new Intent(mApp, ActivityTuCamera.class).putExtra(ActivityTuCamera.KEY_START_FOR, 0);
        mController = Robolectric.buildActivity(ActivityTuCamera.class, intent).setup();
        idle(200);
        return mController.get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 2000 rounds of 5 ms real sleep and 20 ms looper time: about 10 s real and 40000 ms
        // simulated, enough for the recording test that runs to its own end.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(5);
            idle(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void press(View view) {
        // Presses closer than 500 ms apart are ignored.
        idle(600);
        view.performClick();
    }

    /**
     * getDeclaredField looks only in the object's own runtime class, so a field declared in a
     * superclass is not found. A failure becomes an AssertionError, which lets the helper be used
     * inside lambdas.
     */
    private static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void setField(Object owner, String name, Object value) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    private static int topOverlay(ActivityTuCamera activity) {
        // The bottom controller is read from the activity's private field; the other tests compare
        // its overlay type (7 for the save overlay, 4 during a countdown, 5 and 6 while recording
        // or paused).
        return ((CameraBottomController) field(activity, "mCameraBottomController")).getTopOverlayType();
    }

    private File[] saved(String prefix) {
        // Filters by name prefix; listFiles returns null when the folder can't be listed, and that
        // becomes an empty array.
        File[] files = mSaveDir.listFiles((dir, name) -> name.startsWith(prefix));
        return files == null ? new File[0] : files;
    }

    /**
     * Depth-first search that returns the first SeekBar in the view tree, or null when there is
     * none.
     */
    private static SeekBar seekBar(View view) {
        if (view instanceof SeekBar) {
            return (SeekBar) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SeekBar found = seekBar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View popupView(int id) {
        // Rows of the latest popup shown anywhere in the application are looked up by id.
        return shadowOf(mApp).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void openIsRefusedByTheLicenceCheck() {
        // open() returns false and starts nothing, which is why every other test builds the
        // activity directly.
        assertFalse(ActivityTuCamera.open(mApp, ActivityTuCamera.START_FOR_NONE));
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }

    @Test
    public void shutterTakesAPhotoThatTheSaveOverlaySaves() throws Exception {
        ActivityTuCamera activity = open();
        // A capture size reported by the helper is the condition used here that the camera is
        // running before the shutter is pressed.
        waitFor(() -> TuCameraHelper.getInstance().getCaptureSize() != null);
        press(activity.findViewById(R.id.fu_base_take_pic));
        // The photo shows on the save overlay (7), and nothing is written until the user chooses
        // to save.
        waitFor(() -> topOverlay(activity) == 7);
        assertEquals(0, saved("IMG_").length);
        // The main bar's fade-out ends on a drawn frame.
        idle(400);
        // A software draw of the whole window onto an offscreen 720 by 1280 bitmap supplies that
        // frame under Robolectric.
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
        idle(100);
        // The download tap closes the overlay at once, while the file is written in the
        // background, which is why the next steps wait for it.
        activity.findViewById(R.id.camera_save_download).performClick();
        assertEquals(0, topOverlay(activity));
        waitFor(() -> saved("IMG_").length == 1 && saved("IMG_")[0].length() > 0);
        // The shutter, faded out under the save bar, is back.
        idle(500);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fu_base_take_pic).getVisibility());
    }

    @Test
    public void videoRecordsPausesResumesAndStopsIntoTheSaveOverlay() throws Exception {
        ActivityTuCamera activity = open();
        waitFor(() -> TuCameraHelper.getInstance().getCaptureSize() != null);
        ((AutoCenterLayout) activity.findViewById(R.id.camera_auto_scroll_view)).setCurrentItem(1);
        TakenButton shutter = activity.findViewById(R.id.fu_base_take_pic);
        // Selecting tab 1 with the microphone granted puts the shutter into video mode.
        assertEquals(TakenButton.VIDEO_MODEL, shutter.getModel());
        // The speed row of the more popup is offered in video.
        press(activity.findViewById(R.id.camera_more));
        // The speed row opens the speed options; its first option stores 0, against a read default
        // of 2.
        popupView(R.id.camera_speed).performClick();
        ((ViewGroup) popupView(R.id.speed_layout)).getChildAt(0).performClick();
        assertEquals(0, AppSettings.getInstance().getInt("speed", 2));
        // The popup is dismissed so that later presses reach the shutter.
        shadowOf(mApp).getLatestPopupWindow().dismiss();

        press(shutter);
        // The first press starts recording: progress state and overlay 5.
        assertEquals(TakenButton.STATE_PROGRESS, shutter.getState());
        assertEquals(5, topOverlay(activity));
        press(shutter);
        // The second press pauses: pause state and overlay 6, which stays through a further
        // second.
        assertEquals(TakenButton.STATE_PAUSE, shutter.getState());
        assertEquals(6, topOverlay(activity));
        idle(1000);
        assertEquals(6, topOverlay(activity));
        // The third press resumes recording.
        press(shutter);
        assertEquals(TakenButton.STATE_PROGRESS, shutter.getState());
        assertEquals(5, topOverlay(activity));
        // At 0.25x a 60 s video takes 15 s; then it ends by itself and goes to the save overlay.
        idle(15000);
        // After the fixed-length recording ends by itself, the save overlay (7) comes up with the
        // play icon visible.
        waitFor(() -> topOverlay(activity) == 7);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_save_video_icon).getVisibility());
        // Play opens the recorded file in the player.
        activity.findViewById(R.id.camera_save_video_icon).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(OldVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The player is given the recorded file's path in the "path" extra, and that file is not
        // empty.
        assertTrue(new File(play.getStringExtra("path")).length() > 0);
        activity.findViewById(R.id.camera_save_download).performClick();
        // Download writes one non-empty "VID_" file.
        waitFor(() -> saved("VID_").length == 1 && saved("VID_")[0].length() > 0);
    }

    @Test
    public void videoTabAsksForTheMicrophoneAndTurnsToVideoOnceItIsGranted() throws Exception {
        shadowOf(mApp).denyPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityTuCamera activity = open();
        TakenButton shutter = activity.findViewById(R.id.fu_base_take_pic);
        AutoCenterLayout tabs = activity.findViewById(R.id.camera_auto_scroll_view);
        long now = SystemClock.uptimeMillis();
        // Dragging from x=300 to x=100 within 50 ms moves the tabs to item 1, but without the
        // microphone the shutter stays in photo mode and a request is made under
        // REQUEST_PERMISSION_RECORD.
        tabs.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 10, 0));
        tabs.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 10, 0));
        assertEquals(1, tabs.getCurrentItem());
        assertEquals(TakenButton.PHOTO_MODEL, shutter.getModel());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(ActivityTuCamera.REQUEST_PERMISSION_RECORD, request.requestCode);

        shadowOf(mApp).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Once the grant arrives, the shutter switches to video mode without another swipe.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(TakenButton.VIDEO_MODEL, shutter.getModel());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void frontPhotoIsMirroredOnlyWhenTheSettingSaysSo() throws Exception {
        // Sets up the split test picture for this test; the finally block clears
        // CustomCamera.INPUT_PROPERTY again. The NATIVE graphics mode makes bitmaps hold real
        // pixels, so the colour sample below means something.
        taken.TakeSessionTest.useSplitCameraPicture(mFolder);
        try {
            ActivityTuCamera activity = open();
            waitFor(() -> TuCameraHelper.getInstance().getCaptureSize() != null);
            // One shot with mirroring off and one with it on.
            for (boolean mirror : new boolean[]{false, true}) {
                AppSettings.getInstance().setFrontMirror(mirror);
                press(activity.findViewById(R.id.fu_base_take_pic));
                waitFor(() -> topOverlay(activity) == 7);
                ImageView preview = activity.findViewById(R.id.camera_save_image);
                Bitmap photo = ((BitmapDrawable) preview.getDrawable()).getBitmap();
                // Samples a quarter of the way across and halfway down, for example (100, 300) in
                // a 400 by 600 photo. Mirroring swaps left and right, so the sample reads red
                // unmirrored and blue mirrored.
                assertEquals(mirror ? Color.BLUE : Color.RED, photo.getPixel(photo.getWidth() / 4, photo.getHeight() / 2));
                // Back drops the shot and returns to the shutter for the next round.
                activity.findViewById(R.id.camera_save_back).performClick();
            }
        } finally {
            System.clearProperty(CustomCamera.INPUT_PROPERTY);
            // Mirroring is left on after this test, whichever value the loop set last.
            AppSettings.getInstance().setFrontMirror(true);
        }
    }

    @Test
    public void duetTabWithoutAVideoPicksOne() throws Exception {
        ActivityTuCamera activity = open();
        ((AutoCenterLayout) activity.findViewById(R.id.camera_auto_scroll_view)).setCurrentItem(2);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ActivityVideoSelect.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(ActivityTuCamera.REQUEST_SELECT_VIDEO, pick.requestCode);
        File video = mFolder.newFile("duet.mp4");
        // The picker's answer carries a CameraVideoItem under "KEY_VIDEO_RESULT".
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("KEY_VIDEO_RESULT", new CameraVideoItem(video.getPath(), 1000)));
        // The chosen video is stored in CameraSettings, which the duet tab reads from.
        assertEquals(video.getPath(), CameraSettings.getInstance().getVideoItem().getPath());
    }

    @Test
    public void morePopupWritesItsSettingsAndTheSettingsResultIsRead() throws Exception {
        ActivityTuCamera activity = open();
        press(activity.findViewById(R.id.camera_more));
        ((CompoundButton) popupView(R.id.auto_save_switch)).performClick();
        assertTrue(AppSettings.getInstance().getBoolean("auto_save", false));
        ((CompoundButton) popupView(R.id.touch_switch)).performClick();
        // The touch switch stores its state under "focus_shoot".
        assertTrue(AppSettings.getInstance().getBoolean("focus_shoot", false));
        View grid = activity.findViewById(R.id.fu_base_grid_line);
        // The grid view's private mShowLines flag is read by reflection, before and after the grid
        // row is tapped.
        assertFalse((boolean) field(grid, "mShowLines"));
        popupView(R.id.camera_grid_line).performClick();
        assertTrue((boolean) field(grid, "mShowLines"));

        popupView(R.id.camera_setting).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(ActivityTuCamera.REQUEST_SETTING, settings.requestCode);
        // The floating shutter is turned on in the settings screen; it takes touches once read.
        View floating = activity.findViewById(R.id.floating_shutter_button);
        // Turning the setting on directly is not enough: until the settings result is read, the
        // floating button does not consume touches.
        AppSettings.getInstance().setFloatingShutterButton(true);
        long now = SystemClock.uptimeMillis();
        assertFalse(floating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        SettingChangedValues values = new SettingChangedValues();
        // With floatingChanged in the result, the activity reads the setting again, and the same
        // touch is then consumed.
        values.floatingChanged = true;
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK,
                new Intent().putExtra("SETTING_CHANGED_VALUES", values));
        assertTrue(floating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0)));
    }

    @Test
    public void saveOverlayEditsSharesOrDropsThePhoto() throws Exception {
        ActivityTuCamera activity = open();
        waitFor(() -> TuCameraHelper.getInstance().getCaptureSize() != null);
        press(activity.findViewById(R.id.fu_base_take_pic));
        waitFor(() -> topOverlay(activity) == 7);
        // Edit opens the editor with the photo's path first in the "paths" list, and that file is
        // not empty.
        activity.findViewById(R.id.camera_save_edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(new File(edit.getStringArrayListExtra("paths").get(0)).length() > 0);
        // Share starts a chooser that wraps a SEND intent carrying the image as EXTRA_STREAM.
        activity.findViewById(R.id.camera_save_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM) != null);
        // Edit and share leave the save overlay open.
        assertEquals(7, topOverlay(activity));
        activity.findViewById(R.id.camera_save_back).performClick();
        // Back closes the overlay, and even after 500 ms no "IMG_" file exists, so the photo was
        // dropped.
        assertEquals(0, topOverlay(activity));
        idle(500);
        assertEquals(0, saved("IMG_").length);
    }

    @Test
    public void timerCountsDownBeforeThePhoto() throws Exception {
        ActivityTuCamera activity = open();
        waitFor(() -> TuCameraHelper.getInstance().getCaptureSize() != null);
        press(activity.findViewById(R.id.camera_more));
        // From the cleared 0, one tap on the timer row stores 1.
        popupView(R.id.camera_timer).performClick();
        assertEquals(1, AppSettings.getInstance().getInt("timer", 0));
        shadowOf(mApp).getLatestPopupWindow().dismiss();
        press(activity.findViewById(R.id.fu_base_take_pic));
        // The countdown overlay (4) is still showing after 2 s of looper time, so the countdown is
        // longer than that; the save overlay follows later.
        assertEquals(4, topOverlay(activity));
        idle(2000);
        assertEquals(4, topOverlay(activity));
        idle(1500);
        waitFor(() -> topOverlay(activity) == 7);
    }

    @Test
    public void duetOffersItsVolumeAndPosition() throws Exception {
        // A duet video is set before opening, so selecting the duet tab starts no picker.
        CameraSettings.getInstance().setVideoItem(new CameraVideoItem(mFolder.newFile("duet.mp4").getPath(), 1000));
        ActivityTuCamera activity = open();
        ((AutoCenterLayout) activity.findViewById(R.id.camera_auto_scroll_view)).setCurrentItem(2);
        assertNull(shadowOf(activity).getNextStartedActivity());
        press(activity.findViewById(R.id.camera_more));
        // In duet mode the more popup hides its grid row.
        assertEquals(View.GONE, popupView(R.id.camera_grid_line).getVisibility());
        popupView(R.id.camera_duet_volume).performClick();
        idle(100);
        // The volume dialog is the only fragment, so it is taken as the first in the list.
        DialogFragment volume = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        SeekBar seekBar = seekBar(volume.getDialog().getWindow().getDecorView());
        // The setting follows the seek bar at once: progress 40 is stored as "duet_volume" 40.
        seekBar.setProgress(40);
        assertEquals(40, AppSettings.getInstance().getInt("duet_volume", 100));
        volume.dismiss();

        View duetPosition = activity.findViewById(R.id.camera_duet_position);
        // The duet position button is shown only while a duet video is in use.
        assertEquals(View.VISIBLE, duetPosition.getVisibility());
        press(duetPosition);
        // Top/bottom gives the video view the overlay's full width and half its height; for
        // example, an overlay 1280 high gives 640.
        popupView(R.id.duet_top_bottom).performClick();
        View overlay = activity.findViewById(R.id.overlay_view);
        View video = activity.findViewById(R.id.tu_video_select);
        assertTrue(overlay.getWidth() > 0);
        assertEquals(overlay.getWidth(), video.getLayoutParams().width);
        assertEquals(overlay.getHeight() / 2, video.getLayoutParams().height);
    }

    @Test
    public void topBarSetsFlashRatioCameraWatermarkAndGoesHome() throws Exception {
        ActivityTuCamera activity = open();
        waitFor(() -> TuCameraHelper.getInstance().getCaptureSize() != null);
        // For each button, one tap must change the icon, and the stored value must match the new
        // index.
        for (int id : new int[]{R.id.camera_flash, R.id.camera_screen_ratio}) {
            SwitchImageButton button = activity.findViewById(id);
            int before = button.getDrawableIndex();
            button.performClick();
            assertTrue(button.getDrawableIndex() != before);
            // Flash is stored per camera facing and read back through getFlash with the current
            // facing, while the ratio is stored under "resize1".
            assertEquals(button.getDrawableIndex(), id == R.id.camera_flash
                    ? AppSettings.getInstance().getFlash(TuCameraHelper.getInstance().isFrontCamera())
                    : AppSettings.getInstance().getInt("resize1", -1));
        }
        boolean front = TuCameraHelper.getInstance().isFrontCamera();
        activity.findViewById(R.id.camera_switch).performClick();
        // The camera switch flips the helper's facing right away, with no wait.
        assertEquals(!front, TuCameraHelper.getInstance().isFrontCamera());
        activity.findViewById(R.id.camera_watermark).performClick();
        // The first watermark tap opens overlay 10; a second tap closes it, and 500 ms of looper
        // time lets the overlay type return to 0.
        assertEquals(10, topOverlay(activity));
        activity.findViewById(R.id.camera_watermark).performClick();
        idle(500);
        assertEquals(0, topOverlay(activity));
        activity.findViewById(R.id.camera_home).performClick();
        // Home starts the main screen and finishes this one.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapFocusesAndResetsTheExposureToTheMiddle() throws Exception {
        ActivityTuCamera activity = open();
        View seek = activity.findViewById(R.id.exposure_compensation_seek);
        waitFor(() -> TuCameraHelper.getInstance().getCaptureSize() != null);
        // The camera's -4..4 steps: the bar starts in the middle.
        assertEquals(0.5f, (float) field(seek, "mValue"), 0.001f);
        ((com.prisario.camera.activity.camera.overlay.ExposureCompensationSeekView) seek).setProgress(8);
        View overlay = activity.findViewById(R.id.overlay_view);
        // A down and an up 50 ms apart at (100, 150) make one tap on the preview overlay.
        long now = SystemClock.uptimeMillis();
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 150, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 150, 0));
        // 350 ms later, the value has gone back from the top step 8 of 0..8 to the middle value
        // 0.5, and both the bar and the focus ring show.
        idle(350);
        assertEquals(0.5f, (float) field(seek, "mValue"), 0.001f);
        assertEquals(View.VISIBLE, seek.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.photograph_focus).getVisibility());
    }

    @Test
    public void cameraIsBoundOnlyOnceThePermissionIsGranted() throws Exception {
        // Revokes the setUp grant, so opening the screen has to ask for the camera.
        shadowOf(mApp).denyPermissions(Manifest.permission.CAMERA);
        ActivityTuCamera activity = open();
        ViewGroup container = activity.findViewById(R.id.tu_camera_container);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // After the denial, no GLSurfaceView is placed in the container, and a dialog is shown.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle(100);
        assertFalse(container.getChildAt(0) instanceof GLSurfaceView);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA);
        // Once the grant arrives through the same callback, the GLSurfaceView becomes the
        // container's first child.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle(100);
        assertTrue(container.getChildAt(0) instanceof GLSurfaceView);
    }
}
