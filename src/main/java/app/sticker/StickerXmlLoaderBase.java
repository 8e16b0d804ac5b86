/*
 * Gives the XML sticker loaders their shared asset path, cache path and download URL, and leaves
 * parsing to subclasses.
 */
package app.sticker;

import com.lb.library.PathUtil;

public abstract class StickerXmlLoaderBase extends app.download.RemoteXmlConfigBase {

    @Override
    protected String getCachePath(boolean testServer) {
        // The test flag picks a separate cache folder, so test and normal data never overwrite
        // each other.
        return testServer ? PathUtil.getBasePath() + "fu_config_test/camera_sweet_grid_version_v3.xml" : PathUtil.getBasePath() + "fu_config/camera_sweet_grid_version_v3.xml";
    }

    @Override
    protected String getUrl(boolean testServer) {
        return testServer ? "http://203.0.113.10:9090/files/camera_fu/sticker/camera_sweet_grid_version_v3.xml" : "https://config.example/camera_sweet_grid_version_v3.xml";
    }

    @Override
    protected String getAssetPath() {
        return "camera/camera_sweet_grid_version_v3.xml";
    }
}
