// Stand-in for the maker's photo-editor module (com.prisario.photoeditor): the module's entry, holding what the app handed it at start.
package com.prisario.photoeditor.manager;

import android.content.Context;

import photoconfig.EditorConfigBuilder;

public class PhotoEditorManager {

    private static PhotoEditorManager sInstance;

    private final EditorConfigBuilder mConfig;

    private PhotoEditorManager(EditorConfigBuilder config) {
        mConfig = config;
    }

    public static void init(Context context, EditorConfigBuilder config) {
        sInstance = new PhotoEditorManager(config);
    }

    public static PhotoEditorManager getInstance() {
        return sInstance;
    }

    public EditorConfigBuilder getConfig() {
        return mConfig;
    }

    /**
     * The module's photo data: the stand-in keeps no copy, it reads the app's photo source.
     */
    public IPhotoDataProvider getDataManager() {
        return mConfig.getPhotoSource();
    }
}
