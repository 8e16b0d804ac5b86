package a4;

import android.graphics.Bitmap;

import java.io.File;

/**
 * A capture of the old camera: the picture (a bitmap, or a file while none is kept in memory) or
 * the recorded video file. isSingle() is true for a single capture that the save overlay shows;
 * isSaved() is true when it was already saved and the camera goes straight back (auto-save).
 */
public class CameraSaveData {

    private final Bitmap mBitmap;
    private final File mFile;
    private final boolean mPhoto;
    private final boolean mSingle;
    private final boolean mSaved;

    public CameraSaveData(Bitmap bitmap, File file, boolean photo, boolean single, boolean saved) {
        mBitmap = bitmap;
        mFile = file;
        mPhoto = photo;
        mSingle = single;
        mSaved = saved;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public File getFile() {
        return mFile;
    }

    public boolean isSingle() {
        return mSingle;
    }

    public boolean isSaved() {
        return mSaved;
    }

    public boolean isPhoto() {
        return mPhoto;
    }
}
