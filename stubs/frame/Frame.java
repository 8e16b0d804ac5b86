// Stand-in for the face-effects render kit's per-frame input.
package frame;

import camera.CameraFacing;
import camera.FrameRotation;

/**
 * The input of one frame, handed to RenderListener.onRenderBefore. The stand-in renders no
 * effects, so the orientation and buffer settings made here are kept but change nothing.
 */
public class Frame {

    private final Input mInput;
    private byte[] mImageBuffer;

    public Frame(CameraFacing facing) {
        mInput = new Input(facing);
    }

    public Input getInput() {
        return mInput;
    }

    /** The frame's CPU copy (null: the kit works on the texture only). */
    public void setImageBuffer(byte[] imageBuffer) {
        mImageBuffer = imageBuffer;
    }

    public static class Input {
        private final CameraFacing mFacing;
        private FrameRotation mTextureMatrix = FrameRotation.CCROT0;
        private FrameRotation mBufferMatrix = FrameRotation.CCROT0;
        private boolean mReturnBuffer = true;

        Input(CameraFacing facing) {
            mFacing = facing;
        }

        /** The camera of the frame; null for pictures and videos. */
        public CameraFacing getCameraFacing() {
            return mFacing;
        }

        public void setTextureMatrix(FrameRotation rotation) {
            mTextureMatrix = rotation;
        }

        public void setBufferMatrix(FrameRotation rotation) {
            mBufferMatrix = rotation;
        }

        public void setReturnBuffer(boolean returnBuffer) {
            mReturnBuffer = returnBuffer;
        }
    }
}
