/*
 * Shows a captured photo or video through live effect processing and lets the user save it. The
 * caller passes the image entity and the preview view's top, width and height through start().
 * interceptBeforeSetContentView reads the entity and creates the save session. bindView then sizes
 * the GL view from those extras, the stored aspect setting and the screen shape. A background load
 * decodes the photo into both the renderer and a thumbnail view, while render callbacks route each
 * frame through FuDataHelper processor 1 and hand the tracked texture to the save session, whose
 * callbacks show progress, report the result and close the screen on success.
 */
package com.prisario.camera.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import cam.sweet.selfie.effect.camera.R;

import com.bumptech.glide.Glide;
import com.prisario.adv.BannerAdsContainer;
import com.prisario.camera.activity.base.App;
import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.activity.camera.bottom.CameraBottomController;
import com.prisario.camera.activity.camera.bottom.SaveBottomOverlay;
import com.prisario.camera.model.ui.CameraSurfaceView;
import com.prisario.camera.model.ui.CameraTopView;
import com.prisario.camera.model.ui.TakenButton;
import com.prisario.camera.model.ui.TouchStateImageView;
import com.prisario.gallery.activity.OldVideoPlayActivity;
import com.prisario.gallery.entity.ImageEntity;
import com.lb.library.AdsHelper;
import com.lb.library.DebugConfig;
import com.lb.library.DimenUtil;
import com.lb.library.StringUtil;
import com.lb.library.ToastUtil;
import com.lb.library.WindowHelper;
import com.lb.library.dialog.CommenBaseDialog;
import com.lb.library.progress.CommenProgressDialog;

import app.camera.helper.AppSettings;
import com.lb.library.ScreenUtil;

import app.beauty.FuDataHelper;

import matrix.MatrixUtil;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import frame.Frame;
import frame.FrameResult;
import frame.RenderContext;

import org.greenrobot.eventbus.Subscribe;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import taken.TakeSession;
import taken.TakeStateListener;

import face.sticker.control.PreloadHelper;

import preview.HDPreviewHelper;
import preview.ThemeHelper;

import theme.ThemeApplier;

import config.AppConfig;

import y7.PhotoRenderer;

import filterevent.FilterChangedEvent;

import billing.BillingStateEvent;

import render.RenderListener;

/**
 * Acts as click, save-session, compare-touch and render listener, so all of those callbacks share
 * the fields below on the main object.
 */
public class FUSaveActivity extends BaseActivity implements View.OnClickListener, TakeStateListener, TouchStateImageView.OnTouchStateChangedListener, RenderListener {

    private static final String KEY_IMAGE = "KEY_IMAGE";
    /**
     * Preview geometry captured at launch; bindView reads each back with a default of 1 to place
     * and size the GL view.
     */
    private static final String KEY_TOP = "KEY_EXTRA_TOP";
    private static final String KEY_WIDTH = "KEY_EXTRA_WIDTH";
    private static final String KEY_HEIGHT = "KEY_EXTRA_HEIGHT";
    /**
     * Only assigned for photos, so it stays null for videos and onFuFilterChanged checks for that.
     */
    private TouchStateImageView touchStateImageView;
    public static final String TAG = "FUSaveActivity";
    private ImageEntity mImageEntity;
    /**
     * Created in interceptBeforeSetContentView with this activity as listener, fed frames by
     * onRenderAfter and released in onDestroy.
     */
    private TakeSession mBaseTaken;
    private CameraSurfaceView mCameraSurfaceView;
    /**
     * Count of one, opened by loadDataInBackgroundThread once the bitmap is handed to the
     * renderer, so bindView can briefly wait for it.
     */
    private CountDownLatch mCountDownLatch;
    private CameraBottomController mCameraBottomController;
    private PhotoRenderer mPhotoRenderer;
    private ImageView mBitmapView;
    private HDPreviewHelper mHDPreviewHelper;

