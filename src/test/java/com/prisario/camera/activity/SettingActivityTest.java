/*
 * Checks the older settings screen: its switch rows, the result it returns on back and the
 * location permission flow. open() builds the activity and, since the content is inflated off the
 * main thread, sleeps and idles the main looper until the scroll view has a child. Most tests
 * preset AppSettings keys before opening, so a click moves a row from a known state, then read
 * back the stored value, the switch or the shadowed result intent.
 */
package com.prisario.camera.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.prisario.camera.model.setting.SettingChangedValues;
import com.prisario.camera.model.setting.SettingSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.camera.helper.AppSettings;
import cam.sweet.selfie.effect.camera.R;

/** The older settings screen (opened from the older camera's more-popup). */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Order matters: assertArrayEquals compares element by element with the permissions the screen
     * requests.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /** Starts the screen and waits for its content, which is inflated off the main thread. */
    private static SettingActivity open() throws InterruptedException {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ViewGroup content = activity.findViewById(R.id.content_scroll_view);
        // At most 300 rounds of 10 ms, about three seconds, before the assert below fails the
        // test.
        for (int i = 0; i < 300 && content.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotEquals(0, content.getChildCount());
        return activity;
    }

    @Test
    public void rowsWriteTheirSettingsAndBackReturnsTheFlags() throws Exception {
        // Vibration starts on and continuous shooting off, so one click flips each; capture sound
        // is not touched, so its changed flag must stay false.
        AppSettings.getInstance().setVibrationFeedback(true);
        AppSettings.getInstance().setCaptureSound(false);
        AppSettings.getInstance().putBoolean("continuous_shooting", false);
        SettingActivity activity = open();

        activity.findViewById(R.id.setting_vibration_feedback).performClick();
        activity.findViewById(R.id.setting_item_continuous_shooting).performClick();
        assertFalse(AppSettings.getInstance().isVibrationFeedback());
        assertTrue(AppSettings.getInstance().getBoolean("continuous_shooting", false));
        // Back finishes with RESULT_OK and a SettingChangedValues parcel whose flags mark each
        // setting changed while the screen was open.
        activity.onBackPressed();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SettingChangedValues values = shadowOf(activity).getResultIntent()
                .getParcelableExtra(SettingActivity.SETTING_CHANGED_VALUES);
        assertTrue(values.vibrationChanged);
        assertTrue(values.continuousChanged);
        assertFalse(values.captureSoundChanged);
        assertFalse(values.floatingChanged);
        assertFalse(values.pathChanged);
    }

    @Test
    public void locationSwitchAsksFirstAndTurnsOnWhenGranted() throws Exception {
        // The switch starts off, so the click asks to turn it on.
        AppSettings.getInstance().putBoolean("pref_camera_recordlocation_key", false);
        SettingActivity activity = open();
        SettingSwitch recordLocation = activity.findViewById(R.id.setting_item_record_location);

        recordLocation.performClick();
        // Still unchecked: the switch waits for the permission answer before it turns on.
        assertFalse(recordLocation.isChecked());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(SettingActivity.REQUEST_CODE_FOR_RECORD_LOCATION, request.requestCode);
        assertArrayEquals(LOCATION, request.requestedPermissions);

        // Granted on the shadow app as well as in the result array, so any check made after the
        // callback agrees with it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        activity.onRequestPermissionsResult(request.requestCode, LOCATION,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        assertTrue(recordLocation.isChecked());
        assertTrue(AppSettings.getInstance().getBoolean("pref_camera_recordlocation_key", false));
    }

    @Test
    public void refusedLocationShowsTheAskAgainDialog() throws Exception {
        // The location key is not preset here; the test only checks it is false after both
        // permissions are denied.
        SettingActivity activity = open();
        activity.findViewById(R.id.setting_item_record_location).performClick();

        activity.onRequestPermissionsResult(SettingActivity.REQUEST_CODE_FOR_RECORD_LOCATION, LOCATION,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Idles the main looper so work posted by the callback, such as showing the dialog, runs
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(AppSettings.getInstance().getBoolean("pref_camera_recordlocation_key", false));
    }

    @Test
    public void aLanguageReloadAndClosingLeaveNoAppWallListenerBehind() throws Exception {
        // Shared with the other settings screen test: one app wall listener while open, none left
        // once destroyed.
        HomeTestUtil.assertLanguageReloadAndCloseLeaveNoAppWallListener(SettingActivity.class);
    }
}
