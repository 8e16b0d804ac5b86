/*
 * Shows a finished capture in a full-height bottom overlay, with a preview and buttons to go back,
 * share, save, edit or cut, and play a video. setCameraSaveData stores the capture and the preview
 * geometry, but onCameraSaveDataChanged applies them only while the overlay is attached, so
 * addRootViewToParent calls it again after attaching; the data may therefore be set before or
 * after the overlay is shown. TuCameraHelper's save-showing flag is set on attach and cleared on
 * detach. Back, download and the system back path all leave by popping overlays through the
 * controller.
 */
package com.prisario.camera.overlay.bottom;

import a4.CameraSaveData;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.camera.activity.ActivityTuCamera;
import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.model.TuCameraHelper;
import com.prisario.camera.model.ui.OperationItemView;
import com.prisario.camera.activity.camera.overlay.FloatingTakenButton;
import com.prisario.gallery.activity.OldVideoPlayActivity;
import com.prisario.gallery.util.ShareUtil;
import com.prisario.photoeditor.manager.PhotoEditorLauncher;
import com.prisario.photoeditor.manager.params.EditorParams;
import com.prisario.photoeditor.utils.BitmapUtil;
import com.lb.library.ToastUtil;

import theme.OverlayTheme;

import java.io.File;

public class SaveBottomOverlay extends BaseBottomOverlay implements View.OnClickListener {
    private ImageView mPreviewView;
    /**
     * Preview width, height and top margin. It may stay null, and then the preview keeps its
     * layout size.
     */
    private a4.CameraViewParams mCameraViewParams;
    /**
     * Stays null until setCameraSaveData. While it is null, onClick ignores every button except
     * back.
     */
    private CameraSaveData mCameraSaveData;
    private View videoIcon;
    private OperationItemView mEditView;

    public SaveBottomOverlay(BaseActivity baseActivity, CameraBottomController controller) {
        super(baseActivity, controller);
    }

    @Override
    protected boolean interceptTouchEvent() {
        return true;
    }

    protected View createRootView() {
        // Inflated with a null root, so the layout's own root layout params are not applied here.
        View view = mActivity.getLayoutInflater().inflate(R.layout.layout_bottom_overlay_save_tu, null);
        mPreviewView = view.findViewById(R.id.camera_save_image);
        mEditView = view.findViewById(R.id.camera_save_edit);
        videoIcon = view.findViewById(R.id.camera_save_video_icon);
        videoIcon.setOnClickListener(this);
        view.findViewById(R.id.camera_save_back).setOnClickListener(this);
        view.findViewById(R.id.camera_save_share).setOnClickListener(this);
        view.findViewById(R.id.camera_save_download).setOnClickListener(this);
        mEditView.setOnClickListener(this);
        return view;
    }

    @Override
    protected void addRootViewToParent(FrameLayout frameLayout, boolean hasAnimation) {
        super.addRootViewToParent(frameLayout, hasAnimation);
        TuCameraHelper.getInstance().setSaveShowing(true);
        // A setCameraSaveData call made before attaching was skipped by the isAttached() check, so
        // it is applied now.
        onCameraSaveDataChanged();
        BaseActivity activity = mActivity;
        // The cast requires the host to be an ActivityTuCamera; any other BaseActivity throws
        // ClassCastException here.
        FloatingTakenButton floatingTakenButton = ((ActivityTuCamera) activity).getFloatingTakenButton();
        if (floatingTakenButton != null) {
            hideViewWhenAttached(floatingTakenButton);
        }
    }

    public void detachFromWindow() {
        super.detachFromWindow();
        // Clears the flag set in addRootViewToParent, so the two always pair.
        TuCameraHelper.getInstance().setSaveShowing(false);
    }

    public int[] getTakeButtonLocation() {
        return new int[]{0, 0, 0, 0};
    }

    protected int getOverlayType() {
        return 7;
    }

    /**
     * -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT.
     */
    protected int getHeight() {
        return -1;
    }

    public void deleteFile() {
    }

    /**
     * Pops the overlays itself and returns false.
     */
    public boolean canBack() {
        deleteFile();
        mCameraBottomController.popOverlays();
        return false;
    }

    @Override
    protected Animation getInAnimation() {
        // Fades in from fully transparent to opaque over 300 ms. The null out animation means no
        // exit animation object is supplied.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300);
        return alphaAnimation;
    }

    @Override
    protected Animation getOutAnimation() {
        return null;
    }

    public void explainTag(OverlayTheme theme, Object tag, View view) {
        if ("bottomBackground".equals(tag)) {
            // theme.isDark() chooses between the shutter drawable and a transparent background (0).
            if (theme.isDark()) {
                view.setBackgroundResource(R.drawable.camera_shutter_layout_bg);
            } else {
                view.setBackgroundColor(0);
            }
        } else if ("operationItemView".equals(tag)) {
            OperationItemView operationItemView = (OperationItemView) view;
            // The image tint and the text both use the theme's content color for the current dark
            // setting.
            androidx.core.widget.ImageViewCompat.setImageTintList(operationItemView.getImageView(), ColorStateList.valueOf(theme.getContentColor(theme.isDark())));
            operationItemView.getTextView().setTextColor(theme.getContentColor(theme.isDark()));
        } else if ("expandedBackground".equals(tag)) {
            view.setBackgroundColor(theme.getBackgroundColor());
        }
    }

