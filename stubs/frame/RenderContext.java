// Stand-in for the face-effects render kit's frame timing.
package frame;

/**
 * Timing of the frame handed to onRenderAfter.
 */
public class RenderContext {

    private final long mFrameTime;

    public RenderContext(long frameTime) {
        mFrameTime = frameTime;
    }

    /** When the frame was rendered, in nanoseconds of SystemClock.elapsedRealtimeNanos. */
    public long getFrameTime() {
        return mFrameTime;
    }
}
