package app.camera.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The edit screens tell a video from a photo by its extension. */
public class VideoExtensionsTest {

    @Test
    public void tellsVideosFromPhotosByExtension() {
        assertTrue(VideoExtensions.isVideoFile("/dcim/20261217_120000.MP4"));
        assertTrue(VideoExtensions.isVideoFile("clip.webm"));
        assertFalse(VideoExtensions.isPlayableVideo("clip.webm"));
        assertFalse(VideoExtensions.isVideoFile("/dcim/20261217_120000.jpg"));
        assertFalse(VideoExtensions.isVideoFile("/dcim/mp4"));
    }
}
