package f4;

import com.prisario.camera.model.audio.CameraMusicItem;

/**
 * Posted when music for the recording is picked; null when the music is removed.
 */
public class EventCameraMusic {

    private final CameraMusicItem mMusic;

    public EventCameraMusic(CameraMusicItem music) {
        mMusic = music;
    }

    public CameraMusicItem getMusic() {
        return mMusic;
    }
}
