// Stand-in for the maker's photo-editor module (com.prisario.photoeditor): told when the user leaves the module's screens.
package com.prisario.photoeditor.manager;

public interface PhotoEditorCallback {

    void onPhotoEditorExit();
}
