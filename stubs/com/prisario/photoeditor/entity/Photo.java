// Stand-in for the maker's photo-editor module (com.prisario.photoeditor): a photo the user picked.
package com.prisario.photoeditor.entity;

public class Photo {

    private final String mData;
    private final long mDateTaken;

    public Photo(String data, long dateTaken) {
        mData = data;
        mDateTaken = dateTaken;
    }

    /** The file path. */
    public String getData() {
        return mData;
    }

    public long getDateTaken() {
        return mDateTaken;
    }
}
