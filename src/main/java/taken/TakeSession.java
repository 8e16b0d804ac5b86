package taken;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.location.Location;
import android.media.MediaActionSound;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import com.lb.library.ActivityLifecycleTracker;
import com.lb.library.ApplicationHolder;
import com.lb.library.VersionUtil;
import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.utils.GoCameraHomeDelegate;
import com.prisario.gallery.entity.ImageEntity;
import com.prisario.photoeditor.manager.PhotoEditorLauncher;
import com.prisario.photoeditor.manager.params.EditorParams;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Locale;

import app.camera.helper.AppSettings;
import camerainfo.CameraInfoManager;
import data.MediaDataManager;
import galleryevent.DataChangedEvent;
import location.LocationUpdater;
import matrix.MatrixUtil;
import media.CaptureCache;
import permission.PermissionRequest;
import r6.BurstTakeSession;
import storage.FileStorage;
import thread.ThreadPool;

/**
 * One capture: a photo (or burst, or recording) taken from the camera's rendered frames, or a
 * capture handed to the save and edit screens. A new capture waits in CaptureCache; save() copies it
 * into the save folder as yyyyMMdd_HHmmss[_n].jpg or .mp4 and registers it as media. With
 * "auto_save" on, and for every burst shot, that happens as soon as it is taken. Listener calls
 * come on the main thread.
 */
public class TakeSession {

    /**
     * Request code of the photo editor, as the home screen opens it.
     */
    private static final int REQUEST_EDIT = 17;

    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    private final boolean mPhoto;
    protected TakeStateListener mListener;
    protected boolean mTaking;
    private boolean mPendingShot;
    private boolean mSuccess;
    private boolean mSaved;
    private ImageEntity mResult;
    private boolean mBackCamera;
    private int mPreviewWidth;
    private int mPreviewHeight;
    private int mOrientation;
    private Bitmap mWatermark;
    private int mTexture;
    private float[] mTransform;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private int mRenderTexture;
    private MediaActionSound mSound;

    protected TakeSession(boolean photo, TakeStateListener listener) {
        mPhoto = photo;
        mListener = listener;
    }

    /**
     * A camera session: a photo session (a burst one while "continuous_shooting" is on) or a
     * recording session.
     */
    public static TakeSession create(boolean isPhoto, TakeStateListener listener) {
        if (!isPhoto) {
            return new VideoTakeSession(listener);
        }
        if (AppSettings.getInstance().getBoolean("continuous_shooting", false)) {
            return new BurstTakeSession(listener);
        }
        return new TakeSession(true, listener);
    }

    /**
     * A session over a capture already taken, for the save and edit screens.
     */
    public static TakeSession create(ImageEntity entity, TakeStateListener listener) {
        TakeSession session = new TakeSession(!entity.isVideo(), listener);
        session.mResult = entity;
        return session;
    }

    public boolean isPhoto() {
        return mPhoto;
    }

    public boolean isContinuous() {
        return false;
    }

    public boolean isTaking() {
        return mTaking;
    }

    public void setTakeStateListener(TakeStateListener listener) {
        mListener = listener;
    }

    public void setBackCamera(boolean backCamera) {
        mBackCamera = backCamera;
    }

    /**
     * The resolution a capture is made at; its proportions follow the surface.
     */
    public void setPreviewSize(int width, int height) {
        mPreviewWidth = width;
        mPreviewHeight = height;
    }

    /**
     * Device rotation in degrees (0, 90, 180, 270); the picture is turned upright by it.
     */
    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    /**
     * The watermark layer as drawn over the preview; it is drawn over the picture the same way.
     */
    public void setWatermark(Bitmap watermark) {
        mWatermark = watermark;
    }

    /**
     * The camera frame just rendered (from the renderer's callback): its texture, its transform on
     * the surface and the surface size. A photo that was asked for is read from it.
     */
    public void setFrame(int texture, float[] transform, float[] texMatrix, int surfaceWidth, int surfaceHeight) {
        mTexture = texture;
        mTransform = transform;
        mSurfaceWidth = surfaceWidth;
        mSurfaceHeight = surfaceHeight;
        if (mPendingShot) {
            mPendingShot = false;
            TakenRequests.request(new TakenRequests.TakenRequestBuilder().setTextureId(texture)
                    .setTransformMatrix(transform).setTexCoords(texMatrix)
                    .setMirror(!mBackCamera && !AppSettings.getInstance().isFrontMirror())
                    .setWidth(getCaptureWidth()).setHeight(getCaptureHeight()).setCallback(this::onShot));
        }
    }

