// Stand-in for the maker's photo-editor module (com.prisario.photoeditor): what the photo picker is opened with.
package com.prisario.photoeditor.manager.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisario.photoeditor.manager.IPhotoSelectListener;

public class PhotoSelectParams implements Parcelable {

    private int mSelectType;
    private int mMaxCount = 1;
    private IPhotoSelectListener mSelectListener;

    public PhotoSelectParams() {
    }

    protected PhotoSelectParams(Parcel in) {
        mSelectType = in.readInt();
        mMaxCount = in.readInt();
        mSelectListener = in.readParcelable(IPhotoSelectListener.class.getClassLoader());
    }

    public static final Creator<PhotoSelectParams> CREATOR = new Creator<PhotoSelectParams>() {
        @Override
        public PhotoSelectParams createFromParcel(Parcel in) {
            return new PhotoSelectParams(in);
        }

        @Override
        public PhotoSelectParams[] newArray(int size) {
            return new PhotoSelectParams[size];
        }
    };

    public PhotoSelectParams setSelectType(int selectType) {
        mSelectType = selectType;
        return this;
    }

    public int getSelectType() {
        return mSelectType;
    }

    public PhotoSelectParams setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        return this;
    }

    public int getMaxCount() {
        return mMaxCount;
    }

    public PhotoSelectParams setSelectListener(IPhotoSelectListener selectListener) {
        mSelectListener = selectListener;
        return this;
    }

    public IPhotoSelectListener getSelectListener() {
        return mSelectListener;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mSelectType);
        dest.writeInt(mMaxCount);
        dest.writeParcelable(mSelectListener, flags);
    }
}
