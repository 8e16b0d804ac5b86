/*
 * Single shared front end for video playback. It holds the playlist and the current index, drives
 * one PlayerCore, and registers itself as that core's listener so errors, state changes and
 * completions come back here. Most callbacks are reposted on the EventBus for the UI, while
 * completion and errors are handled here. Moves through the playlist and changes to play mode or
 * speed go to the core and then post an event. setPlaylist has to run on the main thread and
 * reposts itself there when called from any other thread.
 */
package app.video.player;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.gallery.entity.ImageEntity;
import com.prisario.gallery.module.video.play.floating.FloatingPlayer;
import com.lb.library.ApplicationHolder;
import com.lb.library.FileUtil;
import com.lb.library.MainThreadHandler;
import com.lb.library.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import app.common.EventBus;
import app.video.core.PlayMode;
import app.video.core.PlayModes;
import app.video.core.PlayerCore;
import app.video.core.PlayerError;
import app.video.core.PlayerListener;
import app.video.event.BufferingEvent;
import app.video.event.DisplayModeEvent;
import app.video.event.PlayerEvent;
import app.video.event.PlayerState;
import app.video.event.PlayingEvent;
import app.video.event.SpeedEvent;
import app.video.event.StopEvent;
import app.video.event.UpdateEvent;

public class VideoPlayerManager implements PlayerListener {
    /**
     * Created lazily by getInstance. The constructor is private, so this is the only instance.
     */
    private static VideoPlayerManager instance;
    /**
     * stopPlayer removes this from the main-thread handler, so a pending run cannot start playback
     * after the core is released.
     */
    private final Runnable playCurrentRunnable = new Runnable() {
        @Override
        public void run() {
            playCurrent();
        }
    };
    private final PlayerCore playerCore;
    private final List<ImageEntity> playlist;
    private final Context context;
    private FloatingPlayer floatingPlayer;
    /**
     * Index into playlist. It can be -1 after setPlaylist, and getCurrentEntity resets any
     * out-of-range value to 0.
     */
    private int currentIndex;

    private VideoPlayerManager() {
        playlist = new ArrayList<>();
        playerCore = new PlayerCore();
        playerCore.setListener(this);
        context = ApplicationHolder.getInstance().getContext();
    }

