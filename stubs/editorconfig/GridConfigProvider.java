// Stand-in for the photo-editor module's resource configs (editorconfig): where each resource list of the editor lives (the app hands one in).
package editorconfig;

public interface GridConfigProvider {

    GridConfig collageGridConfig();

    GridConfig colorsGridConfig();

    GridConfig localStickerGridConfig();

    GridConfig freestyleGridConfig();

    GridConfig mosaicGridConfig();

    GridConfig frameGridConfig(boolean test);

    GridConfig backgroundGridConfig(boolean test);

    GridConfig templateGridConfig(boolean test);

    GridConfig cutoutBgGridConfig();

    GridConfig mirrorGridConfig();

    GridConfig decorateGridConfig(boolean test);

    GridConfig fontGridConfig(boolean test);

    GridConfig drawGridConfig();

    GridConfig fitBorderGridConfig();

    GridConfig stickerGridConfig(boolean test);
}
