package app.download;

import java.io.InputStream;

/**
 * A list that ships in the assets, may be cached after a download and is fetched from a URL.
 * T is what parse makes of it.
 */
public abstract class RemoteXmlConfigBase<T> {

    protected abstract String getAssetPath();

    protected abstract String getCachePath(boolean testServer);

    protected abstract String getUrl(boolean testServer);

    protected abstract T parse(InputStream inputStream);
}
