// Stand-in for the face-effects render kit's recorder of rendered frames (MediaCodec + MediaMuxer, no GL).
package record;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import frame.TextureStore;

/**
 * On its own thread it reads each frame's texture (frame.TextureStore),
 * converts it to YUV and encodes it with MediaCodec (H.264) into an MP4 written by MediaMuxer, in
 * a temporary file handed to onRecordFinished. Under Robolectric both are the framework's shadows
 * and the file holds the frames' samples.
 */
public class VideoRecordHelper {

    private static final String MIME = MediaFormat.MIMETYPE_VIDEO_AVC;

    private final Activity mActivity;
    private final RecordingCallback mCallback;
    private Handler mHandler;
    private HandlerThread mThread;
    private MediaCodec mCodec;
    private MediaMuxer mMuxer;
    private File mFile;
    private int mWidth;
    private int mHeight;
    private int mTrack = -1;
    private long mFirstTime = -1;

    public VideoRecordHelper(Activity activity, RecordingCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    /**
     * Starts a recording of width x height (made even); the source video's sound is not copied.
     */
    public void start(GLSurfaceView view, int width, int height, String srcVideoPath) {
        mWidth = width & ~1;
        mHeight = height & ~1;
        mFirstTime = -1;
        mTrack = -1;
        mThread = new HandlerThread("VideoRecordHelper");
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
        mHandler.post(() -> {
            try {
                mFile = File.createTempFile("record", ".mp4", mActivity != null ? mActivity.getCacheDir() : null);
                MediaFormat format = MediaFormat.createVideoFormat(MIME, mWidth, mHeight);
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
                format.setInteger(MediaFormat.KEY_BIT_RATE, mWidth * mHeight * 4);
                format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
                format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
                mCodec = MediaCodec.createEncoderByType(MIME);
                mCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                mCodec.start();
                mMuxer = new MediaMuxer(mFile.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                mCallback.onPrepared();
            } catch (IOException | RuntimeException e) {
                mCodec = null;
            }
        });
    }

    /**
     * Records the texture's current picture at frameTime (nanoseconds).
     */
    public void onFrame(int texture, long frameTime, float[] matrix) {
        Bitmap picture = TextureStore.read(texture);
        if (picture == null || mHandler == null) {
            return;
        }
        mHandler.post(() -> encode(picture, frameTime));
    }

    /**
     * Ends the recording; onRecordFinished follows on the recorder's thread.
     */
    public void stop() {
        Handler handler = mHandler;
        if (handler == null) {
            return;
        }
        mHandler = null;
        handler.post(() -> {
            if (mCodec != null) {
                try {
                    int index = mCodec.dequeueInputBuffer(10000);
                    if (index >= 0) {
                        mCodec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        drain(true);
                    }
                    mCodec.stop();
                    if (mTrack >= 0) {
                        mMuxer.stop();
                    }
                } catch (RuntimeException e) {
                    // the file keeps what was written
                }
                mCodec.release();
                mMuxer.release();
                mCodec = null;
            }
            mThread.quitSafely();
            mCallback.onRecordFinished(mFile);
        });
    }

    private void encode(Bitmap picture, long frameTime) {
        if (mCodec == null) {
            return;
        }
        if (mFirstTime < 0) {
            mFirstTime = frameTime;
        }
        long time = (frameTime - mFirstTime) / 1000;
        int index = mCodec.dequeueInputBuffer(10000);
        if (index < 0) {
            return;
        }
        byte[] yuv = toI420(picture.getWidth() == mWidth && picture.getHeight() == mHeight ? picture
                : Bitmap.createScaledBitmap(picture, mWidth, mHeight, true));
        ByteBuffer input = mCodec.getInputBuffer(index);
        input.clear();
        int size = Math.min(yuv.length, input.remaining());
        input.put(yuv, 0, size);
        mCodec.queueInputBuffer(index, 0, size, time, 0);
        drain(false);
        mCallback.onProgress(time / 1000);
    }

    private void drain(boolean end) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int waits = 0;
        while (true) {
            int index = mCodec.dequeueOutputBuffer(info, end ? 10000 : 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // At the end, waits up to a second for the last frames.
                if (!end || ++waits > 100) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                mTrack = mMuxer.addTrack(mCodec.getOutputFormat());
                mMuxer.start();
            } else if (index >= 0) {
                boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                if (!config && info.size > 0 && mTrack >= 0) {
                    mMuxer.writeSampleData(mTrack, mCodec.getOutputBuffer(index), info);
                }
                mCodec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    /**
     * Planar YUV 4:2:0 (I420) of the picture.
     */
    private static byte[] toI420(Bitmap picture) {
        int width = picture.getWidth(), height = picture.getHeight();
        int[] argb = new int[width * height];
        picture.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] yuv = new byte[width * height * 3 / 2];
        int u = width * height, v = u + u / 4;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = argb[y * width + x];
                int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
                yuv[y * width + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((y & 1) == 0 && (x & 1) == 0) {
                    yuv[u++] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    yuv[v++] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
        return yuv;
    }
}