    /**
     * The capture shown with the current effects (save screen); save() stores that picture.
     */
    public void render(int texture, float[] texMatrix, float[] mvpMatrix, float[] matrix, int depth) {
        mRenderTexture = texture;
    }

    /**
     * Takes a photo from the next rendered frame.
     */
    public void start() {
        if (mTaking) {
            return;
        }
        mTaking = true;
        if (mListener != null) {
            mListener.onTakeStarted(this);
        }
        requestShot();
    }

    protected void requestShot() {
        mPendingShot = true;
    }

    /**
     * Stops a take that is still running; it ends without a result.
     */
    public void cancel() {
        if (mTaking) {
            mPendingShot = false;
            finish(false);
        }
    }

    /**
     * Lets go of the renderer's textures and the watermark; the session can take again.
     */
    public void release() {
        mTexture = 0;
        mRenderTexture = 0;
        mWatermark = null;
    }

    /**
     * A capture exists that has not been saved yet.
     */
    public boolean isSaveRequired() {
        return mResult != null && !mSaved;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public ImageEntity getResult() {
        return mResult;
    }

    public String getPath() {
        return mResult == null ? null : mResult.getPath();
    }

    /**
     * Saves the capture into the save folder: onTakeStarted, then onTakeEnded with isSuccess().
     */
    public void save() {
        if (mListener != null) {
            mListener.onTakeStarted(this);
        }
        final ImageEntity entity = mResult;
        final Bitmap rendered = mPhoto && entity != null && mRenderTexture > 0 ? TakenRequests.read(new TakenRequests.TakenRequestBuilder()
                .setTextureId(mRenderTexture).setTransformMatrix(MatrixUtil.IDENTITY)
                .setWidth(entity.getWidth()).setHeight(entity.getHeight())) : null;
        ThreadPool.get().execute(() -> {
            ImageEntity source = rendered != null ? writePicture(rendered) : entity;
            ImageEntity saved = source != null ? store(source) : null;
            mHandler.post(() -> {
                if (saved != null) {
                    setResult(saved, true);
                }
                finish(saved != null);
            });
        });
    }

    /**
     * Opens the photo editor on the capture, over the screen in front; its home button leads back
     * to the camera.
     */
    public void openEdit() {
        Activity activity = ActivityLifecycleTracker.getInstance().getTopActivity();
        if (activity != null && mResult != null) {
            PhotoEditorLauncher.openEditor(activity, REQUEST_EDIT,
                    new EditorParams().setPhotoPath(mResult.getPath()).setGoHomeDelegate(new GoCameraHomeDelegate()));
        }
    }

    protected void setResult(ImageEntity result, boolean saved) {
        mResult = result;
        mSaved = saved;
    }

    protected void finish(boolean success) {
        mTaking = false;
        mSuccess = success;
        if (mListener != null) {
            mListener.onTakeEnded(this);
        }
    }

    protected int getCaptureWidth() {
        return Math.round(mSurfaceWidth * getCaptureScale()) & ~1;
    }

    protected int getCaptureHeight() {
        return Math.round(mSurfaceHeight * getCaptureScale()) & ~1;
    }

    /**
     * The surface scaled to fit the preview size; 1 while the preview size is unknown.
     */
    private float getCaptureScale() {
        if (mPreviewWidth <= 0 || mPreviewHeight <= 0 || mSurfaceWidth <= 0 || mSurfaceHeight <= 0) {
            return 1f;
        }
        return Math.min((float) mPreviewWidth / mSurfaceWidth, (float) mPreviewHeight / mSurfaceHeight);
    }

    protected void playSound(int sound) {
        if (AppSettings.getInstance().isCaptureSound()) {
            if (mSound == null) {
                mSound = new MediaActionSound();
            }
            mSound.play(sound);
        }
    }

    private void onShot(Bitmap picture) {
        if (!mTaking) {
            return;
        }
        if (picture == null) {
            onShotStored(false);
            return;
        }
        if (mWatermark != null) {
            new Canvas(picture).drawBitmap(mWatermark, null, new Rect(0, 0, picture.getWidth(), picture.getHeight()), null);
        }
        if (mOrientation % 360 != 0) {
            // Turning is reversed while the picture stays mirrored as the front preview shows it.
            Matrix matrix = new Matrix();
            matrix.postRotate(!mBackCamera && AppSettings.getInstance().isFrontMirror() ? -mOrientation : mOrientation);
            picture = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true);
        }
        playSound(MediaActionSound.SHUTTER_CLICK);
        if (mListener != null) {
            mListener.onBitmapObtain(picture);
        }
        final Bitmap bitmap = picture;
        final boolean store = isContinuous() || AppSettings.getInstance().getBoolean("auto_save", false);
        ThreadPool.get().execute(() -> {
            ImageEntity taken = writePicture(bitmap);
            ImageEntity saved = taken != null && store ? store(taken) : null;
            mHandler.post(() -> {
                if (!mTaking) {
                    return;
                }
                setResult(saved != null ? saved : taken, saved != null);
                onShotStored(taken != null && (!store || saved != null));
            });
        });
    }

