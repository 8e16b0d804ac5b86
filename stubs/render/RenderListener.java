// Stand-in for the face-effects render kit's renderer callbacks.
package render;

import frame.Frame;
import frame.FrameResult;
import frame.RenderContext;

/**
 * The stand-in renderers call them on the main thread.
 */
public interface RenderListener {

    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onRenderBefore(Frame frame);

    void onRenderAfter(FrameResult result, RenderContext context);

    void onDrawFrameAfter();

    void onSurfaceDestroy();
}
