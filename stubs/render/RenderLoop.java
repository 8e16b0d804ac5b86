// Stand-in for the face-effects render kit's GL render thread (no GL).
package render;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import camera.CameraFacing;
import frame.Frame;
import frame.FrameResult;
import frame.RenderContext;
import frame.TextureStore;

/**
 * There is no GL: while running, about 30 times a second on the
 * main thread, it takes the renderer's picture for the frame, draws it into the renderer's texture
 * (frame.TextureStore) and calls the RenderListener as the GL thread would: surface created and
 * changed, then before/after/drawn for each frame, destroyed on stop. With effects off the effect
 * hook (onRenderBefore) is skipped.
 */
public abstract class RenderLoop implements Runnable {

    private static final long FRAME_INTERVAL = 33;

    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    private final GLSurfaceView mView;
    private final RenderListener mListener;
    private final int mTexture = TextureStore.create();
    private final float[] mMatrix = new float[16];
    private boolean mRunning;
    private boolean mCreated;
    private boolean mEffectsEnabled = true;
    private int mWidth;
    private int mHeight;

    protected RenderLoop(GLSurfaceView view, RenderListener listener) {
        mView = view;
        mListener = listener;
        Matrix.setIdentityM(mMatrix, 0);
    }

    /**
     * The picture of the next frame, or null when there is nothing to draw yet.
     */
    protected abstract Bitmap nextFrame();

    /**
     * The camera the frames come from; null for pictures and videos.
     */
    protected CameraFacing getFacing() {
        return null;
    }

    protected void setEffectsEnabled(boolean enabled) {
        mEffectsEnabled = enabled;
    }

    protected void startLoop() {
        if (!mRunning) {
            mRunning = true;
            mHandler.post(this);
        }
    }

    protected void stopLoop() {
        mRunning = false;
        mHandler.removeCallbacks(this);
        if (mCreated) {
            mCreated = false;
            mWidth = mHeight = 0;
            mListener.onSurfaceDestroy();
        }
    }

    protected void releaseLoop() {
        stopLoop();
        TextureStore.delete(mTexture);
    }

    @Override
    public void run() {
        if (!mRunning) {
            return;
        }
        mHandler.postDelayed(this, FRAME_INTERVAL);
        // The surface exists once the view has been laid out.
        int width = mView.getWidth(), height = mView.getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        if (!mCreated) {
            mCreated = true;
            mListener.onSurfaceCreated();
        }
        if (width != mWidth || height != mHeight) {
            mWidth = width;
            mHeight = height;
            mListener.onSurfaceChanged(width, height);
        }
        Bitmap picture = nextFrame();
        if (picture == null) {
            return;
        }
        if (mEffectsEnabled) {
            mListener.onRenderBefore(new Frame(getFacing()));
        }
        TextureStore.draw(mTexture, picture);
        FrameResult.TrackingResult output = new FrameResult.TrackingResult(mTexture, picture.getWidth(), picture.getHeight(), mMatrix);
        mListener.onRenderAfter(new FrameResult(output), new RenderContext(SystemClock.elapsedRealtimeNanos()));
        mListener.onDrawFrameAfter();
    }
}