    /**
     * A shot was taken (and stored when it had to be), or failed.
     */
    protected void onShotStored(boolean success) {
        finish(success);
    }

    /**
     * Writes the picture as a JPEG capture waiting in CaptureCache.
     */
    private static ImageEntity writePicture(Bitmap picture) {
        try {
            File file = CaptureCache.getInstance().newFile(".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            ImageEntity entity = new ImageEntity();
            entity.setPath(file.getPath());
            entity.setMimeType("image/jpeg");
            entity.setSize(picture.getWidth(), picture.getHeight());
            entity.setDate(System.currentTimeMillis());
            return entity;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Copies the capture into the save folder under the next free yyyyMMdd_HHmmss[_n] name and
     * registers it as media. Refused without the storage access the save button asks for.
     * Returns the saved entity, or null.
     */
    protected ImageEntity store(ImageEntity capture) {
        Context context = ApplicationHolder.getInstance().getContext();
        boolean selected = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                && PermissionRequest.hasPermissions(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        if (!selected && !PermissionRequest.hasPermissions(context, BaseActivity.STORAGE_PERMISSIONS)) {
            return null;
        }
        long time = System.currentTimeMillis();
        String dir = FileStorage.getSaveDir();
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(time);
        String extension = capture.isVideo() ? ".mp4" : ".jpg";
        File file = new File(dir, name + extension);
        for (int n = 1; file.exists() && n < 1000; n++) {
            file = new File(dir, name + "_" + n + extension);
        }
        if (!FileStorage.copyFile(capture.getPath(), file.getPath(), false)) {
            return null;
        }
        Location location = CameraInfoManager.getInstance().getLocation();
        if (!capture.isVideo() && location != null && AppSettings.getInstance().getBoolean("location_photo", false)) {
            // Record location: the photo carries where it was taken in its EXIF.
            try {
                ExifInterface exif = new ExifInterface(file.getPath());
                exif.setGpsInfo(location);
                exif.saveAttributes();
            } catch (IOException e) {
                // Saved without the location.
            }
        }
        String mimeType = capture.isVideo() ? "video/mp4" : "image/jpeg";
        ImageEntity saved = new ImageEntity();
        saved.setPath(file.getPath());
        saved.setMimeType(mimeType);
        saved.setSize(capture.getWidth(), capture.getHeight());
        saved.setDuration(capture.getDuration());
        saved.setDate(time);
        LocationUpdater.fillLocation(saved);
        if (VersionUtil.isScopedStorage()) {
            MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{mimeType}, (path, uri) -> {
                if (uri != null) {
                    saved.setId(ContentUris.parseId(uri));
                }
            });
        } else {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.TITLE, name);
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            values.put(MediaStore.MediaColumns.DATE_TAKEN, time);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            values.put(MediaStore.MediaColumns.DATA, file.getPath());
            values.put(MediaStore.MediaColumns.WIDTH, saved.getWidth());
            values.put(MediaStore.MediaColumns.HEIGHT, saved.getHeight());
            if (capture.isVideo()) {
                values.put(MediaStore.Video.VideoColumns.DURATION, saved.getDuration());
            }
            Uri uri = context.getContentResolver().insert(capture.isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                saved.setId(ContentUris.parseId(uri));
            }
        }
        MediaDataManager.getInstance().insertImages(Collections.singletonList(saved), false, true);
        EventBus.getDefault().post(DataChangedEvent.create(0));
        return saved;
    }
}
