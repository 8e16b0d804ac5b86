// Stand-in for the maker's photo-editor module (com.prisario.photoeditor): an album of the photo picker.
package com.prisario.photoeditor.entity;

public class Album {

    private final int mType;
    private final int mBucketId;
    private final String mName;
    private final int mCount;
    private final String mCoverPath;

    public Album(int type, int bucketId, String name, int count, String coverPath) {
        mType = type;
        mBucketId = bucketId;
        mName = name;
        mCount = count;
        mCoverPath = coverPath;
    }

    public int getType() {
        return mType;
    }

    public int getBucketId() {
        return mBucketId;
    }

    public String getName() {
        return mName;
    }

    public int getCount() {
        return mCount;
    }

    public String getCoverPath() {
        return mCoverPath;
    }
}
