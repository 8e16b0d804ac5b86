// Stand-in for the face-effects render kit: the player that feeds a picked picture or video into a
// segmentation prop. It decodes the picture (or the video's first frame) and hands its RGBA bytes
// to the sink once; it draws nothing.
package util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;

import frame.FrameSink;

public class SegmentPlayer {
    private final FrameSink sink;
    private GLSurfaceView surfaceView;
    private Thread worker;
    private String playing;

    public SegmentPlayer(FrameSink sink) {
        this.sink = sink;
    }

    public void attach(GLSurfaceView view, boolean loop) {
        surfaceView = view;
    }

    public synchronized void play(String path) {
        stop();
        playing = path;
        worker = new Thread(() -> {
            Bitmap bitmap = decode(path);
            if (bitmap != null && path.equals(getPlaying())) {
                ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
                bitmap.copyPixelsToBuffer(buffer);
                sink.pushFrame(buffer.array(), bitmap.getWidth(), bitmap.getHeight());
            }
        }, "SegmentPlayer");
        worker.start();
    }

    private static Bitmap decode(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                bitmap = retriever.getFrameAtTime(0);
            } catch (RuntimeException e) {
                return null;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    public synchronized String getPlaying() {
        return playing;
    }

    public synchronized void stop() {
        playing = null;
        worker = null;
    }

    public void release() {
        stop();
        surfaceView = null;
    }
}
