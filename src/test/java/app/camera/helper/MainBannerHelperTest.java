/*
 * loadBanner reads a rotation state stored as "position-order" in AppSettings, for example
 * "5-0,1,2,3,4,5". It shows one banner and writes the next state back. Each test stores a state,
 * loads once and checks the view's tag and the stored state.
 */
package app.camera.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cam.sweet.selfie.effect.camera.R;

/** The home banner's rotation across starts. */
@RunWith(RobolectricTestRunner.class)
public class MainBannerHelperTest {

    @After
    public void forgetTheRotation() {
        // The state is a persisted setting, so it is removed to keep one test's rotation from
        // reaching the next.
        AppSettings.getInstance().remove("main_banner_state");
    }

    /**
     * A fresh activity and banner per call; the chosen drawable id is read back from the view's
     * tag.
     */
    private static ImageView load() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConstraintLayout parent = new ConstraintLayout(activity);
        ImageView banner = new ImageView(activity);
        parent.addView(banner, new ConstraintLayout.LayoutParams(0, 100));
        new MainBannerHelper(activity).loadBanner(banner);
        return banner;
    }

    @Test
    public void anUnreadableStateStartsAFreshRotationWithTheFirstBanner() {
        // Position 3 cannot point into a two-entry order, so the state is rebuilt and starts at
        // position 0.
        AppSettings.getInstance().setMainBannerState("3-1,2");
        assertEquals(R.drawable.main_banner_short1, load().getTag());
        assertEquals("0-0", AppSettings.getInstance().getMainBannerState().substring(0, 3));
    }

    @Test
    public void afterTheLastBannerANewOrderBeginsWithTwoThatWereNeitherFirstNorLast() {
        // Position 5 is the last of six entries, so the rotation ends here.
        AppSettings.getInstance().setMainBannerState("5-0,1,2,3,4,5");
        load();
        String[] state = AppSettings.getInstance().getMainBannerState().split("-");
        assertEquals("0", state[0]);
        List<String> order = new ArrayList<>(Arrays.asList(state[1].split(",")));
        assertFalse(order.subList(0, 2).contains("0") || order.subList(0, 2).contains("5"));
        // Sorting single-digit strings gives numeric order, so the check proves the new order
        // holds each index 0 to 5 exactly once.
        Collections.sort(order);
        assertEquals(Arrays.asList("0", "1", "2", "3", "4", "5"), order);
    }
}
