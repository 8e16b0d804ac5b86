// Stand-in for the maker's photo-editor module (com.prisario.photoeditor): told which photos were picked.
package com.prisario.photoeditor.manager;

import android.os.Parcelable;

import com.prisario.photoeditor.activity.PhotoSelectActivity;

import java.util.List;

public interface IPhotoSelectListener extends Parcelable {

    /**
     * @param action the select type of the PhotoSelectParams
     * @param photos the picked photos (com.prisario.photoeditor.entity.Photo)
     */
    void onPhotoSelected(PhotoSelectActivity activity, boolean isGif, int action, List photos);
}
