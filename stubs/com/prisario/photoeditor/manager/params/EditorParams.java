// Stand-in for the maker's photo-editor module (com.prisario.photoeditor): what the photo editor is opened with.
package com.prisario.photoeditor.manager.params;

import com.prisario.photoeditor.manager.GoHomeDelegate;

public class EditorParams {

    private String mPhotoPath;
    private GoHomeDelegate mGoHomeDelegate;

    public EditorParams setPhotoPath(String photoPath) {
        mPhotoPath = photoPath;
        return this;
    }

    public String getPhotoPath() {
        return mPhotoPath;
    }

    public EditorParams setGoHomeDelegate(GoHomeDelegate goHomeDelegate) {
        mGoHomeDelegate = goHomeDelegate;
        return this;
    }

    public GoHomeDelegate getGoHomeDelegate() {
        return mGoHomeDelegate;
    }
}
