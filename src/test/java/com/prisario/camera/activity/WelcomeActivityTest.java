/*
 * Covers where the start screen sends the user: the first-run guide with its agreement, the home
 * screen, the camera when enter-camera is on, and a screen restored from its original intent.
 * launch() builds a start screen, requires that it finished itself, and returns the class it
 * started. The @After step removes the guide flag and turns enter-camera and consent off again, so
 * each test begins from a first run.
 */
package com.prisario.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.prisario.camera.activity.base.BaseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.camera.helper.AppSettings;
import cam.sweet.selfie.effect.camera.R;
import consent.ConsentState;

/** The start: launcher, first-run guide with the agreement, and the screen restored without its data. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @After
    public void forgetTheFirstRun() {
        // guide_show is written by finishing the guide in the first test and by hand in the
        // second; removing it brings back the first-run path.
        AppSettings.getInstance().remove("guide_show");
        AppSettings.getInstance().setEnterCamera(false);
        ConsentState.setAccepted(false);
    }

    private static String launch(Class<? extends Activity> type, Intent intent) {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // The start screen must finish after starting the next one; the started intent is then
        // read from its shadow.
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunShowsTheGuideThenTheAgreementThenHomeAndNextTimeHomeAtOnce() {
        // With no guide flag stored, the start screen goes to the guide.
        Intent guideIntent = shadowOf(Robolectric.buildActivity(WelcomeActivity.class).setup().get())
                .getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        // The guide pager must hold three pages.
        assertEquals(3, ((ViewPager) guide.findViewById(R.id.guide_pager)).getAdapter().getCount());
        guide.findViewById(R.id.start_btn).performClick();
        // start_btn shows the agreement dialog; accepting it stores consent, finishes the guide
        // and starts home.
        HomeTestUtil.tapDialogButton(guide.getString(R.string.agreement_dialog_accept));
        assertTrue(guide.isFinishing());
        assertTrue(ConsentState.isAccepted());
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // Second launch with the flags now stored and no intent: straight to home.
        assertEquals(MainActivity.class.getName(), launch(WelcomeActivity.class, null));
    }

    @Test
    public void enterCameraAtStartOpensTheCamera() {
        // With the guide already seen and enter-camera on, the start screen opens the camera
        // rather than home.
        AppSettings.getInstance().putBoolean("guide_show", true);
        AppSettings.getInstance().setEnterCamera(true);
        assertEquals(ActivityFuCamera.class.getName(), launch(WelcomeActivity.class, null));
    }

    @Test
    public void aRestoredScreenIsOpenedAgainOnceTheModelsAreLoaded() throws Exception {
        // Wrapped in KEY_ORIGINAL_INTENT below, this is the intent of the screen being restored;
        // its start-for value 11 must reach the reopened camera unchanged.
        Intent original = new Intent(RuntimeEnvironment.getApplication(), ActivityFuCamera.class)
                .putExtra(ActivityFuCamera.KEY_START_FOR, 11);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent().putExtra(BaseActivity.KEY_ORIGINAL_INTENT, original)).setup().get();
        // Waits for the start screen to finish; the last assert checks the face models were
        // preloaded by then.
        HomeTestUtil.waitFor(welcome::isFinishing);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(ActivityFuCamera.class.getName(), next.getComponent().getClassName());
        assertEquals(11, next.getIntExtra(ActivityFuCamera.KEY_START_FOR, -1));
        assertTrue(app.beauty.FuDataHelper.getInstance().getTracker().isPreloaded());
    }
}
