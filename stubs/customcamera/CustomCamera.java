// Stand-in for the camera device (no hardware).
package customcamera;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.FaceDetector;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import java.util.Objects;

import camera.CameraFacing;
import render.CameraConfigBuilder;

/**
 * Each camera delivers one picture as its frames: the image file named by the system
 * property "camera.input.image" when it can be read, else a plain colour (the two cameras differ),
 * cropped to the chosen aspect ratio, zoomed, mirrored for the front camera as a preview shows it,
 * brighter with the torch on. Events reach the listener on the main thread.
 */
public class CustomCamera {

    public static final String INPUT_PROPERTY = "camera.input.image";
    private static final int FRAME_WIDTH = 480;
    private static final float MAX_ZOOM = 4f;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CameraEventListener mListener;
    private boolean mFront = true;
    private boolean mOpened;
    private boolean mTorch;
    private float mZoom = 1f;
    private int mAspectRatio;
    private String mInputPath;
    private Bitmap mInput;
    private Bitmap mFrame;
    private float mBrightness;
    private int mFaceCount;

    public void setEventListener(CameraEventListener listener) {
        mListener = listener;
    }

    /**
     * The renderer's camera configuration; it names the camera to start with.
     */
    public void setRenderConfig(Object renderConfig) {
        if (renderConfig instanceof CameraConfigBuilder) {
            mFront = ((CameraConfigBuilder) renderConfig).getFacing() == CameraFacing.CAMERA_FRONT;
        }
    }

    public void open(boolean front) {
        mFront = front;
        mOpened = true;
        mFrame = null;
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onCameraOpened();
            }
        });
    }

    public boolean isOpened() {
        return mOpened;
    }

    public boolean isBackCamera() {
        return !mFront;
    }

    /**
     * Only the back camera has a flash LED.
     */
    public boolean hasTorch() {
        return !mFront;
    }

    public boolean canUseTorchInVideo() {
        return hasTorch();
    }

    public void setTorch(boolean on) {
        mTorch = on && hasTorch();
        mFrame = null;
    }

    public boolean isZoomSupported() {
        return true;
    }

    /**
     * Changes the zoom by a relative step (0.1 = 10% closer), between 1x and 4x.
     */
    public void zoom(float delta) {
        mZoom = Math.max(1f, Math.min(MAX_ZOOM, mZoom * (1f + delta)));
        mFrame = null;
    }

    /**
     * 0 full screen, 1 16:9, 2 4:3, 3 1:1 (height to width).
     */
    public void setAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
        mFrame = null;
    }

    /**
     * Focusing on the area always succeeds at once.
     */
    public void focusAt(float x, float y, int viewWidth, int viewHeight, int areaSize, boolean touching, CameraEventListener listener) {
        mHandler.post(() -> listener.onCameraFocus(true, touching));
    }

    void switchCamera() {
        mFront = !mFront;
        mFrame = null;
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onCameraChanged(getFacing(), getCameraId());
                mListener.onCameraOpened();
            }
        });
    }

    CameraFacing getFacing() {
        return mFront ? CameraFacing.CAMERA_FRONT : CameraFacing.CAMERA_BACK;
    }

    int getCameraId() {
        return mFront ? 1 : 0;
    }

    float getBrightness() {
        return mBrightness;
    }

    int getFaceCount() {
        return mFaceCount;
    }

    /**
     * The current frame; it is made again after a setting changed.
     */
    Bitmap getFrame() {
        String path = System.getProperty(INPUT_PROPERTY);
        if (!Objects.equals(path, mInputPath)) {
            mInputPath = path;
            mInput = path != null ? BitmapFactory.decodeFile(path) : null;
            mFrame = null;
        }
        if (mFrame == null) {
            mFrame = makeFrame(mInput);
        }
        return mFrame;
    }

    private Bitmap makeFrame(Bitmap input) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        float ratio = mAspectRatio == 1 ? 16 / 9f : mAspectRatio == 2 ? 4 / 3f : mAspectRatio == 3 ? 1f
                : (float) Math.max(dm.widthPixels, dm.heightPixels) / Math.max(1, Math.min(dm.widthPixels, dm.heightPixels));
        int width = FRAME_WIDTH, height = Math.round(FRAME_WIDTH * ratio / 2) * 2;
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        if (input != null) {
            float scale = Math.max((float) width / input.getWidth(), (float) height / input.getHeight()) * mZoom;
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate((width - input.getWidth() * scale) / 2, (height - input.getHeight() * scale) / 2);
            if (mFront) {
                matrix.postScale(-1, 1, width / 2f, height / 2f);
            }
            canvas.drawBitmap(input, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        } else {
            canvas.drawColor(mFront ? Color.rgb(200, 150, 130) : Color.rgb(90, 120, 150));
        }
        if (mTorch) {
            canvas.drawColor(0x40FFFFFF);
        }
        measure(frame);
        return frame;
    }

    /**
     * Brightness (0..1) from a grid of samples, and the faces the platform detector finds.
     */
    private void measure(Bitmap frame) {
        float sum = 0;
        for (int i = 0; i < 16; i++) {
            for (int j = 0; j < 16; j++) {
                int c = frame.getPixel(frame.getWidth() * (2 * i + 1) / 32, frame.getHeight() * (2 * j + 1) / 32);
                sum += (0.299f * Color.red(c) + 0.587f * Color.green(c) + 0.114f * Color.blue(c)) / 255f;
            }
        }
        mBrightness = sum / 256;
        Bitmap rgb = frame.copy(Bitmap.Config.RGB_565, false);
        mFaceCount = new FaceDetector(rgb.getWidth(), rgb.getHeight(), 3).findFaces(rgb, new FaceDetector.Face[3]);
    }
}
