/*
 * Routes photos chosen in the picker to one of five editor screens, picked by the action code, and
 * keeps no state of its own. onPhotoSelected builds a params object for the chosen screen and
 * attaches a fresh GoHomeDelegate. It then launches the screen through PhotoEditorLauncher with a
 * fixed request code from 17 to 21. The Parcelable members write and read nothing, so a parceled
 * instance comes back through CREATOR as a new, equivalent empty object.
 */
package com.prisario.camera.utils;

import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import com.prisario.photoeditor.activity.PhotoSelectActivity;
import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.manager.GoHomeDelegate;
import com.prisario.photoeditor.manager.IPhotoSelectListener;
import com.prisario.photoeditor.manager.PhotoEditorLauncher;
import com.prisario.photoeditor.manager.params.CollageParams;
import com.prisario.photoeditor.manager.params.EditorParams;
import com.prisario.photoeditor.manager.params.FreestyleParams;
import com.prisario.photoeditor.manager.params.MultiFitParams;
import com.prisario.photoeditor.manager.params.StitchParams;

import java.util.List;

public class PhotoSelectImp implements IPhotoSelectListener {

    public PhotoSelectImp() {

    }

    @Override
    public void onPhotoSelected(PhotoSelectActivity activity, boolean isGif, int action, List list) {
        // Save folder under the external storage root; only the collage and freestyle branches
        // pass it on.
        String output = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Pictures";
        // Action codes 0 to 4 map to editor, collage, freestyle, stitch and multi-fit; any other
        // value launches nothing.
        if (action == 0) {
            // Only the first photo is used, so this branch needs a non-empty list.
            PhotoEditorLauncher.openEditor(activity, 17, new EditorParams().setPhotoPath(((Photo) list.get(0)).getData()).setGoHomeDelegate(new GoHomeDelegate()));
        } else if (action == 1) {
            PhotoEditorLauncher.openCollage(activity, 18, new CollageParams().setSavePath(output).setPhotos(list).setGoHomeDelegate(new GoHomeDelegate()));
        } else if (action == 2) {
            PhotoEditorLauncher.openFreestyle(activity, 19, new FreestyleParams().setSavePath(output).setPhotos(list).setGoHomeDelegate(new GoHomeDelegate()));
        } else if (action == 3) {
            PhotoEditorLauncher.openStitch(activity, 20, new StitchParams().setPhotos(list).setGoHomeDelegate(new GoHomeDelegate()));
        } else if (action == 4) {
            PhotoEditorLauncher.openMultiFit(activity, 21, new MultiFitParams().setPhotos(list).setGoHomeDelegate(new GoHomeDelegate()));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected PhotoSelectImp(Parcel in) {

    }

    public static final Parcelable.Creator<PhotoSelectImp> CREATOR = new Parcelable.Creator<PhotoSelectImp>() {
        @Override
        public PhotoSelectImp createFromParcel(Parcel source) {
            return new PhotoSelectImp(source);
        }

        @Override
        public PhotoSelectImp[] newArray(int size) {
            return new PhotoSelectImp[size];
        }
    };
}
