package a4;

import android.graphics.Bitmap;

import java.io.File;

/**
 * A capture of the old camera: the picture (a bitmap, or a file while none is kept in memory) or
 * the recorded video file. m() is true for a single capture that the save overlay shows; n() is
 * true when it was already saved and the camera goes straight back (auto-save).
 */
public class a_2 {

    private final Bitmap mBitmap;
    private final File mFile;
    private final boolean mPhoto;
    private final boolean mSingle;
    private final boolean mSaved;

    public a_2(Bitmap bitmap, File file, boolean photo, boolean single, boolean saved) {
        mBitmap = bitmap;
        mFile = file;
        mPhoto = photo;
        mSingle = single;
        mSaved = saved;
    }

    public Bitmap a() {
        return mBitmap;
    }

    public File k() {
        return mFile;
    }

    public boolean m() {
        return mSingle;
    }

    public boolean n() {
        return mSaved;
    }

    public boolean o() {
        return mPhoto;
    }
}
