// Stand-in for the face-effects render kit's still-picture renderer (no GL, no effects).
package y7;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import render.RenderListener;
import render.RenderLoop;

/**
 * Through the render loop it shows the picture last handed to setBitmap
 * (from any thread) while resumed.
 */
public class PhotoRenderer extends RenderLoop {

    private volatile Bitmap mBitmap;

    public PhotoRenderer(GLSurfaceView view, RenderListener listener) {
        super(view, listener);
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /**
     * Off: the picture is shown without the effect pass.
     */
    public void setRenderEnabled(boolean enabled) {
        setEffectsEnabled(enabled);
    }

    public void onResume() {
        startLoop();
    }

    public void onPause() {
        stopLoop();
    }

    public void release() {
        releaseLoop();
    }

    @Override
    protected Bitmap nextFrame() {
        return mBitmap;
    }
}
