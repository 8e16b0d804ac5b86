// Stand-in for the face-effects render kit: a handle to an effect bundle file (asset or local path).
package effect;

public class BundleRef {
    private final String path;

    public BundleRef(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "BundleRef(" + path + ")";
    }
}
