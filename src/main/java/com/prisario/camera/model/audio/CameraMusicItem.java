package com.prisario.camera.model.audio;

/**
 * The music chosen to play while the old camera records: its file and where playing starts (ms).
 */
public class CameraMusicItem {

    private final String mPath;
    private int mStart;

    public CameraMusicItem(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    public int getStart() {
        return mStart;
    }

    public void setStart(int start) {
        mStart = start;
    }
}
