// Stand-in for the face-effects render kit: how a frame's texture/buffer is rotated.
package camera;

public enum FrameRotation {
    CCROT0, CCROT90, CCROT180, CCROT270, CCROT90_FLIPVERTICAL
}