    /**
     * The view's getTop/getWidth/getHeight are 0 until it has been laid out, so this must be
     * called from a view that is already on screen.
     */
    public static void start(Context context, ImageEntity resultEntity, CameraSurfaceView cameraSurfaceView) {
        Intent intent = new Intent(context, FUSaveActivity.class);
        intent.putExtra(KEY_IMAGE, resultEntity);
        int top = cameraSurfaceView.getTop();
        int width = cameraSurfaceView.getWidth();
        int skyHeight = cameraSurfaceView.getHeight();
        intent.putExtra(KEY_TOP, top);
        intent.putExtra(KEY_WIDTH, width);
        intent.putExtra(KEY_HEIGHT, skyHeight);
        context.startActivity(intent);
    }

    @Override
    protected void bindView(View root, Bundle savedInstanceState) {
        CameraTopView cameraTopView = findViewById(R.id.save_top_view);
        cameraTopView.bindView(findViewById(R.id.camera_top_margin_view));
        // Aspect mode: 0 and 1 are the full-size modes, 2 is 4:3, and any other value falls
        // through to 1:1.
        int currratio = AppSettings.getInstance().getInt("resize1", 0);
        ThemeHelper.initStatusBar(this);
        mHDPreviewHelper = new HDPreviewHelper(this);
        //缩略图预览
        mBitmapView = findViewById(R.id.bitmap_view);
        mCameraSurfaceView = findViewById(R.id.fu_save_gl_view);
        mCameraSurfaceView.setOnClickListener(this);
        mPhotoRenderer = new PhotoRenderer(mCameraSurfaceView, this);
        FrameLayout editModeView = findViewById(R.id.fu_edit_bottom);
        mCameraBottomController = new CameraBottomController(this, editModeView, 6, new TakenButton(this));
        mCameraBottomController.onActivityCreated();
        mCameraBottomController.showSaveOverlay(false, mBaseTaken);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mCameraSurfaceView.getLayoutParams();
        // Starts from the caller's top offset; the branches below may override or, in mode 2
        // landscape, double it.
        params.topMargin = getIntent().getIntExtra(KEY_TOP, 1);
        int mWidth = mImageEntity.getWidth(), mHeight = mImageEntity.getHeight();

        // Portrait images reuse the caller's exact preview size; landscape images get a shorter
        // box centred in the caller's height.
        if (currratio == 0) {
            if (mWidth < mHeight) {
                params.dimensionRatio = null;
                params.width = getIntent().getIntExtra(KEY_WIDTH, 1);
                params.height = getIntent().getIntExtra(KEY_HEIGHT, 1);
            } else {
                int ratioH = getIntent().getIntExtra(KEY_HEIGHT, 1);
                params.dimensionRatio = null;
                params.width = getIntent().getIntExtra(KEY_WIDTH, 1);
                // E.g. width 1080 and ratioH 1920 give height 1080*1080/1920 = 607 (integer
                // division) and topMargin (1920-607)/2 = 656.
                params.height = params.width * params.width / ratioH;
                params.topMargin = (ratioH - params.height) / 2;
                ThemeHelper.applyStatusBarColor(this, Color.BLACK);
            }
        } else if (currratio == 1) { //加载全面布局
            if (mWidth < mHeight) {
                // Width 0 with a ratio string lets ConstraintLayout compute the width from the
                // 16:9 ratio; the four anchor fields are reset so only the parent top applies.
                params.dimensionRatio = "w,16:9";
                params.topToTop = ConstraintSet.PARENT_ID;
                params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                params.topToBottom = ConstraintSet.UNSET;
                params.bottomToTop = ConstraintSet.UNSET;
                params.width = 0;
                float ratio = (float) App.screenHeight / App.screenWidth;
                if (ratio > 2.1666667f) { // > 19.5:9
                    // Tall screens: the view is pushed down by the screen height left over after
                    // the image height, less the status bar, gallery margin, 2dp and the bottom
                    // switch bar.
                    int y = App.screenHeight - mHeight;
                    int bottomLayoutHeight = getResources().getDimensionPixelSize(R.dimen.main_bottom_module_switch_height);
                    params.topMargin = y - ScreenUtil.getStatusBarHeight(this) - getResources().getDimensionPixelSize(R.dimen.camera_gallery_margin_bottom) - DimenUtil.dpToPx(this, 2.0f) - bottomLayoutHeight;
                    params.bottomMargin = 0;
                    ThemeHelper.applyStatusBarColor(this, Color.BLACK);
                } else if (ratio > 2.1296296f) {
                    params.topToTop = ConstraintLayout.LayoutParams.UNSET;
                    params.bottomToBottom = ConstraintSet.PARENT_ID;
                    params.topMargin = 0;
                    params.bottomMargin = ScreenUtil.getStatusBarHeight(this);
                    ThemeHelper.applyStatusBarColor(this, Color.BLACK);
                } else if (ratio >= 2f) {
                    params.topToTop = ConstraintLayout.LayoutParams.UNSET;
                    params.topToBottom = R.id.camera_top_margin_view;
                    params.topMargin = 0;
                    params.bottomMargin = 0;
                    ThemeHelper.applyStatusBarColor(this, Color.BLACK);
                } else if (ratio > 1.8f) {
                    params.topMargin = App.screenHeight - mHeight;
                    params.bottomMargin = 0;
                } else {
                    params.topMargin = 0;
                    params.bottomMargin = 0;
                }
            } else {
                // Landscape images in mode 1 use the same centred-box sizing as in mode 0.
                int ratioH = getIntent().getIntExtra(KEY_HEIGHT, 1);
                params.dimensionRatio = null;
                params.width = getIntent().getIntExtra(KEY_WIDTH, 1);
                params.height = params.width * params.width / ratioH;
                params.topMargin = (ratioH - params.height) / 2;
                ThemeHelper.applyStatusBarColor(this, Color.BLACK);
            }

        } else if (currratio == 2) {
            // A portrait image gets a 4:3 ratio string; a landscape one gets 3:4 and twice the
            // caller's top offset.
            if (mWidth < mHeight)
                params.dimensionRatio = "w,4:3";
            else {
                params.dimensionRatio = "w,3:4";
                params.topMargin *= 2;
            }
            ThemeHelper.applyStatusBarColor(this, Color.BLACK);
        } else {
            // Fallback for any mode other than 0, 1 or 2.
            params.dimensionRatio = "w,1:1";
            ThemeHelper.applyStatusBarColor(this, Color.BLACK);
        }
        // VIP users have the ads visibility refreshed here and again on each onResume.
        if (AppConfig.isVip()) {
            AdsHelper.updateAdsVisibility(this, true);
        }
        mCameraSurfaceView.setLayoutParams(params);
        // The theme depends on whether the image is landscape (height below width) and on the
        // aspect mode.
        mCameraBottomController.setTheme(ThemeApplier.getTheme(mHeight < mWidth, currratio));
        if (mImageEntity.isVideo()) {
            View playBtn = findViewById(R.id.camera_video_play);
            playBtn.setVisibility(View.VISIBLE);
            playBtn.setOnClickListener(this);
        } else {
            touchStateImageView = findViewById(R.id.fu_save_compare);
            touchStateImageView.bringToFront();
            touchStateImageView.setOnTouchStateChangedListener(this);
        }
        // The latch must exist before loadData() so the background load can open it.
        mCountDownLatch = new CountDownLatch(1);
        loadData();
        FuDataHelper.getInstance().bindView(1, mCameraSurfaceView);
        // Blocks the main thread for at most 200 ms; on timeout setup simply continues without the
        // bitmap, and the await result is not checked.
        try {
            mCountDownLatch.await(200, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            DebugConfig.log(TAG, e);
        }
        //更新广告布局
        final BannerAdsContainer bannerAdsLayout = findViewById(R.id.banner_ads);
        // Each layout pass of the banner forwards its current height to the save overlay (id 6),
        // so that overlay tracks banner size changes.
        bannerAdsLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int bannerAdsHeight = bannerAdsLayout.getHeight();
                SaveBottomOverlay overlay = (SaveBottomOverlay) mCameraBottomController.findOverlay(6);
                overlay.onBannerAdsLayoutChanged(bannerAdsHeight);
            }
        });
    }

    @Override
    public void finish() {
        // release(1) also runs in onDestroy, so it may be called twice. The id 1 matches bindView(1,
        // …).
        FuDataHelper.getInstance().release(1);
        super.finish();
    }

    @Override
    protected boolean interceptBeforeSetContentView(Bundle savedInstanceState) {
        mImageEntity = getIntent().getParcelableExtra(KEY_IMAGE);
        // Without an entity this returns true before the session is created, so mBaseTaken stays
        // null and the later null checks in onDestroy matter.
        if (mImageEntity == null) {
            return true;
        }
        // Must run before bindView, which passes this session to showSaveOverlay.
        mBaseTaken = TakeSession.create(mImageEntity, this);
        WindowHelper.setFullScreen(this);
        return super.interceptBeforeSetContentView(savedInstanceState);
    }

    @Override
    protected boolean isBusNeeded() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return cam.sweet.selfie.effect.camera.R.layout.activity_fu_save;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Overlay 6 is the save overlay registered through the bottom controller in bindView.
        SaveBottomOverlay saveOverlay = (SaveBottomOverlay) mCameraBottomController.findOverlay(6);
        // Only a return from a permission screen counts; the video editor (32) and the video cut
        // screen (1) opened from the save bar do not.
        if (requestCode != FUVideoEditActivity.REQUEST_CODE && requestCode != 1 && resultCode == Activity.RESULT_CANCELED && data == null) {
            saveOverlay.isActivityResult(true);
        }
    }

    @Override
    public void onBackPressed() {
        // The bottom controller gets the first chance to consume back; only otherwise is the HD
        // preview stopped and the activity closed.
        if (mCameraBottomController.onBackPressed()) {
            return;
        }
        mHDPreviewHelper.stop(true);
        super.onBackPressed();
    }


    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onBillingStateChanged(BillingStateEvent event) {
        AdsHelper.updateAdsVisibility(this, AppConfig.isVip());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == cam.sweet.selfie.effect.camera.R.id.fu_edit_back) {
            onBackPressed();
        } else if (v.getId() == cam.sweet.selfie.effect.camera.R.id.fu_save_gl_view) {
            // Tapping the image is routed to the controller's back handling, and its return value
            // is ignored.
            mCameraBottomController.onBackPressed();
        } else if (v.getId() == cam.sweet.selfie.effect.camera.R.id.camera_video_play) {
            OldVideoPlayActivity.openVideo(this, mImageEntity);
        }
    }

    @Override
    protected void onContentViewReady() {
        super.onContentViewReady();
        PreloadHelper helper = FuDataHelper.getInstance().getTracker();
        // Until the tracker is preloaded, the GL view is INVISIBLE, which keeps its layout space,
        // and a loading dialog shows; the preload callback restores both.
        if (!helper.isPreloaded()) {
            mCameraSurfaceView.setVisibility(View.INVISIBLE);
            helper.showLoading(this);
            helper.preload(2, () -> {
                mCameraSurfaceView.setVisibility(View.VISIBLE);
                helper.dismissDialogs();
            });
        }
    }

    @Override
    protected void onDataLoaded(Object data, Object result) {
        Bitmap bitmap = (Bitmap) result;
        // result is the bitmap returned by loadDataInBackgroundThread; it fills the thumbnail
        // view.
        if (bitmap != null) {
            mBitmapView.setImageBitmap(bitmap);
        } else if (mImageEntity != null && StringUtil.isNotEmpty(mImageEntity.getPath())) {
            ToastUtil.show(this, "Photo load failed :" + mImageEntity.getPath());
        } else {
            // With no entity or an empty path there is nothing to show, so the screen closes.
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        // The null checks cover the case where setup stopped early and these objects were never
        // created.
        if (mCameraBottomController != null) {
            mCameraBottomController.onActivityDestroyed();
        }
        if (mPhotoRenderer != null) {
            mPhotoRenderer.release();
        }
        if (mBaseTaken != null) {
            mBaseTaken.release();
        }
        FuDataHelper.getInstance().release(1);
        super.onDestroy();
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onFuFilterChanged(FilterChangedEvent filterEvent) {
        // For photos, the compare button is hidden when the new filter is the no-filter choice and
        // shown for any other.
        if (touchStateImageView != null) {
            if (filterEvent.getFilterInfo().isNoFilter()) {
                touchStateImageView.setVisibility(View.GONE);
            } else {
                touchStateImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are mirrored: HD preview activity, renderer and processor 1 are all
        // toggled together.
        mHDPreviewHelper.setActive(false);
        if (mPhotoRenderer != null) {
            mPhotoRenderer.onPause();
        }
        FuDataHelper.getInstance().onPause(1);
    }

    @Override
    public void onRenderAfter(FrameResult frameResult, RenderContext renderContext) {
        FrameResult.TrackingResult trackingResult = frameResult.getTrackingResult();
        // Texture id 0 is the OpenGL "no texture" value, so only frames with a real processed
        // texture are passed to the save session, with identity matrices for the first two
        // transforms.
        if (trackingResult != null && trackingResult.getTextureId() > 0) {
            mBaseTaken.render(trackingResult.getTextureId(), MatrixUtil.IDENTITY, MatrixUtil.IDENTITY, trackingResult.getMatrix(), trackingResult.getDepth());
        }
    }

    @Override
    public void onRenderBefore(Frame frame) {
        // Lets processor 1 adjust each frame before it is drawn.
        FuDataHelper.getInstance().adjustFrame(frame);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHDPreviewHelper.setActive(true);
        if (mPhotoRenderer != null) {
            mPhotoRenderer.onResume();
        }
        FuDataHelper.getInstance().onResume(1);
        if (AppConfig.isVip()) {
            AdsHelper.updateAdsVisibility(this, true);
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height) {

    }

    @Override
    public void onSurfaceCreated() {
        // Image mode is switched on before starting processor 1, and onSurfaceDestroy undoes both
        // steps.
        FuDataHelper.getInstance().setImageMode(true);
        FuDataHelper.getInstance().start(1);
    }

    @Override
    public void onSurfaceDestroy() {
        FuDataHelper.getInstance().setImageMode(false);
        FuDataHelper.getInstance().disable(1);
    }

    @Override
    public void onTakeEnded(TakeSession taking) {
        // Closes the progress dialog from onTakeStarted together with any other open dialogs.
        CommenBaseDialog.dismissAll();
        if (taking.isSuccess()) {
            // The success message depends on whether the session saved a photo or a video; after
            // it the HD preview stops and the screen closes.
            ToastUtil.show(this, taking.isPhoto() ? cam.sweet.selfie.effect.camera.R.string.save_photo_success : cam.sweet.selfie.effect.camera.R.string.save_video_success);
            mHDPreviewHelper.stop(true);
            finish();
            return;
        }
        // On failure only an error toast shows and the screen stays open so the user can retry.
        ToastUtil.show(this, cam.sweet.selfie.effect.camera.R.string.save_error_message);
    }

    @Override
    public void onTakeProgress(TakeSession takeSession, long progress) {
    }

    @Override
    public void onTakeStarted(TakeSession takeSession) {
        CommenProgressDialog.showProgressDialog(this, getString(cam.sweet.selfie.effect.camera.R.string.common_waiting));
    }

    @Override
    public void onTouchStateChanged(boolean isChecked) {
        // Rendering is off while the compare button is held (isChecked true) and back on when
        // released.
        mPhotoRenderer.setRenderEnabled(!isChecked);
    }

    @Override
    public void onDrawFrameAfter() {
    }

    @Override
    protected Bitmap loadDataInBackgroundThread(Object param) {
        Bitmap bitmap = null;
        try {
            // Glide needs even dimensions here
            int width = (mImageEntity.getWidth() >> 1) << 1, height = (mImageEntity.getHeight() >> 1) << 1;
            // The blocking get() is allowed because this runs on a background thread; any failure
            // is logged and leaves bitmap null.
            bitmap = Glide.with(this).asBitmap().load(mImageEntity.getPath()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).submit(width, height).get();
        } catch (Exception e) {
            DebugConfig.log(getClass().getSimpleName(), e);
        }
        if (bitmap != null) {
            // The renderer receives the bitmap before the latch opens, so a bindView that is still
            // waiting sees it in place.
            mPhotoRenderer.setBitmap(bitmap);
        }
        // The latch opens even when loading failed, so bindView stops waiting at once instead of
        // running out its 200 ms.
        if (mCountDownLatch.getCount() > 0) {
            mCountDownLatch.countDown();
        }
        return bitmap;
    }

    @Override
    public void onBitmapObtain(Bitmap bitmap) {

    }
}
