package t3;

import android.media.MediaPlayer;

import com.prisario.camera.model.CameraSettings;
import com.prisario.camera.model.audio.CameraMusicItem;

import java.io.IOException;

/**
 * Plays the music picked for the old camera's recording (CameraSettings' music item) from its
 * start while a video is recorded. release() drops the player, so the next play starts at the
 * item's start again.
 */
public class CameraMusicPlayer {

    private static final CameraMusicPlayer sInstance = new CameraMusicPlayer();

    private MediaPlayer mPlayer;
    private CameraMusicItem mItem;

    public static CameraMusicPlayer getInstance() {
        return sInstance;
    }

    public void play() {
        CameraMusicItem item = CameraSettings.getInstance().getMusicItem();
        if (item != mItem) {
            release();
        }
        if (item == null) {
            return;
        }
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            try {
                mPlayer.setDataSource(item.getPath());
                mPlayer.prepare();
                mPlayer.seekTo(item.getStart());
            } catch (IOException | RuntimeException e) {
                release();
                return;
            }
            mItem = item;
        }
        mPlayer.start();
    }

    public void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mItem = null;
    }
}
