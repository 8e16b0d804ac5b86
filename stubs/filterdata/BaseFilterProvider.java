// Stand-in for the photo-editor module's filter base (filterdata): the module's filters in ten groups, which an app's provider arranges into its filter sets.
package filterdata;

import android.content.Context;

import filterconfig.FilterConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseFilterProvider {

    private static final String[] GROUP_NAMES = {"Primary", "Secondary", "Tertiary", "Quaternary", "Quinary",
            "Senary", "Septenary", "Octonary", "Nonary", "Decima"};

    protected final List primaryItems = new ArrayList();
    protected final List secondaryItems = new ArrayList();
    protected final List tertiaryItems = new ArrayList();
    protected final List quaternaryItems = new ArrayList();
    protected final List quinaryItems = new ArrayList();
    protected final List senaryItems = new ArrayList();
    protected final List septenaryItems = new ArrayList();
    protected final List octonaryItems = new ArrayList();
    protected final List nonaryItems = new ArrayList();
    protected final List decimaItems = new ArrayList();

    protected final FilterItem primaryFilter1 = f(0, 1), primaryFilter2 = f(0, 2), primaryFilter3 = f(0, 3), primaryFilter4 = f(0, 4), primaryFilter5 = f(0, 5),
            primaryFilter6 = f(0, 6), primaryFilter7 = f(0, 7), primaryFilter8 = f(0, 8), primaryFilter9 = f(0, 9), primaryFilter10 = f(0, 10),
            primaryFilter11 = f(0, 11), primaryFilter12 = f(0, 12), primaryFilter13 = f(0, 13), primaryFilter14 = f(0, 14), primaryFilter15 = f(0, 15),
            primaryFilter16 = f(0, 16), primaryFilter17 = f(0, 17), primaryFilter18 = f(0, 18);
    protected final FilterItem secondaryFilter1 = f(1, 1), secondaryFilter2 = f(1, 2), secondaryFilter3 = f(1, 3), secondaryFilter4 = f(1, 4), secondaryFilter5 = f(1, 5),
            secondaryFilter6 = f(1, 6), secondaryFilter7 = f(1, 7), secondaryFilter8 = f(1, 8), secondaryFilter9 = f(1, 9);
    protected final FilterItem tertiaryFilter1 = f(2, 1), tertiaryFilter2 = f(2, 2), tertiaryFilter3 = f(2, 3), tertiaryFilter4 = f(2, 4), tertiaryFilter5 = f(2, 5),
            tertiaryFilter6 = f(2, 6), tertiaryFilter7 = f(2, 7), tertiaryFilter8 = f(2, 8), tertiaryFilter9 = f(2, 9), tertiaryFilter10 = f(2, 10),
            tertiaryFilter11 = f(2, 11), tertiaryFilter12 = f(2, 12), tertiaryFilter13 = f(2, 13), tertiaryFilter14 = f(2, 14), tertiaryFilter15 = f(2, 15),
            tertiaryFilter16 = f(2, 16), tertiaryFilter17 = f(2, 17), tertiaryFilter18 = f(2, 18);
    protected final FilterItem quaternaryFilter1 = f(3, 1), quaternaryFilter2 = f(3, 2), quaternaryFilter3 = f(3, 3), quaternaryFilter4 = f(3, 4), quaternaryFilter5 = f(3, 5),
            quaternaryFilter6 = f(3, 6), quaternaryFilter7 = f(3, 7), quaternaryFilter8 = f(3, 8), quaternaryFilter9 = f(3, 9), quaternaryFilter10 = f(3, 10),
            quaternaryFilter11 = f(3, 11), quaternaryFilter12 = f(3, 12), quaternaryFilter13 = f(3, 13), quaternaryFilter14 = f(3, 14);
    protected final FilterItem quinaryFilter1 = f(4, 1), quinaryFilter2 = f(4, 2), quinaryFilter3 = f(4, 3), quinaryFilter4 = f(4, 4), quinaryFilter5 = f(4, 5),
            quinaryFilter6 = f(4, 6), quinaryFilter7 = f(4, 7), quinaryFilter8 = f(4, 8), quinaryFilter9 = f(4, 9), quinaryFilter10 = f(4, 10);
    protected final FilterItem senaryFilter1 = f(5, 1), senaryFilter2 = f(5, 2), senaryFilter3 = f(5, 3), senaryFilter4 = f(5, 4), senaryFilter5 = f(5, 5),
            senaryFilter6 = f(5, 6), senaryFilter7 = f(5, 7), senaryFilter8 = f(5, 8), senaryFilter9 = f(5, 9), senaryFilter10 = f(5, 10),
            senaryFilter11 = f(5, 11), senaryFilter12 = f(5, 12), senaryFilter13 = f(5, 13), senaryFilter14 = f(5, 14), senaryFilter15 = f(5, 15),
            senaryFilter16 = f(5, 16);
    protected final FilterItem septenaryFilter1 = f(6, 1), septenaryFilter2 = f(6, 2), septenaryFilter3 = f(6, 3), septenaryFilter4 = f(6, 4), septenaryFilter5 = f(6, 5),
            septenaryFilter6 = f(6, 6), septenaryFilter7 = f(6, 7), septenaryFilter8 = f(6, 8), septenaryFilter9 = f(6, 9), septenaryFilter10 = f(6, 10),
            septenaryFilter11 = f(6, 11), septenaryFilter12 = f(6, 12), septenaryFilter13 = f(6, 13), septenaryFilter14 = f(6, 14);
    protected final FilterItem octonaryFilter1 = f(7, 1), octonaryFilter2 = f(7, 2), octonaryFilter3 = f(7, 3), octonaryFilter4 = f(7, 4), octonaryFilter5 = f(7, 5),
            octonaryFilter6 = f(7, 6), octonaryFilter7 = f(7, 7), octonaryFilter8 = f(7, 8), octonaryFilter9 = f(7, 9), octonaryFilter10 = f(7, 10),
            octonaryFilter11 = f(7, 11), octonaryFilter12 = f(7, 12), octonaryFilter13 = f(7, 13), octonaryFilter14 = f(7, 14), octonaryFilter15 = f(7, 15),
            octonaryFilter16 = f(7, 16), octonaryFilter17 = f(7, 17), octonaryFilter18 = f(7, 18);
    protected final FilterItem nonaryFilter1 = f(8, 1), nonaryFilter2 = f(8, 2), nonaryFilter3 = f(8, 3), nonaryFilter4 = f(8, 4), nonaryFilter5 = f(8, 5),
            nonaryFilter6 = f(8, 6), nonaryFilter7 = f(8, 7), nonaryFilter8 = f(8, 8), nonaryFilter9 = f(8, 9), nonaryFilter10 = f(8, 10),
            nonaryFilter11 = f(8, 11), nonaryFilter12 = f(8, 12);
    protected final FilterItem decimaFilter1 = f(9, 1), decimaFilter2 = f(9, 2), decimaFilter3 = f(9, 3), decimaFilter4 = f(9, 4), decimaFilter5 = f(9, 5),
            decimaFilter6 = f(9, 6), decimaFilter7 = f(9, 7), decimaFilter8 = f(9, 8), decimaFilter9 = f(9, 9), decimaFilter10 = f(9, 10),
            decimaFilter11 = f(9, 11), decimaFilter12 = f(9, 12), decimaFilter13 = f(9, 13), decimaFilter14 = f(9, 14), decimaFilter15 = f(9, 15),
            decimaFilter16 = f(9, 16), decimaFilter17 = f(9, 17);

    private final FilterConfig mConfig = new FilterConfig();

    public BaseFilterProvider(Context context) {
    }

    private static FilterItem f(int group, int index) {
        return new FilterItem(GROUP_NAMES[group] + " " + index, group, index);
    }

    public abstract List getItems(int groupIndex);

    public abstract List getPrimaryItems();

    public abstract List getSecondaryItems();

    public abstract List getTertiaryItems();

    public abstract List getQuaternaryItems();

    public abstract List getQuinaryItems();

    public abstract List getSenaryItems();

    public abstract List getSeptenaryItems();

    public abstract List getOctonaryItems();

    public abstract List getNonaryItems();

    public abstract List getDecimaItems();

    public abstract List getAllFilters();

    /**
     * The ten groups, filled, in the order of the fields (the groups the filter settings list).
     */
    public List loadSettingGroups(Context context) {
        return Arrays.asList(getPrimaryItems(), getSecondaryItems(), getTertiaryItems(), getQuaternaryItems(),
                getQuinaryItems(), getSenaryItems(), getSeptenaryItems(), getOctonaryItems(), getNonaryItems(), getDecimaItems());
    }

    /**
     * Number of filters in the set at this position.
     */
    public int getCount(int position) {
        return getItems(position).size();
    }

    public FilterConfig getConfig() {
        return mConfig;
    }
}
