/*
 * Plays one gallery video through a GL renderer with live effects, and saves the result by
 * replaying the video and recording it again. Tapping save starts VideoRecordHelper.
 * RecordCallback then shows a progress dialog, sets isSendRecordingData and plays the video with
 * mRenderVideoUnDrawTextureListener. While that flag is set, onRenderAfter hands each tracked
 * frame texture to the recorder. When playback completes, onStopRecord(true) stops the recorder so
 * RecordCallback saves the file through SaveVideoTask. The frame size, recordFile and the volatile
 * recording flags are package-visible fields that those callbacks read and write, posting their UI
 * work through runOnUiThread.
 */
package com.prisario.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.beauty.FuDataHelper;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.activity.camera.bottom.CameraBottomController;
import com.prisario.camera.model.ui.FrameLayoutObserver;
import com.prisario.camera.model.ui.TouchStateImageView;
import com.prisario.camera.utils.GoCameraHomeDelegate;
import com.prisario.gallery.entity.ImageEntity;
import com.prisario.gallery.module.video.cut.ProgressDialog;
import com.prisario.photoeditor.activity.ShareActivity;
import com.prisario.photoeditor.manager.params.ShareParams;
import com.lb.library.SystemBarUtil;
import com.lb.library.ToastUtil;

import frame.Frame;
import frame.FrameResult;
import frame.RenderContext;

import billing.CaptureGuard;

import app.camera.helper.VideoExtensions;

import java.io.File;
import java.util.ArrayList;

import matrix.MatrixUtil;

import record.VideoRecordHelper;

import render.RenderListener;
import render.VideoStateListener;

import resource.ResourceManager;

import face.sticker.control.PreloadHelper;

import taken.TakeSession;
import taken.TakeStateListener;

import theme.ThemeApplier;

import video.VideoRenderer;

public class FUVideoEditActivity extends BaseActivity implements View.OnClickListener, TakeStateListener, TouchStateImageView.OnTouchStateChangedListener, FrameLayoutObserver.OnSizeChangedListener, RenderListener {

    /**
     * Request code used by the two-argument start; the three-argument start takes its own code,
     * and its parameter hides this constant.
     */
    public static final int REQUEST_CODE = 32;

    private static final String KEY_VIDEO = "KEY_VIDEO";

    private static final String KEY_FROM = "KEY_FROM";
    ImageEntity mImageEntity;
    AppCompatImageView mPlayBtn;

    private TakeSession mBaseTaken;

    private GLSurfaceView mGLSurfaceView;

    private VideoRecordHelper mVideoRecordHelper;
    /**
     * Set true by RecordCallback.onPrepared and false at the start of onRecordFinished; while it
     * is true, onRenderAfter feeds frames to the recorder and dismissing the dialog counts as an
     * early stop.
     */
    volatile Boolean isSendRecordingData = false;
    /**
     * Written by onStopRecord before the recorder stops and read by
     * RecordCallback.onRecordFinished: true keeps and saves the recorded file, false deletes it.
     */
    volatile boolean mIsFinishStop = false;

    protected VideoRenderer mVideoRenderer;
    /**
     * True only after a tap on the GL view paused playback, so the play button resumes instead of
     * calling play(); onPause, the dialog dismiss and the play button clear it.
     */
    private boolean isVideoPause;
    File recordFile;
    private String srcVideoPath;
    /**
     * Size of the last rendered tracked frame, set in onRenderAfter and used for the recorder, the
     * saved entity and its MediaStore row; both stay 0 until such a frame arrives.
     */
    protected int mVideoWidth;
    protected int mVideoHeight;
    private FrameLayoutObserver mSurfaceContainer;
    private CameraBottomController mCameraBottomController;

    //是否来自保存
    private boolean isFromSave;

