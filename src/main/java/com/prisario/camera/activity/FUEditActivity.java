/*
 * Edits one picture file: the path from the intent is first decoded for its size only to build an
 * ImageEntity and a TakeSession, bindView sets up a PhotoRenderer on the GL surface and the bottom
 * edit controller, and a background load decodes the full bitmap into the renderer. Surface
 * callbacks switch the FuDataHelper image mode and channel on and off, and each rendered frame's
 * tracking texture is drawn into the TakeSession. Save goes through CaptureGuard, and the
 * session's start and end callbacks drive the progress dialog and the share screen.
 */
package com.prisario.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import app.beauty.FuDataHelper;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.activity.camera.bottom.CameraBottomController;
import com.prisario.camera.model.ui.TouchStateImageView;
import com.prisario.camera.utils.GoCameraHomeDelegate;
import com.prisario.gallery.entity.ImageEntity;
import com.prisario.gallery.util.ImageEntityUtil;
import com.prisario.photoeditor.activity.ShareActivity;
import com.prisario.photoeditor.manager.params.ShareParams;
import com.lb.library.SystemBarUtil;
import com.lb.library.ToastUtil;
import com.lb.library.dialog.CommenBaseDialog;
import com.lb.library.progress.CommenProgressDialog;

import frame.Frame;
import frame.FrameResult;
import frame.RenderContext;

import billing.CaptureGuard;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import matrix.MatrixUtil;

import render.RenderListener;

import face.sticker.control.PreloadHelper;

import taken.TakeSession;
import taken.TakeStateListener;

import theme.ThemeApplier;

import y7.PhotoRenderer;

/**
 * The photo twin of FUVideoEditActivity: shows a picture through the renderer with face effects
 * and the edit bar; Save stores the rendered picture as a new file. Every FuDataHelper call here
 * uses channel 2.
 */
public class FUEditActivity extends BaseActivity implements View.OnClickListener, TakeStateListener, TouchStateImageView.OnTouchStateChangedListener, RenderListener {

    /**
     * Intent extra holding the picture file path; set by start.
     */
    private static final String KEY_PATH = "KEY_PATH";
    private ImageEntity mImageEntity;
    private TakeSession mBaseTaken;
    private GLSurfaceView mGLSurfaceView;
    private PhotoRenderer mPhotoRenderer;
    private CameraBottomController mCameraBottomController;

    public static void start(Activity context, String path) {
        Intent intent = new Intent(context, FUEditActivity.class);
        intent.putExtra(KEY_PATH, path);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fu_edit;
    }

