/*
 * Reacts to photos chosen in PhotoSelectActivity by opening the editor that matches goMode: 0
 * single-photo editor, 1 collage, 2 freestyle, 3 stitch, 4 multi-fit. Each branch passes its own
 * request code (17 to 21) and a new GoHomeDelegate. Any other goMode opens nothing, and
 * hadPermission is not consulted. The class holds no state, so parceling writes and reads nothing.
 */
package com.prisario.camera.config.peditor;

import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import com.prisario.photoeditor.activity.PhotoSelectActivity;
import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.manager.EditorLauncher;
import com.prisario.photoeditor.manager.GoHomeDelegate;
import com.prisario.photoeditor.manager.IPhotoSelectListener;
import com.prisario.photoeditor.manager.params.CollageParams;
import com.prisario.photoeditor.manager.params.EditorParams;
import com.prisario.photoeditor.manager.params.FreestyleParams;
import com.prisario.photoeditor.manager.params.MultiFitParams;
import com.prisario.photoeditor.manager.params.StitchParams;

import java.util.List;

public class PhotoSelectImp implements IPhotoSelectListener {
    // Opens the editor screen matching the selected mode.
    @Override
    public void onSelected(PhotoSelectActivity activity, boolean hadPermission, int goMode, List<Photo> photos) {
        // Only collage and freestyle receive this directory as their save path; the other modes
        // set none.
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Pictures";
        // Mode 0 uses only the first photo, so an empty list throws IndexOutOfBoundsException
        // there.
        if (goMode == 0)
            EditorLauncher.openEditor(activity, 17, new EditorParams().setPhotoPath(photos.get(0).getData()).setGoHomeDelegate(new GoHomeDelegate()));
        else if (goMode == 1)
            EditorLauncher.openCollage(activity, 18, new CollageParams().setSavePath(dir).setPhotos(photos).setGoHomeDelegate(new GoHomeDelegate()));
        else if (goMode == 2)
            EditorLauncher.openFreestyle(activity, 19, new FreestyleParams().setSavePath(dir).setPhotos(photos).setGoHomeDelegate(new GoHomeDelegate()));
        else if (goMode == 3)
            EditorLauncher.openStitch(activity, 20, new StitchParams().setPhotos(photos).setGoHomeDelegate(new GoHomeDelegate()));
        else if (goMode == 4)
            EditorLauncher.openMultiFit(activity, 21, new MultiFitParams().setPhotos(photos).setGoHomeDelegate(new GoHomeDelegate()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written, matching the Parcel constructor, which reads nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * The only constructor takes a Parcel, so code outside this package and its subclasses gets
     * instances through CREATOR.
     */
    protected PhotoSelectImp(Parcel in) {
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances from a Parcel.
     */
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