    /**
     * Opens the editor for a result under REQUEST_CODE and marks it as coming from save, which
     * isEditFromSave then reports as true.
     */
    public static void start(Activity context, ImageEntity videoEntity) {
        Intent intent = new Intent(context, FUVideoEditActivity.class);
        intent.putExtra(KEY_VIDEO, videoEntity);
        intent.putExtra(KEY_FROM, true);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Same as the other start, but with the caller's request code and isEditFromSave false.
     */
    public static void start(Activity context, ImageEntity videoEntity, int REQUEST_CODE) {
        Intent intent = new Intent(context, FUVideoEditActivity.class);
        intent.putExtra(KEY_VIDEO, videoEntity);
        intent.putExtra(KEY_FROM, false);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Set by onPause so that onResume shows the play button again only when coming back from a
     * pause, not on the first resume.
     */
    private boolean isActivityPause = false;

    @Override
    protected boolean isBusNeeded() {
        // No subscriber methods here, and EventBus refuses to register a class without any.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fu_edit;
    }

    @Override
    protected boolean interceptBeforeSetContentView(Bundle savedInstanceState) {
        // The entity is read here because bindView and the save flow use it; with no entity this
        // returns true before the render is registered or a take session is created.
        mImageEntity = getIntent().getParcelableExtra(KEY_VIDEO);
        isFromSave = getIntent().getBooleanExtra(KEY_FROM,false);
        if (mImageEntity == null) {
            return true;
        }
        FuDataHelper.getInstance().registerRender();
        mBaseTaken = TakeSession.create(mImageEntity, this);
        return super.interceptBeforeSetContentView(savedInstanceState);
    }

    public boolean isEditFromSave() {
        return isFromSave;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == RESULT_OK) {
            // Only an OK result from VideoSelectActivity with a non-empty select_path reaches
            // selectSticker.
            if (requestCode == VideoSelectActivity.REQUEST_CODE) {
                String itemPath = data.getStringExtra("select_path");
                if (!TextUtils.isEmpty(itemPath))
                    FuDataHelper.getInstance().selectSticker(2, itemPath);
            }
        }
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        SystemBarUtil.apply(this, true);
        changeNavigationBarColor(Color.BLACK, false);

        findViewById(R.id.fu_edit_back).setOnClickListener(this);
        findViewById(R.id.fu_edit_save).setOnClickListener(this);

        mPlayBtn = findViewById(R.id.video_play_btn);
        mPlayBtn.setOnClickListener(this);

        mSurfaceContainer = findViewById(R.id.fu_edit_gl_view_container);
        mGLSurfaceView = findViewById(R.id.fu_edit_gl_view);
        mGLSurfaceView.setOnClickListener(this);
        srcVideoPath = mImageEntity.getPath();
        // This activity is passed as the renderer's RenderListener, which is how onRenderBefore,
        // onRenderAfter and the surface callbacks below are hooked to it.
        mVideoRenderer = new VideoRenderer(mGLSurfaceView, srcVideoPath, this, true, true);
        TouchStateImageView compareView = findViewById(R.id.fu_edit_compare);
        compareView.setVisibility(View.VISIBLE);
        // Brought to front so the compare view stays above the GL view.
        compareView.bringToFront();
        compareView.setOnTouchStateChangedListener(this);

        mCameraBottomController = new CameraBottomController(this, findViewById(R.id.fu_edit_bottom), 7, null);
        mCameraBottomController.onActivityCreated();
        mCameraBottomController.setTheme(ThemeApplier.getTheme(2, false));
        mCameraBottomController.showEditOverlay(false, mBaseTaken);

        // Dismissing the dialog stops playback; while still recording it also stops the recorder
        // with isFinishStop false, so a recording closed early is deleted. RecordCallback clears
        // isSendRecordingData before it dismisses a finished one, which is then saved.
        ProgressDialog mVideoProgressDialog = new ProgressDialog(this);
        mVideoProgressDialog.setOnDismissListener(dialog -> {
            mVideoRenderer.stop();
            mPlayBtn.setVisibility(View.VISIBLE);
            isVideoPause = false;
            if (isSendRecordingData)
                onStopRecord(false);
        });
        // RecordCallback gets the dialog so it can show it, report progress in it and dismiss it
        // when a finished recording comes back.
        mVideoRecordHelper = new VideoRecordHelper(this, new RecordCallback(this, mVideoProgressDialog));
        FuDataHelper.getInstance().bindView(2, mGLSurfaceView);
        // On API 35 and later the content view is padded at the bottom by the system bar inset, so
        // the bottom controls sit above the navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(mContentView, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                mContentView.setPadding(0, 0, 0, systemBars.bottom);
                return insets;
            });
        }
    }

    /**
     * mIsFinishStop must be written before stop() so that RecordCallback.onRecordFinished reads
     * the matching value when the recorder reports the file.
     */
    protected void onStopRecord(boolean isFinishStop) {
        mIsFinishStop = isFinishStop;
        mVideoRecordHelper.stop();
    }

    /**
     * Playback listener used only while recording: reaching the end of the video stops the
     * recorder as finished, so the file is kept and saved.
     */
    final VideoStateListener mRenderVideoUnDrawTextureListener = new VideoStateListener() {
        @Override
        public void onComplete() {
            onStopRecord(true);
        }

        @Override
        public void onPathReady(String path) {
        }
    };

    @Override
    protected void onPause() {
        isActivityPause = true;
        if (mVideoRenderer != null) {
            mVideoRenderer.onPause();
            // Clearing the pause flag makes the next play tap call play() rather than resume().
            isVideoPause = false;
        }
        super.onPause();
        // The size listener is detached while paused and attached again in onResume.
        mSurfaceContainer.setOnSizeChangedListener(null);
        FuDataHelper.getInstance().onPause(2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoRenderer != null) {
            mVideoRenderer.onResume();
        }
        if (isActivityPause)
            mPlayBtn.setVisibility(View.VISIBLE);
        isActivityPause = false;
        mSurfaceContainer.setOnSizeChangedListener(this);
        FuDataHelper.getInstance().onResume(2);
    }

    @Override
    protected void onContentViewReady() {
        super.onContentViewReady();
        PreloadHelper tracker = FuDataHelper.getInstance().getTracker();
        // When the effect tracker is not preloaded yet, the GL view stays hidden behind a loading
        // dialog until the preload callback shows it and dismisses the dialogs.
        if (!tracker.isPreloaded()) {
            mGLSurfaceView.setVisibility(View.INVISIBLE);
            tracker.showLoading(FUVideoEditActivity.this);
            tracker.preload(2, () -> {
                mGLSurfaceView.setVisibility(View.VISIBLE);
                tracker.dismissDialogs();
            });
        }
    }

    @Override
    protected void onDestroy() {
        if (mCameraBottomController != null) {
            mCameraBottomController.onActivityDestroyed();
        }

        if (mVideoRenderer != null) {
            mVideoRenderer.release();
        }
        ResourceManager.release();
        FuDataHelper.getInstance().resume(2);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The bottom controller gets the back press first; the activity goes back only when the
        // controller returns false.
        if (mCameraBottomController.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.fu_edit_back)
            onBackPressed();

        else if (id == R.id.fu_edit_save) {
            // Saving goes on only when CaptureGuard.check returns false and the source path is a
            // video file; for other files a format tip is shown instead.
            if (!CaptureGuard.check(this, 2, true)) {
                if (VideoExtensions.isVideoFile(mImageEntity.getPath())) {
                    mPlayBtn.setVisibility(View.GONE);
                    // Recording uses the last rendered frame size and the source path; the dialog
                    // and playback start later, in RecordCallback.onPrepared.
                    mVideoRecordHelper.start(mGLSurfaceView, mVideoWidth, mVideoHeight, srcVideoPath);
                } else {
                    ToastUtil.show(this, R.string.video_edit_format_tips);
                }
            }

        } else if (id == R.id.fu_edit_gl_view) {
            // A tap on the video first lets the bottom controller consume it as a back press;
            // playback pauses only when it is not consumed.
            if (!mCameraBottomController.onBackPressed()) {
                mPlayBtn.setVisibility(View.VISIBLE);
                mVideoRenderer.pause();
                isVideoPause = true;
            }
        } else if (id == R.id.video_play_btn) {
            v.setVisibility(View.GONE);
            // Resumes after a tap-pause, and otherwise calls play() with PlayCallback, which shows
            // the button again when the video completes.
            if (isVideoPause)
                mVideoRenderer.resume();
            else
                mVideoRenderer.play(mOnVideoPlayListener);
            isVideoPause = false;
        }
    }


    /**
     * PlayCallback for ordinary playback; its only action is to show the play button again when
     * the video completes.
     */
    private final VideoStateListener mOnVideoPlayListener = new PlayCallback(this);


    @Override
    public void onRenderBefore(Frame frame) {
        // Each frame is passed to FuDataHelper.adjustFrame in the renderer's before-render
        // callback.
        FuDataHelper.getInstance().adjustFrame(frame);
    }

    @Override
    public void onRenderAfter(FrameResult result, RenderContext context) {
        // Frames with no tracking result or a texture id of 0 or less update nothing and are never
        // recorded.
        FrameResult.TrackingResult trackingResult = result.getTrackingResult();
        if (trackingResult == null || trackingResult.getTextureId() <= 0)
            return;
        // The size is refreshed from every tracked frame, so mVideoWidth and mVideoHeight follow
        // the latest frame even when nothing is being recorded.
        mVideoWidth = result.getTrackingResult().getFrameWidth();
        mVideoHeight = result.getTrackingResult().getFrameHeight();
        // Only while recording is the texture sent, together with its frame time and an identity
        // transform matrix.
        if (isSendRecordingData)
            mVideoRecordHelper.onFrame(trackingResult.getTextureId(), context.getFrameTime(), MatrixUtil.IDENTITY);
    }

    @Override
    public void onSurfaceCreated() {
        // Effect processing follows the GL surface's lifetime: it is started here and disabled in
        // onSurfaceDestroy.
        FuDataHelper.getInstance().start(2);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
    }

    @Override
    public void onSurfaceDestroy() {
        FuDataHelper.getInstance().disable(2);
    }

    @Override
    public void onDrawFrameAfter() {
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }

    @Override
    public void onBitmapObtain(Bitmap bitmap) {

    }

    @Override
    public void onTouchStateChanged(boolean isTouching) {
        // Compare mode (the video without effects) is on while the view is pressed.
        mVideoRenderer.setCompareMode(isTouching);
    }

    @Override
    public void onTakeStarted(TakeSession taken) {
    }

    @Override
    public void onTakeProgress(TakeSession taken, long progress) {
    }

    @Override
    public void onTakeEnded(TakeSession taken) {
        // On success the saved take's share item opens ShareActivity with GoCameraHomeDelegate; on
        // failure only an error toast is shown.
        if (taken.isSuccess()) {
            ToastUtil.show(this, R.string.save_video_success);
            ImageEntity entity = taken.getResult();
            ArrayList imageList = new ArrayList<>();
            imageList.add(entity.getShareItem());
            ShareActivity.openActivity(this, new ShareParams().setItems(imageList).setHomeDelegate(new GoCameraHomeDelegate()));
        } else {
            ToastUtil.show(this, R.string.save_error_message);
        }
    }
}
