// Stand-in for the photo-editor module's filter set (filterset): one tab of the editor's filter list.
package filterset;

public class FilterSet {

    private final int mNameRes;
    private final String mLabel;
    private final int mThumbRes;
    private final int mColor;

    public FilterSet(int nameRes, String label, int thumbRes, int color) {
        mNameRes = nameRes;
        mLabel = label;
        mThumbRes = thumbRes;
        mColor = color;
    }

    public int getNameRes() {
        return mNameRes;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getThumbRes() {
        return mThumbRes;
    }

    public int getColor() {
        return mColor;
    }
}
