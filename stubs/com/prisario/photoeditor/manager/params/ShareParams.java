// Stand-in for the maker's photo-editor module (com.prisario.photoeditor): what the share screen is opened with.
package com.prisario.photoeditor.manager.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisario.photoeditor.manager.GoHomeDelegate;

import java.util.ArrayList;

/**
 * The items to share (file paths) and what the screen's home button does.
 */
public class ShareParams implements Parcelable {

    private ArrayList<String> mItems = new ArrayList<>();
    private GoHomeDelegate mHomeDelegate;

    public ShareParams() {
    }

    protected ShareParams(Parcel in) {
        in.readStringList(mItems);
        mHomeDelegate = in.readParcelable(GoHomeDelegate.class.getClassLoader());
    }

    public static final Creator<ShareParams> CREATOR = new Creator<ShareParams>() {
        @Override
        public ShareParams createFromParcel(Parcel in) {
            return new ShareParams(in);
        }

        @Override
        public ShareParams[] newArray(int size) {
            return new ShareParams[size];
        }
    };

    public ShareParams setItems(ArrayList items) {
        mItems = new ArrayList<>();
        for (Object item : items) {
            mItems.add(String.valueOf(item));
        }
        return this;
    }

    public ArrayList<String> getItems() {
        return mItems;
    }

    public ShareParams setHomeDelegate(GoHomeDelegate homeDelegate) {
        mHomeDelegate = homeDelegate;
        return this;
    }

    public GoHomeDelegate getHomeDelegate() {
        return mHomeDelegate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(mItems);
        dest.writeParcelable(mHomeDelegate, flags);
    }
}
