package matrix;

import android.opengl.Matrix;

/**
 * 4x4 transforms (column-major, as GL takes them) for drawing a frame onto a surface.
 */
public final class MatrixUtil {

    public static final float[] IDENTITY = new float[16];

    static {
        Matrix.setIdentityM(IDENTITY, 0);
    }

    private MatrixUtil() {
    }

    /**
     * Scales the full-surface quad so that a frame of frameWidth x frameHeight fills a surface of
     * surfaceWidth x surfaceHeight keeping its proportions, cropping the overflow evenly. For a
     * 1080x1920 surface and a 480x640 frame the width is scaled by 1.333 (an eighth of the frame cut off each side).
     */
    public static float[] computeTransform(int surfaceWidth, int surfaceHeight, int frameWidth, int frameHeight) {
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        float surfaceRatio = (float) surfaceWidth / surfaceHeight;
        float frameRatio = (float) frameWidth / frameHeight;
        if (frameRatio > surfaceRatio) {
            Matrix.scaleM(matrix, 0, frameRatio / surfaceRatio, 1f, 1f);
        } else {
            Matrix.scaleM(matrix, 0, 1f, surfaceRatio / frameRatio, 1f);
        }
        return matrix;
    }
}
