/*
 * Each test gets a new FuDataStore and reads its part list, then drives it with three calls:
 * applyMakeupCombo picks a style, applyMakeupThird picks a colour and setMakeupIntensity sets a
 * strength. The test then checks the EffectRequest returned by getRequest, which the later calls
 * change, so a reference taken once stays current. The part() and style() lookups throw
 * AssertionError with the searched class or name. A missing part or style therefore fails the test
 * with what was asked for.
 */
package app.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lb.library.ApplicationHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.makeup2.BlusherOption;
import app.makeup2.EyebrowOption;
import app.makeup2.LipstickMakeup;
import app.makeup2.PupilMakeup;
import beautydata.FuDataStore;
import effect.ColorVector;
import effect.EffectRequest;
import makeup.ListItem;
import makeup.MakeupItem;
import makeup.model.MakeupSecondItem;

/** The custom makeup parts: their styles and colours, and what choosing one asks of the renderer. */
@RunWith(RobolectricTestRunner.class)
public class MakeupPartsTest {
    /**
     * Replaced before every test, so one test's selections can't carry into the next.
     */
    private FuDataStore store;

    @Before
    public void setUp() {
        // The holder is bound to the Robolectric application before the store is constructed.
        ApplicationHolder.getInstance().init(RuntimeEnvironment.getApplication());
        store = new FuDataStore();
    }

    /**
     * First item in list order that is an instance of the class wins.
     */
    private MakeupItem part(Class<?> type) {
        for (Object o : store.getMakeupItems()) {
            if (type.isInstance(o)) {
                return (MakeupItem) o;
            }
        }
        throw new AssertionError(type);
    }

    /**
     * Calls equals on the given name, so an item whose name is null is skipped rather than
     * throwing; every item is cast, so a list holding another type fails with ClassCastException.
     */
    private static MakeupSecondItem style(MakeupItem part, String name) {
        for (Object o : part.getItems()) {
            if (name.equals(((MakeupSecondItem) o).getName())) {
                return (MakeupSecondItem) o;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void aPartListsItsStylesAndColours() {
        List parts = store.getMakeupItems();
        // Eleven entries, with the reset entry at index 0.
        assertEquals(11, parts.size());
        assertTrue(((MakeupItem) parts.get(0)).isReset());
        MakeupItem blusher = part(BlusherOption.class);
        assertEquals(10, blusher.getItems().size());
        MakeupSecondItem style = (MakeupSecondItem) blusher.getItems().get(1);
        assertEquals("blusher5", style.getName());
        assertEquals(5, style.getColors().size());
        // A part that has never had a style applied reports isNone.
        assertTrue(blusher.isNone());
    }

    @Test
    public void choosingAStyleAndColourAppliesThemWithTheIntensityKey() {
        MakeupItem blusher = part(BlusherOption.class);
        MakeupSecondItem style = (MakeupSecondItem) blusher.getItems().get(1);
        // On a new store this fills the blusher bundle, a default intensity of 0.3 and the style's
        // colour, and marks the module custom.
        store.applyMakeupCombo(blusher, style);
        EffectRequest request = store.getRequest();

        assertEquals("makeup_intensity_blusher", blusher.getIntensityKey());
        assertEquals("makeup/item_bundle/mu_style_blush_05.bundle", request.getBlusherBundle().getPath());
        assertEquals(0.3, request.getIntensity("blusher"), 1e-6);
        assertEquals(new ColorVector(0xff, 0xc0, 0xca, 0xff), request.getColor("blusher"));
        assertTrue(store.getModule().isCustom());
        assertTrue(store.hasChanges());

        // Index 4 is the fifth and last of the five colours checked above.
        ListItem pink = (ListItem) style.getColors().get(4);
        store.applyMakeupThird(blusher, style, pink);
        // The float 0.6f is about 0.60000002, well inside the 1e-6 tolerance against 0.6.
        store.setMakeupIntensity(blusher, 0.6f);
        assertSame(pink, style.getSelected());
        assertEquals(0.6, request.getIntensity("blusher"), 1e-6);

        // The remove combo sets the intensity to exactly 0 and leaves the store with no changes,
        // since blusher was the only part touched.
        store.applyMakeupCombo(blusher, MakeupPresets.removeCombo);
        assertEquals(0, request.getIntensity("blusher"), 0);
        assertFalse(store.hasChanges());
    }

    @Test
    public void anotherLipColourKeepsTheChosenFinish() {
        MakeupItem lip = part(LipstickMakeup.class);
        MakeupSecondItem red = (MakeupSecondItem) lip.getItems().get(2);
        store.applyMakeupCombo(lip, red);
        store.applyMakeupThird(lip, red, (ListItem) red.getColors().get(3));
        // Switching to the style at index 6 keeps colour index 3 and bundle 03 from the earlier
        // choice, while the request reports lip style 7.
        store.applyMakeupCombo(lip, (MakeupSecondItem) lip.getItems().get(6));

        EffectRequest request = store.getRequest();
        assertEquals(3, lip.getSelectedItem().getColorIndex());
        assertEquals("makeup/item_bundle/mu_style_lip_03.bundle", request.getLipBundle().getPath());
        assertEquals(7, request.getLipStyle());
    }

    @Test
    public void stylesThatShareABundleSendTheirOwnSettings() {
        EffectRequest request = store.getRequest();
        MakeupItem eyebrow = part(EyebrowOption.class);
        store.applyMakeupCombo(eyebrow, style(eyebrow, "eyebrow3"));
        // eyebrow11 ends up on eyebrow3's bundle, but the request carries its own flip and a
        // thickness of 2.
        store.applyMakeupCombo(eyebrow, style(eyebrow, "eyebrow11"));
        assertEquals("makeup/item_bundle/mu_style_eyebrow_03.bundle", request.getEyebrowBundle().getPath());
        assertTrue(request.isEyebrowFlipped());
        assertEquals(2, request.getEyebrowThickness());

        MakeupItem pupil = part(PupilMakeup.class);
        store.applyMakeupCombo(pupil, style(pupil, "pupil1_1"));
        assertEquals(new ColorVector(0x54, 0x21, 0x0f, 0xff), request.getColor("pupil"));
        // The all-zero vector shows the earlier pupil colour is replaced, not kept, when the new
        // style has no colour.
        store.applyMakeupCombo(pupil, style(pupil, "pupil5"));
        assertEquals(new ColorVector(0, 0, 0, 0), request.getColor("pupil"));
    }
}
