package f4;

import com.prisario.camera.model.audio.CameraMusicItem;

/**
 * Posted when music for the recording is picked; null when the music is removed.
 */
public class b_2 {

    private final CameraMusicItem mMusic;

    public b_2(CameraMusicItem music) {
        mMusic = music;
    }

    public CameraMusicItem a() {
        return mMusic;
    }
}
