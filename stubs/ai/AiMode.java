// Stand-in for the face-effects render kit: its segmentation modes.
package ai;

public enum AiMode {
    MODE_SEG_GPU_COMMON
}