    public void onClick(View v) {
        if (v.getId() == R.id.camera_save_back) {
            deleteFile();
            mCameraBottomController.popOverlays();
            return;
        }
        // Copied into a final local so the Runnables below keep the data that was current at click
        // time, even if setCameraSaveData replaces the field later.
        final CameraSaveData saveData = mCameraSaveData;
        if (saveData == null) {
            return;
        }
        if (v.getId() == R.id.camera_save_share) {
            if (saveData.isPhoto()) {
                // Photos are first written to MediaStore from the in-memory bitmap, named by the
                // current millisecond time, for example 1700000000000.jpg. The returned URI string
                // is parsed and sent as EXTRA_STREAM.
                Uri parse = Uri.parse(MediaStore.Images.Media.insertImage(mActivity.getContentResolver(),
                        saveData.getBitmap(), System.currentTimeMillis() + ".jpg", "image"));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, parse);
                Intent createChooser = Intent.createChooser(intent, mActivity.getString(R.string.main_share));
                mActivity.startActivity(createChooser);
            } else {
                // Videos are shared from their file path instead, since no bitmap is involved.
                ShareUtil.shareFile(mActivity, saveData.getFile().getPath());
            }
        } else if (v.getId() == R.id.camera_save_download) {
            // The save runs on the executor, off the UI thread. A toast appears only when CaptureSaver's
            // savePhoto or saveVideo succeeds; a failed save returns without one.
            thread.ThreadPool.get().execute(new Runnable() {
                public void run() {
                    int toastText;
                    if (saveData.isPhoto()) {
                        if (!a4.CaptureSaver.savePhoto(saveData))
                            return;
                        toastText = R.string.save_photo_success;
                    } else {
                        if (!a4.CaptureSaver.saveVideo(saveData))
                            return;
                        toastText = R.string.save_video_success;
                    }
                    ToastUtil.show(com.lb.library.ApplicationHolder.getInstance().getContext(), toastText);
                }
            });
            // The overlay is popped at once, without waiting for the background save to finish.
            mCameraBottomController.popOverlays();
        } else if (v.getId() == R.id.camera_save_edit) {
            if (saveData.isPhoto()) {
                // The editor steps are passed as a Runnable to FeedbackHelper.showAdThen instead
                // of running directly.
                app.camera.helper.FeedbackHelper.showAdThen(mActivity, false, new Runnable() {
                    public void run() {
                        File externalCacheDir = mActivity.getExternalCacheDir();
                        // A fixed name in the external cache dir, so each edit overwrites the JPEG
                        // written by the previous one.
                        File file = new File(externalCacheDir, "camera_photo");
                        BitmapUtil.saveBitmap(saveData.getBitmap(), file, Bitmap.CompressFormat.JPEG, false);
                        PhotoEditorLauncher.openEditor(mActivity, 0, new EditorParams().setPhotoPath(file.getAbsolutePath()));
                    }
                });
            } else {
                // Non-photo captures open the video cut screen on the recorded file's path.
                com.prisario.gallery.activity.VideoCutActivity.open(mActivity, saveData.getFile().getPath(), 1);
            }
        } else if (v.getId() == R.id.camera_save_video_icon) {
            // The play icon is visible only for videos (see onCameraSaveDataChanged), so this path
            // is reached with a video file.
            OldVideoPlayActivity.openVideo(mActivity, saveData.getFile());
        }
    }

    public void setCameraSaveData(CameraSaveData saveData, a4.CameraViewParams cameraViewParams) {
        mCameraSaveData = saveData;
        this.mCameraViewParams = cameraViewParams;
        // Refreshes the views now if attached; otherwise the next attach does it.
        onCameraSaveDataChanged();
    }

    private void onCameraSaveDataChanged() {
        if (!isAttached())
            return;
        if (mCameraViewParams != null) {
            // The cast requires the preview's parent to give it MarginLayoutParams.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mPreviewView.getLayoutParams();
            marginLayoutParams.width = mCameraViewParams.getWidth();
            marginLayoutParams.height = mCameraViewParams.getHeight();
            // For example, width 1080, height 1440 and top 120 size the preview to 1080x1440,
            // placed 120 px from the top.
            marginLayoutParams.topMargin = mCameraViewParams.getTop();
            mPreviewView.setLayoutParams(marginLayoutParams);
        }
        if (mCameraSaveData == null) {
            return;
        }
        // An in-memory bitmap is shown directly; without one, the preview is loaded from the getFile()
        // path.
        if (mCameraSaveData.getBitmap() != null) {
            // ImageLoader.clear is called on the view before the bitmap is set directly, so the
            // in-memory bitmap path bypasses the loader.
            app.camera.helper.ImageLoader.clear(mPreviewView);
            mPreviewView.setImageBitmap(mCameraSaveData.getBitmap());
        } else {
            app.camera.helper.ImageLoader.loadImage(mPreviewView, mCameraSaveData.getFile().getPath());
        }
        // isPhoto() also picks the edit or cut action. The play icon uses INVISIBLE, not GONE, so the
        // row layout stays the same.
        if (mCameraSaveData.isPhoto()) {
            mEditView.getImageView().setImageResource(R.drawable.vector_save_edit);
            mEditView.getTextView().setText(R.string.camera_save_edit);
            videoIcon.setVisibility(View.INVISIBLE);
        } else {
            mEditView.getImageView().setImageResource(R.drawable.vector_save_cut);
            mEditView.getTextView().setText(R.string.camera_save_cut);
            videoIcon.setVisibility(View.VISIBLE);
        }
    }
}
