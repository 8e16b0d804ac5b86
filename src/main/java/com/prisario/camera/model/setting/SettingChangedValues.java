/*
 * Carries six change flags from the settings screen back to the camera as a Parcelable. Each flag
 * is written as one byte, 1 for true and 0 for false, and read back in the same order.
 */
package com.prisario.camera.model.setting;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the settings screen changed, returned to the camera under "SETTING_CHANGED_VALUES". The
 * camera re-applies only the settings whose flag is set.
 */
public class SettingChangedValues implements Parcelable {

    public boolean vibrationChanged;
    public boolean pathChanged;
    public boolean floatingChanged;
    public boolean captureSoundChanged;
    public boolean hdPreviewChanged;
    public boolean continuousChanged;

    public SettingChangedValues() {
    }

    protected SettingChangedValues(Parcel in) {
        // The read order must match writeToParcel exactly. A new flag needs the same position in
        // both methods, otherwise the later flags move onto the wrong fields.
        vibrationChanged = in.readByte() != 0;
        pathChanged = in.readByte() != 0;
        floatingChanged = in.readByte() != 0;
        captureSoundChanged = in.readByte() != 0;
        hdPreviewChanged = in.readByte() != 0;
        continuousChanged = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (vibrationChanged ? 1 : 0));
        dest.writeByte((byte) (pathChanged ? 1 : 0));
        dest.writeByte((byte) (floatingChanged ? 1 : 0));
        dest.writeByte((byte) (captureSoundChanged ? 1 : 0));
        dest.writeByte((byte) (hdPreviewChanged ? 1 : 0));
        dest.writeByte((byte) (continuousChanged ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // The parcel holds only bytes and no file descriptors, so this returns 0.
        return 0;
    }

    /**
     * Parcelable requires CREATOR to rebuild the object from a parcel through the constructor
     * above, and newArray makes typed arrays.
     */
    public static final Creator<SettingChangedValues> CREATOR = new Creator<SettingChangedValues>() {
        @Override
        public SettingChangedValues createFromParcel(Parcel in) {
            return new SettingChangedValues(in);
        }

        @Override
        public SettingChangedValues[] newArray(int size) {
            return new SettingChangedValues[size];
        }
    };
}
