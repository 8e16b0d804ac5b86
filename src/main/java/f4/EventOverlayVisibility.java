package f4;

/**
 * Posted to the old bottom overlays with the result of the record (microphone) permission:
 * visible is true when recording may go on.
 */
public class EventOverlayVisibility {

    private final boolean mVisible;

    public EventOverlayVisibility(boolean visible) {
        mVisible = visible;
    }

    public boolean isVisible() {
        return mVisible;
    }
}
