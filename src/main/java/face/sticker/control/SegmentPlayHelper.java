/*
 * Drives a SegmentPlayer for the bound SegmentProp and forwards the frames it produces into that
 * prop. Each change to the playing flag, the bound prop or the surface view calls updatePlayState.
 * Playback runs only when all four are present, and the player is stopped and restarted each time;
 * otherwise it is only stopped. The player is created and attached to the surface on first start,
 * and release drops both player and surface.
 */
package face.sticker.control;

import android.opengl.GLSurfaceView;
import android.util.Log;

import com.prisario.face.entity.StickerItem;
import com.lb.library.DebugConfig;

import frame.FrameSink;
import prop.StickerProp;
import segment.SegmentProp;
import util.SegmentPlayer;

/*package-*/ class SegmentPlayHelper implements FrameSink {

    private GLSurfaceView surfaceView;
    private boolean playing;

    private SegmentPlayer segmentPlayer;

    private SegmentProp segmentProp;
    private String segmentName;

    private void updatePlayState() {
        // Any qualifying change restarts playback from a stop, even when the same segment name is
        // already playing.
        boolean shouldPlay = playing && segmentProp != null
                && segmentName != null && surfaceView != null;
        if (shouldPlay) {
            if (DebugConfig.DEBUG) {
                Log.e("SegmentPlayHelper", "checkPlayOrPause : play");
            }
            stopPlayer();
            startPlayer();
        } else {
            if (DebugConfig.DEBUG) {
                Log.e("SegmentPlayHelper", "checkPlayOrPause : pause");
            }
            stopPlayer();
        }
    }

    private void stopPlayer() {
        if (segmentPlayer != null) {
            segmentPlayer.stop();
        }
    }

    private void startPlayer() {
        // attach happens only when the player is created, so a later surface view is not attached
        // to an existing player.
        if (segmentPlayer == null) {
            segmentPlayer = new SegmentPlayer(this);
            segmentPlayer.attach(surfaceView, false);
        }
        if (DebugConfig.DEBUG) {
            Log.e("SegmentPlayHelper", "requestPlay play: " + segmentName);
        }
        segmentPlayer.play(segmentName);
    }

    @Override
    public void feedFrame(byte[] data, int width, int height) {
        // Frames from either entry point reach the bound prop; they are dropped when no
        // SegmentProp is bound.
        pushFrame(data, width, height);
    }

    @Override
    public void pushFrame(byte[] data, int width, int height) {
        if (segmentProp != null) {
            segmentProp.updateFrame(data, width, height);
        }
    }

    /**
     * Leaves playing as it is, so a later setSurfaceView while playing creates and attaches a new
     * player.
     */
    public void release() {
        if (segmentPlayer != null) {
            segmentPlayer.release();
            segmentPlayer = null;
        }
        if (surfaceView != null) {
            surfaceView = null;
        }
    }

    public void pausePlay() {
        playing = false;
        updatePlayState();
    }

    public void resumePlay() {
        playing = true;
        updatePlayState();
    }

    public void bindProp(StickerProp prop, StickerItem item) {
        if (prop instanceof SegmentProp) {
            segmentProp = (SegmentProp) prop;
            // The sticker's icon path is the name later passed to SegmentPlayer.play.
            segmentName = item.getIconPath();
        } else {
            segmentProp = null;
            segmentName = null;
        }
        updatePlayState();
    }

    public void setSurfaceView(GLSurfaceView glView) {
        surfaceView = glView;
        updatePlayState();
    }
}
