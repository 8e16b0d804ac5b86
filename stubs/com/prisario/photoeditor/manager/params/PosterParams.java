// Stand-in for the maker's photo-editor module (com.prisario.photoeditor): what the poster templates are opened with (nothing to set).
package com.prisario.photoeditor.manager.params;

public class PosterParams {
}
