// Stand-in for the face-effects render kit's video renderer (no GL, no effects, no sound).
package video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import render.RenderListener;
import render.RenderLoop;
import render.VideoStateListener;

/**
 * Through the render loop it shows the video's frames, taken with
 * MediaMetadataRetriever at the playback position; before play it shows the first frame
 * (showFirstFrame), and after a pause or the end it keeps showing the last one (keepLastFrame).
 */
public class VideoRenderer extends RenderLoop {

    private final String mPath;
    private final boolean mShowFirstFrame;
    private final boolean mKeepLastFrame;
    private final MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();
    private long mDuration;
    private VideoStateListener mVideoListener;
    private boolean mPlaying;
    private long mPosition;
    private long mLastTick;
    private Bitmap mFrame;

    public VideoRenderer(GLSurfaceView view, String path, RenderListener listener, boolean showFirstFrame, boolean keepLastFrame) {
        super(view, listener);
        mPath = path;
        mShowFirstFrame = showFirstFrame;
        mKeepLastFrame = keepLastFrame;
        try {
            mRetriever.setDataSource(path);
            String duration = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            mDuration = duration != null ? Long.parseLong(duration) : 0;
        } catch (RuntimeException e) {
            // not a readable video: nothing to show, duration 0
        }
    }

    /**
     * Plays from the start.
     */
    public void play(VideoStateListener listener) {
        mVideoListener = listener;
        mPosition = 0;
        mPlaying = true;
        mLastTick = SystemClock.uptimeMillis();
        listener.onPathReady(mPath);
    }

    public void pause() {
        mPlaying = false;
    }

    public void resume() {
        mPlaying = true;
        mLastTick = SystemClock.uptimeMillis();
    }

    public void stop() {
        mPlaying = false;
        mPosition = 0;
    }

    public void onPause() {
        mPlaying = false;
        stopLoop();
    }

    public void onResume() {
        startLoop();
    }

    public void release() {
        releaseLoop();
        try {
            mRetriever.release();
        } catch (Exception e) {
            // already released
        }
    }

    /**
     * Milliseconds.
     */
    public long getDuration() {
        return mDuration;
    }

    /**
     * On: the video is shown without the effect pass.
     */
    public void setCompareMode(boolean compare) {
        setEffectsEnabled(!compare);
    }

    public void setVideoListener(VideoStateListener listener) {
        mVideoListener = listener;
    }

    @Override
    protected Bitmap nextFrame() {
        if (mPlaying) {
            long now = SystemClock.uptimeMillis();
            mPosition = Math.min(mDuration, mPosition + now - mLastTick);
            mLastTick = now;
            Bitmap frame = frameAt(mPosition);
            if (frame != null) {
                mFrame = frame;
            }
            if (mPosition >= mDuration) {
                mPlaying = false;
                final VideoStateListener listener = mVideoListener;
                // After this last frame has been drawn.
                mHandler.post(() -> {
                    if (listener != null) {
                        listener.onComplete();
                    }
                });
            }
            return mFrame;
        }
        if (mFrame == null && mShowFirstFrame) {
            mFrame = frameAt(0);
            return mFrame;
        }
        return mKeepLastFrame ? mFrame : null;
    }

    private Bitmap frameAt(long position) {
        try {
            return mRetriever.getFrameAtTime(position * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
