/*
 * Carries the newly chosen filter to EventBus subscribers; a null filter counts as no filter, like
 * "origin".
 */
package filterevent;

import filter.FilterItem;

/**
 * Posted when a render session's filter changes.
 */
public class FilterChangedEvent {
    private final FilterItem filter;

    public FilterChangedEvent(FilterItem filter) {
        this.filter = filter;
    }

    public FilterItem getFilter() {
        return filter;
    }

    /**
     * Returns the event itself.
     */
    public FilterChangedEvent getFilterInfo() {
        return this;
    }

    public boolean isNoFilter() {
        return filter == null || filter.isNone();
    }
}
