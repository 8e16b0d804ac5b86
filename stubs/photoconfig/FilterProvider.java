// Stand-in for the photo-editor module's filter source (photoconfig): the filter sets and their filters (the app hands one in).
package photoconfig;

import filterconfig.FilterConfig;

import java.util.List;

public interface FilterProvider {

    /** The filters of the set at this position of getFilterSets. */
    List getItems(int groupIndex);

    List getSettingGroups();

    int getCount(int position);

    FilterConfig getConfig();

    List getFilterSets();
}
