package p9;

/**
 * A QR code the old camera found in the preview (its decoded text).
 */
public class n_2 {

    private final String mText;

    public n_2(String text) {
        mText = text;
    }

    public String a() {
        return mText;
    }
}
