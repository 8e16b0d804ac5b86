/*
 * Robolectric tests of the filter list, the beauty sliders and filter selection as the panels use
 * them. Before each test the class registers itself on the default EventBus, so onFilterChanged
 * collects every FilterChangedEvent into events. It unregisters after each test. The three tests
 * check list sizes and keys, then selecting and restoring a filter with the events this posts,
 * then how slider values reach BeautyEngine.
 */
package app.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lb.library.ApplicationHolder;
import com.prisario.face.entity.BeautyItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import engine.BeautyEngine;
import filter.FilterItem;
import filtercontrol.FilterController;
import filterevent.FilterChangedEvent;

/** Filters and beauty sliders of a render session, as the filter and beauty panels use them. */
@RunWith(RobolectricTestRunner.class)
public class MakeupFilterSessionTest {
    private final List<FilterChangedEvent> events = new ArrayList<>();

    @Before
    public void setUp() {
        ApplicationHolder.getInstance().init(RuntimeEnvironment.getApplication());
        // Registering lets onFilterChanged record the events; unregistering in tearDown keeps this
        // subscriber out of later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onFilterChanged(FilterChangedEvent event) {
        events.add(event);
    }

    @Test
    public void filtersAreListedByClassAndSlidersByTab() {
        List filters = BeautyFilterProvider.getFilters();
        List<BeautyFilterProvider.FilterClass> classes = BeautyFilterProvider.getFilterClasses();
        assertEquals(75, filters.size());
        assertEquals(11, classes.size());
        // A class's position is used as an index into the flat filter list; class 1 must land on
        // ziran1 and class 10 on zhiganhui8.
        assertEquals("ziran1", ((FilterItem) filters.get(classes.get(1).position)).getKey());
        assertEquals("zhiganhui8", ((FilterItem) filters.get(classes.get(10).position)).getKey());
        List skin = FuDataHelper.getInstance().getBeautyDataStore(0).getBeautyItems(0);
        List face = FuDataHelper.getInstance().getBeautyDataStore(0).getBeautyItems(1);
        assertEquals(9, skin.size());
        assertEquals(25, face.size());
        assertEquals("blur_level", ((BeautyItem) skin.get(0)).getKey());
    }

    @Test
    public void choosingAFilterSetsTheSessionAndTellsSubscribers() {
        FilterController filters = FuDataHelper.getInstance().getFilterController(0);
        // The filter at index 51 of tab 0 is expected to have the key mitao3, which the
        // setIntensity call and the engine filter name both use.
        FilterItem rose = (FilterItem) filters.getFilters(0).get(51);
        filters.selectFilter(rose);
        filters.setIntensity("mitao3", 0.4f);

        assertSame(rose, filters.getSelectedFilter());
        assertEquals("mitao3", BeautyEngine.getInstance().getFilterName());
        assertEquals(0.4, BeautyEngine.getInstance().getFilterIntensity(), 1e-6);
        // Only selectFilter posts an event; setIntensity adds none, so exactly one event is
        // recorded.
        assertEquals(1, events.size());
        assertSame(rose, events.get(0).getFilter());

        // restore(0) posts a second, no-filter event, and rose's intensity reads 0.7 again instead
        // of the 0.4 set above.
        filters.restore(0);
        assertTrue(events.get(1).isNoFilter());
        assertEquals(0.7f, rose.getIntensity(), 1e-6);
    }

    @Test
    public void aSliderValueReachesTheEngineAroundItsBase() {
        face.sticker.control.BeautyDataStore store = FuDataHelper.getInstance().getBeautyDataStore(1);
        store.setBeautyValue("blur_level", 0.5f);
        store.setBeautyValue("intensity_chin", -0.2f);

        // The engine does not get the raw slider value: 0.5 for blur_level arrives as 3.0, and
        // -0.2 for intensity_chin arrives as 0.3.
        assertEquals(3.0, BeautyEngine.getInstance().getParam("blur_level"), 1e-6);
        assertEquals(0.3, BeautyEngine.getInstance().getParam("intensity_chin"), 1e-6);

        // Resetting tab 0 (skin) puts its first item, blur_level, back to 0.6 rather than the 0.5
        // set above.
        store.resetType(0);
        assertEquals(0.6f, ((BeautyItem) store.getBeautyItems(0).get(0)).getValue(), 1e-6);
    }
}
