package p9;

/**
 * A QR code the old camera found in the preview (its decoded text).
 */
public class QrCodeInfo {

    private final String mText;

    public QrCodeInfo(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
