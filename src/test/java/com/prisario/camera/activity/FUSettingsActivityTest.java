/*
 * Exercises FUSettingsActivity as a user would. Each test seeds AppSettings, opens the screen
 * through open(), clicks rows, then checks both the stored setting and what the row shows.
 * Settings are read back through the same AppSettings singleton the screen writes, and some tests
 * reopen the screen to prove a value persisted. The folder picker is driven directly:
 * SelectFolderActivity is built from the intent the settings screen started, and its result is
 * handed back with receiveResult. The last test hands off to HomeTestUtil to check listener
 * cleanup across a language reload.
 */
package com.prisario.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.model.setting.SettingChangedValues;
import com.prisario.camera.model.setting.SettingSwitch;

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

import app.camera.helper.AppSettings;
import cam.sweet.selfie.effect.camera.R;

/** The settings screen as the app opens it: rows write their settings and Back reports the changes. */
@RunWith(RobolectricTestRunner.class)
public class FUSettingsActivityTest {

    /**
     * Gives each test its own folder tree; only the save path test uses it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Starts the screen and waits for its content, which is inflated off the main thread. */
    private static FUSettingsActivity open() throws InterruptedException {
        FUSettingsActivity activity = Robolectric.buildActivity(FUSettingsActivity.class).setup().get();
        ViewGroup content = activity.findViewById(R.id.content_scroll_view);
        // Polls up to 300 times, about 3 s. Each 10 ms sleep lets the background inflation
        // progress, and idle runs whatever it has posted to the main thread.
        for (int i = 0; i < 300 && content.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails at once if the rows never appeared, instead of failing later on a missing view.
        assertNotEquals(0, content.getChildCount());
        return activity;
    }

    @Test
    public void switchRowWritesItsSettingAndShowsItOnReopen() throws Exception {
        // Vibration is seeded on, so a single click can be seen to turn it off.
        AppSettings.getInstance().setVibrationFeedback(true);
        FUSettingsActivity activity = open();
        SettingSwitch vibration = activity.findViewById(R.id.setting_vibration_feedback);
        assertTrue(vibration.isChecked());

        vibration.performClick();
        // Checked with no looper idle in between, so the click must write the setting
        // synchronously.
        assertFalse(AppSettings.getInstance().isVibrationFeedback());

        // A freshly built screen shows the stored value, not the state left in the first screen's
        // view.
        SettingSwitch reopened = open().findViewById(R.id.setting_vibration_feedback);
        assertFalse(reopened.isChecked());
    }

    @Test
    public void pickerChoiceIsStoredAndShownInTheRowSummary() throws Exception {
        // Starting at index 0 makes choosing index 1 a real change.
        AppSettings.getInstance().putInt("time_format_2", 0);
        FUSettingsActivity activity = open();
        activity.findViewById(R.id.setting_item_time_format).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicks the dialog view with id 1, which has to store index 1 and show items[1] as the
        // row summary.
        dialog.findViewById(1).performClick();
        // Runs anything the choice posted, such as the summary update and the dialog dismissal,
        // before asserting.
        shadowOf(Looper.getMainLooper()).idle();

        String[] items = activity.getResources().getStringArray(R.array.setting_time_format);
        assertEquals(1, AppSettings.getInstance().getInt("time_format_2", 0));
        assertEquals(items[1], ((TextView) activity.findViewById(R.id.setting_time_format_summary)).getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void savePathRowPicksAFolderAndShowsIt() throws Exception {
        // The base folder holds exactly one subfolder, "Album", so the picker lists ".." at
        // position 0 and "Album" at position 1.
        File base = tmp.newFolder("Pictures");
        File album = new File(base, "Album");
        assertTrue(album.mkdir());
        AppSettings.getInstance().setSavePath(base.getAbsolutePath());
        // Storage permissions are granted so the row click is expected to open the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.STORAGE_PERMISSIONS.toArray(new String[0]));
        FUSettingsActivity activity = open();

        activity.findViewById(R.id.save_path_item).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is started for a result with REQUEST_CODE_FOR_SELECT_FOLDER, the code the
        // settings screen matches its reply against.
        assertEquals(FUSettingsActivity.REQUEST_CODE_FOR_SELECT_FOLDER, forResult.requestCode);
        Intent started = forResult.intent;
        assertEquals(SelectFolderActivity.class.getName(), started.getComponent().getClassName());

        // The folder screen lists ".." and "Album"; open "Album" and confirm it.
        SelectFolderActivity picker = Robolectric.buildActivity(SelectFolderActivity.class, started).setup().get();
        // The picker's root is the first child of the content view. Its child at index 1 is the
        // folder list and its child at index 2 is the confirm button.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(1);
        list.performItemClick(null, 1, 1);
        root.getChildAt(2).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker stores the chosen path itself before returning RESULT_OK.
        assertEquals(album.getAbsolutePath(), AppSettings.getInstance().getSavePath());

        // The result comes back with no data intent, so the row can only get the new path from the
        // stored setting.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        ViewGroup row = activity.findViewById(R.id.save_path_item);
        // The row's second child is the text that shows the current save path.
        assertEquals(album.getAbsolutePath(), ((TextView) row.getChildAt(1)).getText().toString());
    }

    @Test
    public void locationSwitchStaysOffWithoutThePermission() throws Exception {
        // No location permission is granted in this test, so turning the switch on must be
        // refused.
        AppSettings.getInstance().putBoolean("location_photo", false);
        FUSettingsActivity activity = open();
        SettingSwitch recordLocation = activity.findViewById(R.id.setting_item_record_location);

        recordLocation.performClick();
        // Lets any permission handling the click posted run before the switch and the setting are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(recordLocation.isChecked());
        assertFalse(AppSettings.getInstance().getBoolean("location_photo", false));
    }

    @Test
    public void rowsOpenTheirTargets() throws Exception {
        FUSettingsActivity activity = open();

        activity.findViewById(R.id.setting_item_rate_for_us).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate row opens a market link built from the app's own package name.
        assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());

        activity.findViewById(R.id.setting_item_subscription).performClick();
        assertEquals(ActivitySubscriptionManager.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backReturnsTheFlagsOfWhatChanged() throws Exception {
        // Both features start off. The count row stays hidden while continuous shooting is off.
        AppSettings.getInstance().setFloatingShutterButton(false);
        AppSettings.getInstance().putBoolean("continuous_shooting", false);
        FUSettingsActivity activity = open();
        View countRow = activity.findViewById(R.id.setting_item_continuous_shooting_count);
        assertEquals(View.GONE, countRow.getVisibility());

        activity.findViewById(R.id.setting_floating_shutter_button).performClick();
        activity.findViewById(R.id.setting_item_continuous_shooting).performClick();
        // Turning continuous shooting on reveals the count row at once, without reopening the
        // screen.
        assertEquals(View.VISIBLE, countRow.getVisibility());
        // Back finishes the screen with a result instead of simply closing it.
        activity.onBackPressed();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result holds one SettingChangedValues parcelable with a flag per kind of change;
        // only the two settings clicked here may be true.
        SettingChangedValues values = shadowOf(activity).getResultIntent()
                .getParcelableExtra(FUSettingsActivity.SETTING_CHANGED_VALUES);
        assertTrue(values.floatingChanged);
        assertTrue(values.continuousChanged);
        assertFalse(values.vibrationChanged);
        assertFalse(values.pathChanged);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLanguageReloadAndClosingLeaveNoAppWallListenerBehind() throws Exception {
        HomeTestUtil.assertLanguageReloadAndCloseLeaveNoAppWallListener(FUSettingsActivity.class);
    }
}
