// Stand-in for the photo-editor module's filter set (filterset): one tab of the editor's filter list.
package filterset;

/**
 * The stand-in's tab shows the name on the set's colour; the short label and the thumbnail are
 * not shown.
 */
public class FilterSet {

    private final int mNameRes;
    private final int mColor;

    public FilterSet(int nameRes, String label, int thumbRes, int color) {
        mNameRes = nameRes;
        mColor = color;
    }

    public int getNameRes() {
        return mNameRes;
    }

    public int getColor() {
        return mColor;
    }
}
