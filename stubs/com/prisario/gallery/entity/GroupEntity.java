// Stand-in for the gallery module's album entity (com.prisario.gallery): a folder (bucket) or the all-photos group.
package com.prisario.gallery.entity;

public class GroupEntity {

    /**
     * Group type of the synthetic group that holds every photo.
     */
    public static final int TYPE_ALL_IMAGES = 14;

    private final int mType;
    private final String mName;
    private int mBucketId;
    private int mCount;
    private String mCoverPath;

    public GroupEntity(int type, String name) {
        mType = type;
        mName = name;
    }

    public int getType() {
        return mType;
    }

    public String getName() {
        return mName;
    }

    public int getBucketId() {
        return mBucketId;
    }

    public void setBucketId(int bucketId) {
        mBucketId = bucketId;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public String getCoverPath() {
        return mCoverPath;
    }

    public void setCoverPath(String coverPath) {
        mCoverPath = coverPath;
    }
}
