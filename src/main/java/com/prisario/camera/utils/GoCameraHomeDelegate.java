package com.prisario.camera.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import com.prisario.photoeditor.manager.GoHomeDelegate;

/**
 * "Home" on the photo editor's screens opened from an edit screen goes back to the camera: the
 * camera already in the task comes to the top and the screens above it close.
 */
public class GoCameraHomeDelegate extends GoHomeDelegate {

    private static final String CAMERA_ACTIVITY = "com.prisario.camera.activity.ActivityFuCamera";

    public static final Creator<GoCameraHomeDelegate> CREATOR = new Creator<GoCameraHomeDelegate>() {
        @Override
        public GoCameraHomeDelegate createFromParcel(Parcel in) {
            return new GoCameraHomeDelegate();
        }

        @Override
        public GoCameraHomeDelegate[] newArray(int size) {
            return new GoCameraHomeDelegate[size];
        }
    };

    @Override
    public void goHome(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName(activity, CAMERA_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
