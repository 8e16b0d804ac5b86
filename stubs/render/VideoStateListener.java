// Stand-in for the face-effects render kit's video playback events.
package render;

/**
 * Playback events of the video renderer.
 */
public interface VideoStateListener {

    void onComplete();

    void onPathReady(String path);
}
