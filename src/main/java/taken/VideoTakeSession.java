/*
 * Records the rendered camera frames into a video and turns the finished file into a gallery
 * entry. start() creates the recorder and marks the session as taking. Each later setFrame call
 * feeds the frame with its elapsed time and reports progress, until cancel() stops the recorder,
 * either when called from outside or when the elapsed time reaches getDuration(). The recorder
 * then calls onRecordFinished, which copies the file into CaptureCache, stores it when auto save
 * is on, and posts the result and finish through mHandler. mRecordedTime also serves as the state:
 * -1 while recording, and the recorded length once stopped.
 */
package taken;

import android.media.MediaActionSound;
import android.os.SystemClock;

import com.prisario.gallery.entity.ImageEntity;

import java.io.File;
import java.io.IOException;

import app.camera.helper.AppSettings;
import media.CaptureCache;
import record.RecordingCallback;
import record.VideoRecordHelper;
import storage.FileStorage;

/**
 * A recording: from start() the rendered camera frames are recorded, with onTakeProgress for each,
 * until cancel() or the duration limit; the MP4 then waits in CaptureCache like a photo.
 */
public class VideoTakeSession extends TakeSession implements RecordingCallback {

    /**
     * Limits of "shooting_duration_1" (0 is the last child of the duration strip).
     */
    private static final long[] DURATIONS = {15000, 60000, 180000};

    private VideoRecordHelper mRecorder;
    /**
     * Uptime at start(); both frame timestamps and the recorded length are measured from it.
     */
    private long mStartTime;
    /**
     * -1 while recording; cancel sets it once to the recorded length, so later frames are no
     * longer fed and a second cancel does nothing.
     */
    private long mRecordedTime;

    VideoTakeSession(TakeStateListener listener) {
        super(false, listener);
    }

    /**
     * The longest recording in milliseconds.
     */
    public long getDuration() {
        int index = AppSettings.getInstance().getInt("shooting_duration_1", 1);
        // The stored index is clamped to 0..2, so an out-of-range value picks the nearest limit: 5
        // gives 180000, -1 gives 15000, and the default 1 gives 60000.
        return DURATIONS[Math.max(0, Math.min(DURATIONS.length - 1, index))];
    }

    @Override
    public void start() {
        // A second start while recording, or a start with no capture width yet, is ignored.
        if (mTaking || getCaptureWidth() <= 0) {
            return;
        }
        mTaking = true;
        mStartTime = SystemClock.uptimeMillis();
        mRecordedTime = -1;
        mRecorder = new VideoRecordHelper(null, this);
        mRecorder.start(null, getCaptureWidth(), getCaptureHeight(), null);
        playSound(MediaActionSound.START_VIDEO_RECORDING);
        if (mListener != null) {
            mListener.onTakeStarted(this);
        }
    }

    @Override
    public void setFrame(int texture, float[] transform, float[] texMatrix, int surfaceWidth, int surfaceHeight) {
        // The base class takes every frame first, even when nothing is being recorded.
        super.setFrame(texture, transform, texMatrix, surfaceWidth, surfaceHeight);
        if (!mTaking || mRecordedTime >= 0) {
            return;
        }
        long time = SystemClock.uptimeMillis() - mStartTime;
        // Elapsed milliseconds become the recorder's nanosecond timestamp, e.g. 40 ms gives
        // 40000000.
        mRecorder.onFrame(texture, time * 1000000L, transform);
        if (mListener != null) {
            mListener.onTakeProgress(this, time);
        }
        // The frame that reaches the limit is still recorded and reported before stopping; with a
        // 15000 limit, a frame at 15010 ms is fed and then cancel runs.
        if (time >= getDuration()) {
            cancel();
        }
    }

    /**
     * Ends the recording; onTakeEnded follows once the file is written.
     */
    @Override
    public void cancel() {
        // Only the first cancel during a recording stops the recorder and plays the stop sound.
        if (mTaking && mRecordedTime < 0) {
            mRecordedTime = SystemClock.uptimeMillis() - mStartTime;
            mRecorder.stop();
            playSound(MediaActionSound.STOP_VIDEO_RECORDING);
        }
    }

    @Override
    public void release() {
        super.release();
        // Releasing also stops a recording that is still running.
        cancel();
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onProgress(Long time) {
    }

    @Override
    public void onRecordFinished(File file) {
        ImageEntity taken = null;
        // A missing or empty file gives no entry, and an empty file is deleted.
        if (file != null && file.length() > 0) {
            try {
                File capture = CaptureCache.getInstance().newFile(".mp4");
                // If the copy into the capture cache fails, taken stays null and the take ends
                // unsuccessfully.
                if (FileStorage.copyFile(file.getPath(), capture.getPath(), true)) {
                    taken = new ImageEntity();
                    taken.setPath(capture.getPath());
                    taken.setMimeType("video/mp4");
                    taken.setSize(getCaptureWidth(), getCaptureHeight());
                    taken.setDuration(mRecordedTime);
                    taken.setDate(System.currentTimeMillis());
                }
            } catch (IOException e) {
                // no capture
            }
        } else if (file != null) {
            file.delete();
        }
        // saved is non-null only when auto save is on and store returned an entry; result prefers
        // the stored entry and falls back to the cached one.
        ImageEntity saved = taken != null && AppSettings.getInstance().getBoolean("auto_save", false) ? store(taken) : null;
        final ImageEntity result = saved != null ? saved : taken;
        // setResult and finish run through mHandler; finish gets false when there is no entry.
        mHandler.post(() -> {
            setResult(result, saved != null);
            finish(result != null);
        });
    }
}
