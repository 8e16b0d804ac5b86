package com.prisario.camera.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.MediaActionSound;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.Range;
import android.util.SizeF;
import android.widget.FrameLayout;

import com.lb.library.MainHandler;
import com.prisario.camera.overlay.view.CameraOverlayView;
import com.prisario.camera.watermarks.WaterMarkLayout;

import org.lasque.tusdkpulse.core.struct.TuSdkSize;
import org.lasque.tusdkpulse.core.utils.hardware.CameraConfigs;
import org.lasque.tusdkpulse.cx.hardware.camera.TuCamera;
import org.lasque.tusdkpulse.cx.hardware.camera.TuCameraFocus;

import java.io.File;

import app.camera.helper.AppSettings;
import camera.CameraFacing;
import camera.CameraType;
import customcamera.CameraEventListener;
import customcamera.CameraRenderer;
import customcamera.CustomCamera;
import frame.Frame;
import frame.FrameResult;
import frame.RenderContext;
import frame.TextureStore;
import record.RecordingCallback;
import record.VideoRecordHelper;
import render.CameraConfigBuilder;
import render.RenderListener;
import t3.CameraMusicPlayer;
import theme.ThemeApplier;

/**
 * The old camera screen's camera: it shows the preview of the camera in a surface added to the
 * screen's container and hands the screen its state changes and captures through a CameraListener.
 */
public class TuCameraHelper implements RenderListener, CameraEventListener {

    private static final TuCameraHelper sInstance = new TuCameraHelper();
    private static final int EXPOSURE_STEPS = 4;

    private final CustomCamera mCamera = new CustomCamera();
    private final Recorder mRecorder = new Recorder();
    private final FrontFlash mFrontFlash = new FrontFlash();
    private CameraRenderer mRenderer;
    private GLSurfaceView mSurfaceView;
    private CameraListener mListener;
    private Bitmap mFrame;
    private int mRatio;
    private int mFlashIndex;
    private int mExposure;
    private boolean mAutoRelease;
    private boolean mCaptureSound = AppSettings.getInstance().isCaptureSound();
    private MediaActionSound mSound;

    public static TuCameraHelper getInstance() {
        return sInstance;
    }

