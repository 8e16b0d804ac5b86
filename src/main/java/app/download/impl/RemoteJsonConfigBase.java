package app.download.impl;

/**
 * The version file of a list: {"version": N}. Same asset / cache / URL scheme as the list.
 */
public abstract class RemoteJsonConfigBase {

    protected abstract String getAssetPath();

    protected abstract String getCachePath(boolean testServer);

    protected abstract String getUrl(boolean testServer);

    public String assetPath() {
        return getAssetPath();
    }

    public String cachePath(boolean testServer) {
        return getCachePath(testServer);
    }

    public String url(boolean testServer) {
        return getUrl(testServer);
    }
}
