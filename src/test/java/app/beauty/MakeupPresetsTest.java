/*
 * Reads the static look lists from MakeupPresets, then builds an AvatarSet over a FuDataStore that
 * it creates itself. The AvatarSet groups those looks under style headers and writes the chosen
 * look into the store's EffectRequest. Preset looks set bundles, intensities, colours, a filter
 * and an overall makeup strength for each part they name. Bundle looks stay pending until
 * applyDownloaded receives their own download URL, and reset brings every part intensity back to
 * zero.
 */
package app.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lb.library.ApplicationHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import beautydata.FuDataStore;
import effect.ColorVector;
import effect.EffectRequest;
import face.sticker.control.AvatarSet;
import makeup.model.MakeupModuleItem;

/** The makeup looks: their lists and style groups, and what applying one asks of the renderer. */
@RunWith(RobolectricTestRunner.class)
public class MakeupPresetsTest {

    @Before
    public void setUp() {
        // Bound before any AvatarSet or FuDataStore is built in the tests.
        ApplicationHolder.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Exact name match; throws AssertionError with the name when no look has it.
     */
    private static MakeupModuleItem find(List items, String name) {
        for (Object o : items) {
            if (name.equals(((MakeupModuleItem) o).getName())) {
                return (MakeupModuleItem) o;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void looksAreListedUnderStyleHeaders() {
        List combos = MakeupPresets.getMakeupCombos(true);
        List bundles = MakeupPresets.getStickerCombos(true);
        // Index 1 of the combo list is the custom entry.
        assertEquals(15, combos.size());
        assertTrue(((MakeupModuleItem) combos.get(1)).isCustom());
        assertEquals(35, bundles.size());
        // For rose: URL is cosmeticUrl plus "rose.bundle", config is makeup/config_json/rose.json.
        assertEquals(MakeupPresets.cosmeticUrl + "rose.bundle", find(bundles, "rose").getDownloadUrl());
        assertEquals("makeup/config_json/rose.json", find(bundles, "rose").getConfigPath());

        AvatarSet looks = new AvatarSet(0, new FuDataStore());
        List<MakeupPresets.StyleHeader> headers = looks.getStyleHeaders();
        assertEquals(9, headers.size());
        // Header start indexes point into getItems: header 1 starts at 7, and item 7 is tianmei.
        assertEquals(7, headers.get(1).startIndex);
        assertEquals("tianmei", ((MakeupModuleItem) looks.getItems().get(7)).getName());
        assertEquals(48, looks.getItems().size());
    }

    @Test
    public void aPresetLookSetsEachPartItNamesAndNoneClearsThem() {
        FuDataStore store = new FuDataStore();
        AvatarSet looks = new AvatarSet(0, store);
        // Selecting a preset sets lip 0.85, blusher 0.28 with bundle 10, eyebrow bundle 04, eye
        // 0.56, a filter and makeup intensity 0.7.
        looks.select(find(looks.getItems(), "tianmei"));
        EffectRequest request = store.getRequest();

        assertEquals(0.85, request.getIntensity("lip"), 1e-6);
        assertEquals("makeup/item_bundle/mu_style_lip_02.bundle", request.getLipBundle().getPath());
        assertEquals(0.28, request.getIntensity("blusher"), 1e-6);
        assertEquals("makeup/item_bundle/mu_style_blush_10.bundle", request.getBlusherBundle().getPath());
        assertEquals("makeup/item_bundle/mu_style_eyebrow_04.bundle", request.getEyebrowBundle().getPath());
        assertEquals(0.56, request.getIntensity("eye"), 1e-6);
        assertEquals("ziran4", request.getFilterName());
        assertEquals(0.7, request.getMakeupIntensity(), 1e-6);
        assertTrue(looks.hasAnyEffectActive());

        // After reset all ten part intensities are exactly 0 and the selected item is a none
        // entry.
        looks.reset();
        for (String part : new String[]{"lip", "blusher", "eyebrow", "eyelash", "eyeliner", "foundation", "highlight", "pupil", "shadow", "eye"}) {
            assertEquals(part, 0, request.getIntensity(part), 0);
        }
        assertTrue(looks.getSelectedItem().isNone());
    }

    @Test
    public void aBundleLookWaitsForItsDownload() {
        FuDataStore store = new FuDataStore();
        AvatarSet looks = new AvatarSet(0, store);
        MakeupModuleItem rose = find(looks.getItems(), "rose");
        looks.setPendingItem(rose);
        // A finished download for another look's URL leaves nothing selected while rose is
        // pending.
        looks.applyDownloaded(MakeupPresets.cosmeticUrl + "guofeng.bundle");
        assertNull(looks.getSelectedItem());

        // Only the pending look's own URL applies it, routing its sticker bundle under "look",
        // setting its filter and leaving no makeup layer.
        looks.applyDownloaded(rose.getDownloadUrl());
        assertSame(rose, looks.getSelectedItem());
        assertEquals(rose.getStickerItem().getBundlePath(), store.getRequest().getBundle("look").getPath());
        assertEquals("zhiganhui2", store.getRequest().getFilterName());
        assertTrue(!store.hasMakeupLayer());
    }

    @Test
    public void eachFixedLookSelectsTheStylesItNames() {
        FuDataStore store = new FuDataStore();
        AvatarSet looks = new AvatarSet(0, store);
        EffectRequest request = store.getRequest();
        // Each select replaces the previous look's colours in the same request.
        looks.select(find(looks.getItems(), "xinggan"));
        assertEquals(new ColorVector(0xf4, 0x9b, 0x64, 0xff), request.getColor("lip"));
        assertEquals(0.8, request.getIntensity("lip"), 1e-6);
        looks.select(find(looks.getItems(), "look_13"));
        assertEquals(new ColorVector(0xff, 0x4e, 0x73, 0xff), request.getColor("lip"));
        looks.select(find(looks.getItems(), "look_6"));
        // Alpha 0xdf here shows a look's colour carries its own alpha, not a fixed 0xff.
        assertEquals(new ColorVector(0x54, 0x28, 0x16, 0xdf), request.getColor("shadow"));
    }
}
