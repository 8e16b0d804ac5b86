// Stand-in for the gallery module's event (com.prisario.gallery): the media data changed.
package galleryevent;

public class DataChangedEvent {

    private final int mType;

    private DataChangedEvent(int type) {
        mType = type;
    }

    public static DataChangedEvent create(int type) {
        return new DataChangedEvent(type);
    }
}
