package c4;

/**
 * Posted when the old sticker group list changes; isChanged() tells whether the list was loaded
 * anew.
 */
public class StickerGroupListChangedEvent {

    private final boolean mChanged;

    public StickerGroupListChangedEvent(boolean changed) {
        mChanged = changed;
    }

    public boolean isChanged() {
        return mChanged;
    }
}
