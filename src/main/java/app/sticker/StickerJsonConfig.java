/*
 * Supplies the bundled asset path, the local cache path and the download URL of the sticker JSON
 * config. Test mode uses a separate cache folder and a separate server.
 */
package app.sticker;

import app.download.impl.RemoteJsonConfigBase;

import com.lb.library.PathUtil;

public class StickerJsonConfig extends RemoteJsonConfigBase {

    @Override
    protected String getAssetPath() {
        return "camera/camera_sweet_grid_version_v3.json";
    }

    @Override
    protected String getCachePath(boolean testServer) {
        // Test and normal modes share the file name but cache it under different folders.
        return testServer ? PathUtil.getBasePath() + "fu_config_test/camera_sweet_grid_version_v3.json" : PathUtil.getBasePath() + "fu_config/camera_sweet_grid_version_v3.json";
    }

    @Override
    protected String getUrl(boolean testServer) {
        return testServer ? "http://203.0.113.10:9090/files/camera_fu/sticker/camera_sweet_grid_version_v3.json" : "https://config.example/camera_sweet_grid_version_v3.json";
    }
}
