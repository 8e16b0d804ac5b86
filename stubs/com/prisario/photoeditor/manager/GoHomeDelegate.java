// Stand-in for the maker's photo-editor module (com.prisario.photoeditor): what the module's "home" button does.
package com.prisario.photoeditor.manager;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Handed to the module's screens in their params; the plain one just closes the module screen.
 * A subclass that carries no state needs only its own CREATOR.
 */
public class GoHomeDelegate implements Parcelable {

    public static final Creator<GoHomeDelegate> CREATOR = new Creator<GoHomeDelegate>() {
        @Override
        public GoHomeDelegate createFromParcel(Parcel in) {
            return new GoHomeDelegate();
        }

        @Override
        public GoHomeDelegate[] newArray(int size) {
            return new GoHomeDelegate[size];
        }
    };

    public void goHome(Activity activity) {
        activity.finish();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
