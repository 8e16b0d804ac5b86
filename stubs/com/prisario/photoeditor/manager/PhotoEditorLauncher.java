// Stand-in for the maker's photo-editor module (com.prisario.photoeditor): opens its screens; the photo picker, and one plain screen (EditorActivity) for the editor, collage, freestyle, stitch, multi-fit and poster.
package com.prisario.photoeditor.manager;

import android.app.Activity;

import com.prisario.photoeditor.activity.EditorActivity;
import com.prisario.photoeditor.activity.PhotoSelectActivity;
import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.manager.params.CollageParams;
import com.prisario.photoeditor.manager.params.EditorParams;
import com.prisario.photoeditor.manager.params.FreestyleParams;
import com.prisario.photoeditor.manager.params.MultiFitParams;
import com.prisario.photoeditor.manager.params.PhotoSelectParams;
import com.prisario.photoeditor.manager.params.PosterParams;
import com.prisario.photoeditor.manager.params.StitchParams;

import java.util.ArrayList;
import java.util.List;

public final class PhotoEditorLauncher {

    public static void openPhotoSelect(Activity activity, int requestCode, PhotoSelectParams params) {
        PhotoSelectActivity.open(activity, requestCode, params);
    }

    public static void openEditor(Activity activity, int requestCode, EditorParams params) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(params.getPhotoPath());
        EditorActivity.open(activity, requestCode, EditorActivity.KIND_EDIT, paths, null, params.getGoHomeDelegate());
    }

    public static void openCollage(Activity activity, int requestCode, CollageParams params) {
        EditorActivity.open(activity, requestCode, EditorActivity.KIND_COLLAGE, paths(params.getPhotos()), params.getSavePath(), params.getGoHomeDelegate());
    }

    public static void openFreestyle(Activity activity, int requestCode, FreestyleParams params) {
        EditorActivity.open(activity, requestCode, EditorActivity.KIND_FREESTYLE, paths(params.getPhotos()), params.getSavePath(), params.getGoHomeDelegate());
    }

    public static void openStitch(Activity activity, int requestCode, StitchParams params) {
        EditorActivity.open(activity, requestCode, EditorActivity.KIND_STITCH, paths(params.getPhotos()), null, params.getGoHomeDelegate());
    }

    public static void openMultiFit(Activity activity, int requestCode, MultiFitParams params) {
        EditorActivity.open(activity, requestCode, EditorActivity.KIND_MULTI_FIT, paths(params.getPhotos()), null, params.getGoHomeDelegate());
    }

    /** The poster screen puts the newest photo into its template. */
    public static void openPoster(Activity activity, int requestCode, PosterParams params) {
        EditorActivity.open(activity, requestCode, EditorActivity.KIND_POSTER, new ArrayList<>(), null, null);
    }

    private static ArrayList<String> paths(List photos) {
        ArrayList<String> paths = new ArrayList<>();
        for (Object photo : photos) {
            paths.add(((Photo) photo).getData());
        }
        return paths;
    }
}
