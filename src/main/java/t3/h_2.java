package t3;

import android.media.MediaPlayer;

import com.prisario.camera.model.CameraSettings;
import com.prisario.camera.model.audio.CameraMusicItem;

import java.io.IOException;

/**
 * Plays the music picked for the old camera's recording (CameraSettings' music item) from its
 * start while a video is recorded. I() drops the player, so the next play starts at the item's
 * start again.
 */
public class h_2 {

    private static final h_2 sInstance = new h_2();

    private MediaPlayer mPlayer;
    private CameraMusicItem mItem;

    public static h_2 t() {
        return sInstance;
    }

    public void play() {
        CameraMusicItem item = CameraSettings.getInstance().getMusicItem();
        if (item != mItem) {
            I();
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
                I();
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

    public void I() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mItem = null;
    }
}
