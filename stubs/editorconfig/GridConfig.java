// Stand-in for the photo-editor module's resource config (editorconfig): a local data file and, for downloadable ones, its URLs and version file.
package editorconfig;

public class GridConfig {

    public final String path;
    public final String url;
    public final String downUrl;
    public final String versionPath;
    public final String versionUrl;
    public final String versionDownUrl;

    public GridConfig(String path) {
        this(path, null, null, null, null, null);
    }

    public GridConfig(String path, String url, String downUrl, String versionPath, String versionUrl, String versionDownUrl) {
        this.path = path;
        this.url = url;
        this.downUrl = downUrl;
        this.versionPath = versionPath;
        this.versionUrl = versionUrl;
        this.versionDownUrl = versionDownUrl;
    }
}
