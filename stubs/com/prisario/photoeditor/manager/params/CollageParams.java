// Stand-in for the maker's photo-editor module (com.prisario.photoeditor): what the collage screen is opened with.
package com.prisario.photoeditor.manager.params;

import com.prisario.photoeditor.manager.GoHomeDelegate;

import java.util.List;

public class CollageParams {

    private String mSavePath;
    private List mPhotos;
    private GoHomeDelegate mGoHomeDelegate;

    public CollageParams setSavePath(String savePath) {
        mSavePath = savePath;
        return this;
    }

    public String getSavePath() {
        return mSavePath;
    }

    /** The photos (com.prisario.photoeditor.entity.Photo). */
    public CollageParams setPhotos(List photos) {
        mPhotos = photos;
        return this;
    }

    public List getPhotos() {
        return mPhotos;
    }

    public CollageParams setGoHomeDelegate(GoHomeDelegate goHomeDelegate) {
        mGoHomeDelegate = goHomeDelegate;
        return this;
    }

    public GoHomeDelegate getGoHomeDelegate() {
        return mGoHomeDelegate;
    }
}
