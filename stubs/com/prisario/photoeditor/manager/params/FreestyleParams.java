// Stand-in for the maker's photo-editor module (com.prisario.photoeditor): what the freestyle screen is opened with.
package com.prisario.photoeditor.manager.params;

import com.prisario.photoeditor.manager.GoHomeDelegate;

import java.util.List;

public class FreestyleParams {

    private String mSavePath;
    private List mPhotos;
    private GoHomeDelegate mGoHomeDelegate;

    public FreestyleParams setSavePath(String savePath) {
        mSavePath = savePath;
        return this;
    }

    public String getSavePath() {
        return mSavePath;
    }

    /** The photos (com.prisario.photoeditor.entity.Photo). */
    public FreestyleParams setPhotos(List photos) {
        mPhotos = photos;
        return this;
    }

    public List getPhotos() {
        return mPhotos;
    }

    public FreestyleParams setGoHomeDelegate(GoHomeDelegate goHomeDelegate) {
        mGoHomeDelegate = goHomeDelegate;
        return this;
    }

    public GoHomeDelegate getGoHomeDelegate() {
        return mGoHomeDelegate;
    }
}
