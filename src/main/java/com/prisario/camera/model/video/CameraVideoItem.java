/*
 * An immutable path and duration pair that can travel in a Parcel; writeToParcel and the Parcel
 * constructor must keep the same field order, string first and long second, or the values are read
 * back wrong.
 */
package com.prisario.camera.model.video;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The video picked for a duet on the old camera screen, returned by ActivityVideoSelect under
 * "KEY_VIDEO_RESULT".
 */
public class CameraVideoItem implements Parcelable {

    private final String mPath;
    private final long mDuration;

    public CameraVideoItem(String path, long duration) {
        mPath = path;
        mDuration = duration;
    }

    /**
     * Reads in exactly the order written at 392.
     */
    protected CameraVideoItem(Parcel in) {
        mPath = in.readString();
        mDuration = in.readLong();
    }

    public String getPath() {
        return mPath;
    }

    public long getDuration() {
        return mDuration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPath);
        dest.writeLong(mDuration);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild items and arrays on the receiving side.
     */
    public static final Creator<CameraVideoItem> CREATOR = new Creator<CameraVideoItem>() {
        @Override
        public CameraVideoItem createFromParcel(Parcel in) {
            return new CameraVideoItem(in);
        }

        @Override
        public CameraVideoItem[] newArray(int size) {
            return new CameraVideoItem[size];
        }
    };
}
