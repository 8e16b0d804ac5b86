// Stand-in for the maker's small positional tuple (params.ParamList).
package params;

public final class ParamList {

    private final Object[] mValues;

    public ParamList(int size) {
        mValues = new Object[size];
    }

    public static ParamList create(Object... values) {
        ParamList list = new ParamList(values.length);
        System.arraycopy(values, 0, list.mValues, 0, values.length);
        return list;
    }

    public void set(int index, Object value) {
        mValues[index] = value;
    }

    public Object get(int index) {
        return mValues[index];
    }
}
