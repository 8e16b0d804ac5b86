package event;

/**
 * Downloaded stickers were removed; the sticker panel reloads its groups when changed.
 */
public class SelectionEvent {
    private final boolean changed;

    public SelectionEvent(boolean changed) {
        this.changed = changed;
    }

    public boolean isChanged() {
        return changed;
    }
}
