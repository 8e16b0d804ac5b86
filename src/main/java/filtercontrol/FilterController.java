/*
 * Keeps the chosen filter of one session and writes it to the engine. Selecting posts a
 * FilterChangedEvent on the default EventBus. Intensities live on the FilterItem objects the
 * provider returns, not in this controller.
 */
package filtercontrol;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.beauty.BeautyFilterProvider;
import engine.BeautyEngine;
import filter.FilterItem;
import filterevent.FilterChangedEvent;

/**
 * The filter of one render session: which filter is chosen and at what intensity.
 */
public class FilterController {
    private FilterItem selected;

    public FilterController() {
        selected = getDefaultFilter();
    }

    /**
     * The group argument is ignored, so every group gets the provider's full list.
     */
    public List getFilters(int group) {
        return BeautyFilterProvider.getFilters();
    }


    /**
     * The first filter, "origin" (no filter).
     */
    public FilterItem getDefaultFilter() {
        // Needs a non-empty provider list.
        return (FilterItem) BeautyFilterProvider.getFilters().get(0);
    }

    public FilterItem getSelectedFilter() {
        return selected;
    }

    public void selectFilter(FilterItem filter) {
        selected = filter;
        apply();
        EventBus.getDefault().post(new FilterChangedEvent(filter));
    }

    /**
     * Every item with the key takes the intensity, but the engine is only written when the key is
     * the selected filter; otherwise the value shows once that filter is chosen.
     */
    public void setIntensity(String key, float intensity) {
        for (Object o : getFilters(0)) {
            FilterItem filter = (FilterItem) o;
            if (filter.getKey().equals(key)) {
                filter.setValue(intensity);
            }
        }
        if (selected.getKey().equals(key)) {
            apply();
        }
    }

    /**
     * Every filter back to its starting intensity, and no filter chosen.
     */
    public void restore(int group) {
        // Intensities are reset first so that the default filter's apply writes its reset value;
        // the event is posted even when the default was already chosen.
        for (Object o : getFilters(group)) {
            FilterItem filter = (FilterItem) o;
            filter.setValue(filter.getDefaultValue());
        }
        selectFilter(getDefaultFilter());
    }

    public void apply() {
        BeautyEngine.getInstance().setFilter(selected.getKey(), selected.getIntensity());
    }
}
