// Stand-in for the face-effects render kit's per-frame output.
package frame;

/**
 * The output of one rendered frame, handed to RenderListener.onRenderAfter.
 */
public class FrameResult {

    private final TrackingResult mTrackingResult;

    public FrameResult(TrackingResult trackingResult) {
        mTrackingResult = trackingResult;
    }

    /** The rendered texture, or null when the kit rendered nothing for this frame. */
    public TrackingResult getTrackingResult() {
        return mTrackingResult;
    }

    public static class TrackingResult {
        private final int mTextureId;
        private final int mFrameWidth;
        private final int mFrameHeight;
        private final float[] mMatrix;

        public TrackingResult(int textureId, int frameWidth, int frameHeight, float[] matrix) {
            mTextureId = textureId;
            mFrameWidth = frameWidth;
            mFrameHeight = frameHeight;
            mMatrix = matrix;
        }

        public int getTextureId() {
            return mTextureId;
        }

        public int getFrameWidth() {
            return mFrameWidth;
        }

        public int getFrameHeight() {
            return mFrameHeight;
        }

        /** Texture transform of the output (4x4, column-major). */
        public float[] getMatrix() {
            return mMatrix;
        }

        /** Depth texture of the frame; 0, the stand-in renders no depth. */
        public int getDepth() {
            return 0;
        }
    }
}