    public static VideoPlayerManager getInstance() {
        // The unlocked test skips the lock once the instance exists. The second test inside the
        // lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (VideoPlayerManager.class) {
                if (instance == null) {
                    instance = new VideoPlayerManager();
                }
            }
        }
        return instance;
    }


    public void setDisplayMode(PlayMode mode) {
        playerCore.setPlayMode(mode);
        EventBus.getDefault().post(DisplayModeEvent.create(mode));
    }

    public void setPlaybackSpeed(float speed) {
        playerCore.setSpeed(speed);
        EventBus.getDefault().post(SpeedEvent.create(speed));
    }

    public void showFloatingWindow() {
        if (floatingPlayer == null) {
            floatingPlayer = new FloatingPlayer();
        }
        floatingPlayer.show();
    }

    public void stopPlayback() {
        playerCore.stop(false, () -> {
        });
    }

    public void setPlaylist(List<ImageEntity> items, ImageEntity entity, int position) {
        // The items are copied into the manager's own list, so adding or removing items in the
        // caller's list later does not change the playlist.
        playlist.clear();
        playlist.addAll(items);
        // indexOf gives -1 when entity is not in items. getCurrentEntity then falls back to the
        // first item.
        this.currentIndex = items.indexOf(entity);
        if (isMainThread()) {
            if (!items.isEmpty() && VideoPlayerManager.getInstance().getPlayMode().getValue() == 4) {
                setDisplayMode(PlayModes.sequentialMode());
            }
            playerCore.play(getCurrentEntity(), position);
            postPlayerUpdate();
        } else {
            // the player may only be driven from the main thread
            MainThreadHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    setPlaylist(items, entity, position);
                }
            });
        }
    }

    @Override
    public void onPlayerError(PlayerError error) {
        ImageEntity imageEntity = getCurrentEntity();
        ToastUtil.show(context, context.getString(R.string.invalid_file, FileUtil.getFileName(imageEntity.getPath())));
        // When what is 1 and extra is -19 or -38, the method returns after the toast and leaves
        // the player as it is. When extra is Integer.MIN_VALUE, the core is marked muted before
        // the reset. Every other error just resets the core.
        if (error.getWhat() == 1) {
            if (error.getExtra() == -19 || error.getExtra() == -38) {
                return;
            }
            if (error.getExtra() == Integer.MIN_VALUE) {
                this.playerCore.muted = true;
            }
        }
        this.playerCore.reset();
    }

    @Override
    public void onPlayerEvent(PlayerEvent event) {
        EventBus.getDefault().post(event);
    }

    @Override
    public void onBufferingChanged(boolean buffering) {
        EventBus.getDefault().post(BufferingEvent.create(buffering));
    }

    @Override
    public void onPlaybackCompleted() {
        int loopMode = PlaySettings.get().getLoopMode();
        // Loop mode 0 rewinds the current item and posts a StopEvent. For any other loop mode
        // nothing happens when the play mode value is 0. Loop mode 2 advances with wraparound, so
        // index 2 of 3 goes to 0. Any other loop mode replays the same item.
        if (loopMode == 0) {
            playerCore.play(getCurrentEntity(), 0);
            playerCore.seekTo(0);
            EventBus.getDefault().post(new StopEvent());
        } else if (getPlayMode().getValue() != 0) {
            if (loopMode == 2) {
                currentIndex++;
                if (currentIndex >= playlist.size()) {
                    currentIndex = 0;
                }
            }
            playerCore.play(getCurrentEntity(), 1);
        }
    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {
        EventBus.getDefault().post(PlayingEvent.create(isPlaying));
    }

    @Override
    public void onPlayerState(PlayerState state) {
        EventBus.getDefault().post(state);
    }

    public void hideFloatingWindow() {
        if (floatingPlayer != null) {
            floatingPlayer.dismiss();
        }
    }

    public int getPlayerStatus() {
        return playerCore.getStatus();
    }

    public ImageEntity getCurrentEntity() {
        // An empty playlist yields a fresh entity with an empty path instead of null. playCurrent
        // reports that path with a toast instead of playing it.
        if ((playlist == null || playlist.size() == 0)) {
            ImageEntity imageEntity = new ImageEntity();
            imageEntity.setPath("");
            return imageEntity;
        }
        // The reset also changes the stored index, so later calls see 0 as well.
        if (currentIndex < 0 || currentIndex >= playlist.size()) {
            currentIndex = 0;
        }
        return playlist.get(currentIndex);
    }

    public PlayMode getPlayMode() {
        PlayMode playMode = playerCore.getPlayMode();
        return playMode == null ? PlayModes.defaultMode() : playMode;
    }

    public boolean isMuted() {
        return playerCore.muted;
    }

    public int getPlaylistSize() {
        return playlist.size();
    }

    public float getPlaybackSpeed() {
        float speed = playerCore.getSpeed();
        // A negative speed from the core is reported as normal speed, 1.
        if (speed < 0) {
            speed = 1;
        }
        return speed;
    }


    public int getCurrentPosition() {
        return playerCore.getPosition();
    }

    public int getDuration() {
        return playerCore.getDuration();
    }

    public boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public boolean isPlaying() {
        return playerCore.isPlaying();
    }

    public boolean isPaused() {
        return playerCore.isPaused();
    }

    public void playNext() {
        currentIndex++;
        // Moves forward with wraparound: on a list of 3, index 2 goes to 0.
        if (currentIndex >= playlist.size()) {
            currentIndex = 0;
        }
        playerCore.play(getCurrentEntity(), 1);
        postPlayerUpdate();
    }

    public void postPlayerUpdate() {
        EventBus.getDefault().post(new UpdateEvent());
    }

    public void stopPlayer() {
        MainThreadHandler.get().remove(playCurrentRunnable);
        playerCore.release();
    }

    public void playCurrent() {
        ImageEntity entity = getCurrentEntity();
        // Three cases. An empty path shows a toast. The same entity already loaded in the core is
        // resumed. Anything else is passed to play.
        if (TextUtils.isEmpty(entity.getPath())) {
            ToastUtil.show(context, R.string.invalid_file);
        } else if (playerCore.isLoaded() && entity.equals(playerCore.getCurrentEntity())) {
            playerCore.resume();
        } else {
            playerCore.play(entity, 1);
        }
    }

    public void togglePlayPause() {
        if (isPlaying()) {
            // Paused, not released, so playCurrent resumes at the same position.
            playerCore.pause();
        } else {
            playCurrent();
        }
    }

    public void playPrevious() {
        currentIndex--;
        // On an empty list this sets -1. getCurrentEntity checks for an empty list first, so it
        // never uses that index.
        if (currentIndex < 0) {
            currentIndex = playlist.size() - 1;
        }
        playerCore.play(getCurrentEntity(), 1);
        postPlayerUpdate();
    }

    public void seekTo(int position) {
        playerCore.seekTo(position);
    }
}