    /**
     * Binds the camera to the container (a preview surface behind the overlay) and starts it.
     */
    public void open(FrameLayout container, CameraOverlayView overlayView, CameraListener listener) {
        mListener = listener;
        if (mRenderer != null) {
            mRenderer.release();
            ((FrameLayout) mSurfaceView.getParent()).removeView(mSurfaceView);
        }
        mSurfaceView = new GLSurfaceView(container.getContext());
        container.addView(mSurfaceView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        CameraConfigBuilder builder = new CameraConfigBuilder();
        builder.setFacing(CameraFacing.CAMERA_FRONT);
        builder.setType(CameraType.CUSTOM);
        builder.cameraFactory = renderConfig -> {
            mCamera.setRenderConfig(renderConfig);
            return mCamera;
        };
        mRenderer = new CameraRenderer(mSurfaceView, builder, this);
        mCamera.setEventListener(this);
        mCamera.open(true);
        mCamera.setAspectRatio(mRatio);
        mRenderer.startPreview();
    }

    public void resume(FrameLayout container) {
        if (mRenderer != null) {
            mRenderer.resumePreview();
        }
    }

    public void pause(FrameLayout container) {
        if (mRenderer != null) {
            mRenderer.pausePreview();
        }
    }

    public boolean isFrontCamera() {
        return !mCamera.isBackCamera();
    }

    public boolean hasFlash() {
        return mCamera.hasTorch();
    }

    /**
     * The camera cannot record a video while it takes photos.
     */
    public boolean canTakeVideoWhileTakingPhoto() {
        return false;
    }

    /**
     * The flash choice: the light stays on while filming with any choice but off.
     */
    public void setFlash(int flashIndex, boolean photo) {
        mFlashIndex = flashIndex;
        mCamera.setTorch(!photo && flashIndex != 0);
    }

    public Range<Integer> getExposureRange() {
        return new Range<>(-EXPOSURE_STEPS, EXPOSURE_STEPS);
    }

    /**
     * The exposure as the seek bar's progress (0 .. 2 * steps, the middle is no change).
     */
    public void setExposure(int progress) {
        mExposure = progress - EXPOSURE_STEPS;
    }

    public void switchCamera() {
        mCamera.open(!isFrontCamera());
    }

    public void setPreviewRatio(int ratio) {
        mRatio = ratio;
        mCamera.setAspectRatio(ratio);
    }

    public void zoom(boolean zoomIn) {
        mCamera.zoom(zoomIn ? 0.1f : -0.1f);
    }

    public void focus(float x, float y, TuCameraFocus.TuCameraFocusListener listener) {
        listener.onFocusStart();
        int width = mSurfaceView == null ? 0 : mSurfaceView.getWidth();
        int height = mSurfaceView == null ? 0 : mSurfaceView.getHeight();
        mCamera.focusAt(x, y, width, height, 100, true, new CameraEventListener() {
            @Override
            public void onCameraOpened() {
            }

            @Override
            public void onCameraChanged(CameraFacing facing, int currentIndex) {
            }

            @Override
            public void onCameraFocus(boolean success, boolean touching) {
                listener.onFocusEnd(success);
            }
        });
    }

    /**
     * The size of a capture, or null while no frame has been shown.
     */
    public TuSdkSize getCaptureSize() {
        return mFrame == null ? null : new TuSdkSize(mFrame.getWidth(), mFrame.getHeight());
    }

    /**
     * A single shot with the watermark drawn over the whole picture.
     */
    public void takePicture(Bitmap watermark) {
        capture(watermark, true);
    }

    /**
     * One shot of a continuous series.
     */
    public void takeContinuousPicture(WaterMarkLayout layout) {
        capture(layout.getBitmap(), false);
    }

    private void capture(Bitmap watermark, boolean single) {
        if (mFrame == null || mListener == null) {
            return;
        }
        Matrix mirror = new Matrix();
        if (isFrontCamera() && !AppSettings.getInstance().isFrontMirror()) {
            // The front frame is mirrored as the preview shows it; with the setting off the photo is turned back.
            mirror.setScale(-1, 1);
        }
        Bitmap picture = Bitmap.createBitmap(mFrame, 0, 0, mFrame.getWidth(), mFrame.getHeight(), mirror, false)
                .copy(Bitmap.Config.ARGB_8888, true);
        if (watermark != null) {
            new Canvas(picture).drawBitmap(watermark, null, new Rect(0, 0, picture.getWidth(), picture.getHeight()), null);
        }
        if (mCaptureSound) {
            if (mSound == null) {
                mSound = new MediaActionSound();
            }
            mSound.play(MediaActionSound.SHUTTER_CLICK);
        }
        a4.CameraSaveData result = new a4.CameraSaveData(picture, null, true, single, !mAutoRelease);
        if (!mAutoRelease) {
            // Without the save overlay (auto save) the picture is saved at once.
            a4.CaptureSaver.savePhoto(result);
        }
        mListener.onCaptured(result);
    }

    public void reloadCaptureSound() {
        mCaptureSound = AppSettings.getInstance().isCaptureSound();
    }

    /**
     * True: a capture goes to the save overlay; false: it is saved at once.
     */
    public void setAutoRelease(boolean autoRelease) {
        mAutoRelease = autoRelease;
    }

    /**
     * The preview stops while the save overlay shows the capture.
     */
    public void setSaveShowing(boolean saveShowing) {
        if (mRenderer == null) {
            return;
        }
        if (saveShowing) {
            mRenderer.pausePreview();
        } else {
            mRenderer.resumePreview();
        }
    }

    public FrontFlash getFrontFlash() {
        return mFrontFlash;
    }

    public Recorder getRecorder() {
        return mRecorder;
    }

    @Override
    public void onCameraOpened() {
        if (mRenderer != null) {
            mRenderer.resumePreview();
        }
        if (mListener != null) {
            mListener.onStatusChanged(CameraConfigs.CameraState.START, null);
        }
    }

    @Override
    public void onCameraChanged(CameraFacing facing, int currentIndex) {
    }

    @Override
    public void onCameraFocus(boolean success, boolean touching) {
    }

    @Override
    public void onSurfaceCreated() {
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        if (mListener != null) {
            mListener.onRecordSettingChanged(new z3.RecordSetting(ThemeApplier.getTheme(mRatio, true), new SizeF(width, height)));
        }
    }

    @Override
    public void onRenderBefore(Frame frame) {
    }

    @Override
    public void onRenderAfter(FrameResult result, RenderContext context) {
        int texture = result.getTrackingResult().getTextureId();
        mFrame = TextureStore.read(texture);
        mRecorder.onFrame(texture);
    }

    @Override
    public void onDrawFrameAfter() {
    }

    @Override
    public void onSurfaceDestroy() {
    }

    /**
     * The screen flash of the front camera, which has no flash light of its own.
     */
    public class FrontFlash {

        public boolean isAvailable() {
            return isFrontCamera();
        }
    }

    /**
     * The video recording: start() starts or resumes recording the shown frames (with the picked
     * music), pause() pauses it, setSpeed() sets the speed (0.5: each frame lasts twice as long). At
     * the chosen duration it ends and the video goes to the listener's onCaptured() like a photo.
     */
    public class Recorder implements RecordingCallback {

        private VideoRecordHelper mHelper;
        private long mStartTime;
        private long mRecorded;
        private boolean mPaused;
        private float mSpeed = 1f;

        /**
         * Starts a recording, or goes on with a paused one.
         */
        public boolean start(int width, int height) {
            if (mFrame == null || (mHelper != null && !mPaused)) {
                return false;
            }
            if (mHelper == null) {
                mRecorded = 0;
                mHelper = new VideoRecordHelper(null, this);
                mHelper.start(mSurfaceView, width, height, null);
            }
            mPaused = false;
            mStartTime = SystemClock.elapsedRealtime();
            CameraMusicPlayer.getInstance().play();
            return true;
        }

        /**
         * Pauses the recording; it ends by itself once it is as long as the chosen duration.
         */
        public void pause() {
            if (mHelper != null && !mPaused) {
                mRecorded += (long) ((SystemClock.elapsedRealtime() - mStartTime) / mSpeed);
                mPaused = true;
                CameraMusicPlayer.getInstance().pause();
            }
        }

        public void setSpeed(float speed) {
            mSpeed = speed;
        }

        void onFrame(int texture) {
            VideoRecordHelper helper = mHelper;
            if (helper != null && !mPaused) {
                long time = mRecorded + (long) ((SystemClock.elapsedRealtime() - mStartTime) / mSpeed);
                helper.onFrame(texture, time * 1000000L, null);
                if (time >= AppSettings.getInstance().getInt("shooting_duration", 60) * 1000L) {
                    mHelper = null;
                    helper.stop();
                    CameraMusicPlayer.getInstance().pause();
                }
            }
        }

        @Override
        public void onPrepared() {
        }

        @Override
        public void onProgress(Long time) {
        }

        @Override
        public void onRecordFinished(File file) {
            if (file == null || file.length() == 0) {
                return;
            }
            a4.CameraSaveData result = new a4.CameraSaveData(null, file, false, true, !mAutoRelease);
            if (!mAutoRelease) {
                a4.CaptureSaver.saveVideo(result);
            }
            MainHandler.getInstance().post(() -> {
                if (mListener != null) {
                    mListener.onCaptured(result);
                }
            });
        }
    }

    public interface CameraListener {

        void onStatusChanged(CameraConfigs.CameraState status, TuCamera camera);

        void onQrCodeDetected(p9.QrCodeInfo qrCodeInfo);

        void onRecordSettingChanged(z3.RecordSetting recordSetting);

        void onAddWaterMark(a4.CameraSaveData addWaterMarkParam);

        void onCaptured(a4.CameraSaveData item);
    }
}
