// Stand-in for the gallery module's event (com.prisario.gallery): a media scan / source sync finished.
package gallerysync;

public class GalleryChangedEvent {
}
