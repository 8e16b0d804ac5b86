/*
 * Loads the flash icon array into a SwitchImageButton, sets an index in code, then clicks twice.
 * It checks that clicks step forward and wrap, and that the listener flags a code change false and
 * a click true.
 */
package com.prisario.camera.model.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cam.sweet.selfie.effect.camera.R;

@RunWith(RobolectricTestRunner.class)
public class SwitchImageButtonTest {

    @Test
    public void clickCyclesThroughTheArrayAndReportsTheUsersIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwitchImageButton button = new SwitchImageButton(activity, null);
        button.setDrawableResArray(R.array.flash_image_array);
        List<String> reports = new ArrayList<>();
        button.setOnImageIndexChangedListener((view, index, byUser) -> reports.add(index + " " + byUser));

        // The programmatic change is reported as "1 false"; the two clicks then step to 2 and wrap
        // to 0, each reported with true.
        button.setDrawableIndex(1, false);
        button.performClick();
        button.performClick();

        assertEquals(0, button.getDrawableIndex());
        assertEquals("[1 false, 2 true, 0 true]", reports.toString());
    }
}
