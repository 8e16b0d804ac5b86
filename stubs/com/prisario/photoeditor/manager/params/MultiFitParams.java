// Stand-in for the maker's photo-editor module (com.prisario.photoeditor): what the multi-fit screen is opened with.
package com.prisario.photoeditor.manager.params;

import com.prisario.photoeditor.manager.GoHomeDelegate;

import java.util.List;

public class MultiFitParams {

    private List mPhotos;
    private GoHomeDelegate mGoHomeDelegate;

    /** The photos (com.prisario.photoeditor.entity.Photo). */
    public MultiFitParams setPhotos(List photos) {
        mPhotos = photos;
        return this;
    }

    public List getPhotos() {
        return mPhotos;
    }

    public MultiFitParams setGoHomeDelegate(GoHomeDelegate goHomeDelegate) {
        mGoHomeDelegate = goHomeDelegate;
        return this;
    }

    public GoHomeDelegate getGoHomeDelegate() {
        return mGoHomeDelegate;
    }
}