    @Override
    protected boolean interceptBeforeSetContentView(Bundle savedInstanceState) {
        // An empty or missing path returns true before any render registration or session is made,
        // leaving mImageEntity and mBaseTaken null.
        String path = getIntent().getStringExtra(KEY_PATH);
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
        // allocated, so the bitmap returned by this call is ignored.
        options.inJustDecodeBounds = true;
        decode(path, options);
        mImageEntity = ImageEntityUtil.createImageEntity(path, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, options.outWidth, options.outHeight, 0);
        FuDataHelper.getInstance().registerRender();
        // The screen is the session's TakeStateListener, so the onTake callbacks further down
        // report its save.
        mBaseTaken = TakeSession.create(mImageEntity, this);
        return super.interceptBeforeSetContentView(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 49 returns a picked background sticker path.
        if (data != null && resultCode == RESULT_OK && requestCode == VideoSelectActivity.REQUEST_CODE) {
            // An empty or missing select_path skips selectSticker.
            String itemPath = data.getStringExtra("select_path");
            if (!TextUtils.isEmpty(itemPath))
                FuDataHelper.getInstance().selectSticker(2, itemPath);
        }
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        SystemBarUtil.apply(this, true);
        changeNavigationBarColor(Color.BLACK, false);

        findViewById(R.id.fu_edit_back).setOnClickListener(this);
        findViewById(R.id.fu_edit_save).setOnClickListener(this);
        findViewById(R.id.video_play_btn).setVisibility(View.GONE);

        mGLSurfaceView = findViewById(R.id.fu_edit_gl_view);
        mGLSurfaceView.setOnClickListener(this);
        mPhotoRenderer = new PhotoRenderer(mGLSurfaceView, this);
        TouchStateImageView compareView = findViewById(R.id.fu_edit_compare);
        compareView.setVisibility(View.VISIBLE);
        // bringToFront moves the compare view to the top of its parent's child order, so it is
        // drawn over the other children.
        compareView.bringToFront();
        compareView.setOnTouchStateChangedListener(this);

        mCameraBottomController = new CameraBottomController(this, findViewById(R.id.fu_edit_bottom), 7, null);
        mCameraBottomController.onActivityCreated();
        mCameraBottomController.setTheme(ThemeApplier.getTheme(2, false));
        // Uses mBaseTaken, which is set in interceptBeforeSetContentView.
        mCameraBottomController.showEditOverlay(false, mBaseTaken);
        FuDataHelper.getInstance().bindView(2, mGLSurfaceView);
        loadData();
    }

    @Override
    protected Object loadDataInBackgroundThread(Object msg) {
        // Full decode with no options, so the picture is loaded at its stored size; the bitmap is
        // handed to the renderer on this thread and then returned as the load result.
        Bitmap bitmap = decode(mImageEntity.getPath(), null);
        if (bitmap != null) {
            mPhotoRenderer.setBitmap(bitmap);
        }
        return bitmap;
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        // Shared by the bounds read and the full read; a file that cannot be opened gives null in
        // both.
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onDataLoaded(Object msg, Object data) {
        // A null result means the file could not be read or decoded; the path is shown and the
        // screen closes.
        if (data == null) {
            ToastUtil.show(this, "Photo load failed :" + mImageEntity.getPath());
            finish();
        }
    }

    @Override
    protected void onContentViewReady() {
        super.onContentViewReady();
        PreloadHelper tracker = FuDataHelper.getInstance().getTracker();
        // The surface stays invisible behind a loading dialog until the effects are preloaded.
        if (!tracker.isPreloaded()) {
            mGLSurfaceView.setVisibility(View.INVISIBLE);
            tracker.showLoading(this);
            // The callback reverses the two steps before it: it makes the surface visible and
            // closes the dialogs opened by showLoading.
            tracker.preload(2, () -> {
                mGLSurfaceView.setVisibility(View.VISIBLE);
                tracker.dismissDialogs();
            });
        }
    }

    @Override
    protected void onPause() {
        mPhotoRenderer.onPause();
        super.onPause();
        FuDataHelper.getInstance().onPause(2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPhotoRenderer.onResume();
        FuDataHelper.getInstance().onResume(2);
    }

    @Override
    protected void onDestroy() {
        // The null checks cover a screen whose setup stopped early, where these fields were never
        // set; FuDataHelper channel 2 is released in every case.
        if (mCameraBottomController != null) {
            mCameraBottomController.onActivityDestroyed();
        }
        if (mPhotoRenderer != null) {
            mPhotoRenderer.release();
        }
        if (mBaseTaken != null) {
            mBaseTaken.release();
        }
        FuDataHelper.getInstance().release(2);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The bottom controller closes an open panel first; then the screen closes.
        if (mCameraBottomController.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fu_edit_back) {
            onBackPressed();
        } else if (id == R.id.fu_edit_save) {
            // A true result from CaptureGuard (VIP effect, no VIP) blocks the save.
            if (!CaptureGuard.check(this, 2, true)) {
                // Starts the save; progress and result come back through onTakeStarted and
                // onTakeEnded.
                mBaseTaken.save();
            }
        } else if (id == R.id.fu_edit_gl_view) {
            // A tap on the picture asks the controller to close an open panel; its result is not
            // used.
            mCameraBottomController.onBackPressed();
        }
    }

    @Override
    public void onRenderBefore(Frame frame) {
        // Runs before each frame is rendered, so FuDataHelper can change the frame first.
        FuDataHelper.getInstance().adjustFrame(frame);
    }

    @Override
    public void onRenderAfter(FrameResult result, RenderContext context) {
        FrameResult.TrackingResult trackingResult = result.getTrackingResult();
        // Only a tracking result with a positive texture id is drawn; frames without one leave the
        // session untouched.
        if (trackingResult != null && trackingResult.getTextureId() > 0) {
            // Identity for the first two matrices; the tracking result supplies the third matrix
            // and the depth.
            mBaseTaken.render(trackingResult.getTextureId(), MatrixUtil.IDENTITY, MatrixUtil.IDENTITY, trackingResult.getMatrix(), trackingResult.getDepth());
        }
    }

    @Override
    public void onSurfaceCreated() {
        // Image mode is turned on before channel 2 starts, and onSurfaceDestroy turns it off
        // before disabling the channel.
        FuDataHelper.getInstance().setImageMode(true);
        FuDataHelper.getInstance().start(2);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
    }

    @Override
    public void onSurfaceDestroy() {
        FuDataHelper.getInstance().setImageMode(false);
        FuDataHelper.getInstance().disable(2);
    }

    @Override
    public void onDrawFrameAfter() {
    }

    @Override
    public void onBitmapObtain(Bitmap bitmap) {
    }

    @Override
    public void onTouchStateChanged(boolean isTouching) {
        // The picture is shown without effects while the compare view is pressed.
        mPhotoRenderer.setRenderEnabled(!isTouching);
    }

    @Override
    public void onTakeStarted(TakeSession taken) {
        // Stays up until onTakeEnded calls CommenBaseDialog.dismissAll.
        CommenProgressDialog.showProgressDialog(this, getString(R.string.common_waiting));
    }

    @Override
    public void onTakeProgress(TakeSession taken, long progress) {
    }

    @Override
    public void onTakeEnded(TakeSession taken) {
        // Closes open dialogs, the waiting one included, before either outcome is shown.
        CommenBaseDialog.dismissAll();
        // On success the share screen opens with the saved picture.
        if (taken.isSuccess()) {
            ToastUtil.show(this, R.string.save_photo_success);
            // The share screen gets a one-item list holding the saved picture's share item, and
            // GoCameraHomeDelegate as its home action.
            ArrayList imageList = new ArrayList<>();
            imageList.add(taken.getResult().getShareItem());
            ShareActivity.openActivity(this, new ShareParams().setItems(imageList).setHomeDelegate(new GoCameraHomeDelegate()));
        } else {
            ToastUtil.show(this, R.string.save_error_message);
        }
    }
}
