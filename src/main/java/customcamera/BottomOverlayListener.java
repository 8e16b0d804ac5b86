package customcamera;

/**
 * The camera screen shows a short hint (for example a sticker's description) above the panels;
 * an empty text hides it.
 */
public interface BottomOverlayListener {

    void showDescription(String text);
}
