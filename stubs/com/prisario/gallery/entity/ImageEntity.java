// Stand-in for the gallery module's media entity (com.prisario.gallery): one photo or video file.
package com.prisario.gallery.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class ImageEntity implements Parcelable {

    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".3gp", ".mkv", ".webm", ".mov", ".avi", ".m4v", ".ts"};

    private long mId;
    private String mPath;
    private String mMimeType;
    private int mWidth;
    private int mHeight;
    private long mDuration;
    private int mRotation;
    private double mLatitude;
    private double mLongitude;
    private long mDate;

    public ImageEntity() {
    }

    protected ImageEntity(Parcel in) {
        mId = in.readLong();
        mPath = in.readString();
        mMimeType = in.readString();
        mWidth = in.readInt();
        mHeight = in.readInt();
        mDuration = in.readLong();
        mRotation = in.readInt();
        mLatitude = in.readDouble();
        mLongitude = in.readDouble();
        mDate = in.readLong();
    }

    public static final Creator<ImageEntity> CREATOR = new Creator<ImageEntity>() {
        @Override
        public ImageEntity createFromParcel(Parcel in) {
            return new ImageEntity(in);
        }

        @Override
        public ImageEntity[] newArray(int size) {
            return new ImageEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mPath);
        dest.writeString(mMimeType);
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
        dest.writeLong(mDuration);
        dest.writeInt(mRotation);
        dest.writeDouble(mLatitude);
        dest.writeDouble(mLongitude);
        dest.writeLong(mDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setMimeType(String mimeType) {
        mMimeType = mimeType;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /**
     * Milliseconds; 0 for photos.
     */
    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public int getRotation() {
        return mRotation;
    }

    public void setRotation(int rotation) {
        mRotation = rotation;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    /**
     * Last-modified time in milliseconds, used to order lists newest first.
     */
    public long getDate() {
        return mDate;
    }

    public void setDate(long date) {
        mDate = date;
    }

    /**
     * Follows the mime type when one is known, else the file extension.
     */
    public boolean isVideo() {
        if (mMimeType != null) {
            return mMimeType.startsWith("video/");
        }
        return isVideoPath(mPath);
    }

    public boolean isImage() {
        return !isVideo();
    }

    /**
     * The item handed to the share screen: the file path.
     */
    public Object getShareItem() {
        return mPath;
    }

    public static boolean isVideoPath(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        for (String extension : VIDEO_EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageEntity)) {
            return false;
        }
        String otherPath = ((ImageEntity) o).mPath;
        return mPath == null ? otherPath == null : mPath.equals(otherPath);
    }

    @Override
    public int hashCode() {
        return mPath == null ? 0 : mPath.hashCode();
    }
}
