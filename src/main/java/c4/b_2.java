package c4;

/**
 * Posted when the old sticker group list changes; a() tells whether the list was loaded anew.
 */
public class b_2 {

    private final boolean mChanged;

    public b_2(boolean changed) {
        mChanged = changed;
    }

    public boolean a() {
        return mChanged;
    }
}
