/*
 * Builds GridConfig descriptors for each editor resource grid, all rooted at the save path given
 * to the constructor. Local-only grids get a single file path. Downloadable grids (frame,
 * background, template, decorate, font, sticker) get a pair: the grid file and its version file,
 * each with a local path, a URL under the base URL and a URL under the download host. The test
 * flag switches both hosts, and subclasses can override baseUrl and downloadHost to change them.
 */
package com.prisario.camera.config.peditor;

import com.prisario.photoeditor.model.download.DownloadUrls;
import com.lb.library.UrlConfig;

import editorconfig.GridConfig;
import editorconfig.GridConfigProvider;

public class GridConfigPaths implements GridConfigProvider {

    /**
     * Prefix of every local path; the same relative path is also appended to both hosts, so it
     * forms part of each remote URL.
     */
    private final String savePath;

    /**
     * With test set, "test/" is appended to the base URL, so base B yields B + "test/" and the
     * frame grid URL becomes B + "test/" + savePath + "/frame_grid.json".
     */
    protected String baseUrl(boolean test) {
        return test ? UrlConfig.getBaseUrl().concat("test/") : UrlConfig.getBaseUrl();
    }

    /**
     * The test choice is left to DownloadUrls; no "test/" suffix is added here.
     */
    protected String downloadHost(boolean test) {
        return DownloadUrls.getDownloadUrl(test);
    }

    public GridConfigPaths(String savePath) {
        this.savePath = savePath;
    }

    @Override
    public GridConfig collageGridConfig() {
        // The one-argument constructor gives only a local path, with no remote URLs for this grid.
        return new GridConfig(savePath + "/collage_grid.json");
    }

    @Override
    public GridConfig colorsGridConfig() {
        return new GridConfig(savePath + "/colors_grid.xml");
    }

    @Override
    public GridConfig localStickerGridConfig() {
        return new GridConfig(savePath + "/local_sticker_grid.json");
    }

    @Override
    public GridConfig freestyleGridConfig() {
        return new GridConfig(savePath + "/freestyle_grid.json");
    }

    @Override
    public GridConfig mosaicGridConfig() {
        return new GridConfig(savePath + "/mosaic_grid.xml");
    }

    @Override
    public GridConfig frameGridConfig(boolean test) {
        // For savePath "p", base B and host H with test false, this builds "p/frame_grid.json", B
        // + "p/frame_grid.json" and H + "p/frame_grid.json", and the same three for the version
        // file.
        String path = savePath + "/frame_grid.json";
        String mUrl = baseUrl(test) + path;
        String mDownUrl = downloadHost(test) + path;
        String path2 = savePath + "/frame_version_grid.json";
        String mUrl2 = baseUrl(test) + path2;
        String mDownUrl2 = downloadHost(test) + path2;
        // Argument order is grid path, grid URL, grid download URL, then the version file's path,
        // URL and download URL.
        return new GridConfig(path, mUrl, mDownUrl, path2, mUrl2, mDownUrl2);
    }

    @Override
    public GridConfig backgroundGridConfig(boolean test) {
        // Same six-value pattern as frameGridConfig, for the background grid and its version file.
        String path = savePath + "/bg_grid.json";
        String mUrl = baseUrl(test) + path;
        String mDownUrl = downloadHost(test) + path;
        String path2 = savePath + "/bg_version_grid.json";
        String mUrl2 = baseUrl(test) + path2;
        String mDownUrl2 = downloadHost(test) + path2;
        return new GridConfig(path, mUrl, mDownUrl, path2, mUrl2, mDownUrl2);
    }

    @Override
    public GridConfig templateGridConfig(boolean test) {
        // Same pattern, for the template grid and its version file.
        String path = savePath + "/template_new_grid.json";
        String mUrl = baseUrl(test) + path;
        String mDownUrl = downloadHost(test) + path;
        String path2 = savePath + "/template_new_version_grid.json";
        String mUrl2 = baseUrl(test) + path2;
        String mDownUrl2 = downloadHost(test) + path2;
        return new GridConfig(path, mUrl, mDownUrl, path2, mUrl2, mDownUrl2);
    }

    @Override
    public GridConfig cutoutBgGridConfig() {
        return new GridConfig(savePath + "/cutout_bg_grid.xml");
    }

    @Override
    public GridConfig mirrorGridConfig() {
        return new GridConfig(savePath + "/mirror_grid.xml");
    }

    @Override
    public GridConfig decorateGridConfig(boolean test) {
        // Same pattern, for the decorate grid and its version file.
        String path = savePath + "/decorate_grid.json";
        String mUrl = baseUrl(test) + path;
        String mDownUrl = downloadHost(test) + path;
        String path2 = savePath + "/decorate_version_grid.json";
        String mUrl2 = baseUrl(test) + path2;
        String mDownUrl2 = downloadHost(test) + path2;
        return new GridConfig(path, mUrl, mDownUrl, path2, mUrl2, mDownUrl2);
    }

    @Override
    public GridConfig fontGridConfig(boolean test) {
        // Same pattern, for the font grid and its version file.
        String path = savePath + "/font_grid.json";
        String mUrl = baseUrl(test) + path;
        String mDownUrl = downloadHost(test) + path;
        String path2 = savePath + "/font_version_grid.json";
        String mUrl2 = baseUrl(test) + path2;
        String mDownUrl2 = downloadHost(test) + path2;
        return new GridConfig(path, mUrl, mDownUrl, path2, mUrl2, mDownUrl2);
    }

    @Override
    public GridConfig drawGridConfig() {
        return new GridConfig(savePath + "/draw_grid.xml");
    }

    @Override
    public GridConfig fitBorderGridConfig() {
        return new GridConfig(savePath + "/fit_border_grid.xml");
    }

    @Override
    public GridConfig stickerGridConfig(boolean test) {
        // Same pattern, for the sticker grid and its version file.
        String path = savePath + "/sticker_grid.json";
        String mUrl = baseUrl(test) + path;
        String mDownUrl = downloadHost(test) + path;
        String path2 = savePath + "/sticker_version_grid.json";
        String mUrl2 = baseUrl(test) + path2;
        String mDownUrl2 = downloadHost(test) + path2;
        return new GridConfig(path, mUrl, mDownUrl, path2, mUrl2, mDownUrl2);
    }
}
