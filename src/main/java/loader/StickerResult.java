package loader;

/**
 * Outcome of a list load: code 1 means the data was loaded and parsed.
 */
public class StickerResult {
    private final int code;
    private final Object data;

    public StickerResult(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 1;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
