// Stand-in for the maker's photo-editor module (com.prisario.photoeditor): what the stitch screen is opened with.
package com.prisario.photoeditor.manager.params;

import com.prisario.photoeditor.manager.GoHomeDelegate;

import java.util.List;

public class StitchParams {

    private List mPhotos;
    private GoHomeDelegate mGoHomeDelegate;

    /** The photos (com.prisario.photoeditor.entity.Photo). */
    public StitchParams setPhotos(List photos) {
        mPhotos = photos;
        return this;
    }

    public List getPhotos() {
        return mPhotos;
    }

    public StitchParams setGoHomeDelegate(GoHomeDelegate goHomeDelegate) {
        mGoHomeDelegate = goHomeDelegate;
        return this;
    }

    public GoHomeDelegate getGoHomeDelegate() {
        return mGoHomeDelegate;
    }
}
