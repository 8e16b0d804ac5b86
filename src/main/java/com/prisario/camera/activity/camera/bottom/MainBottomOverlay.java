/*
 * Builds the camera's main bottom bar: a gallery thumbnail, four feature buttons and a photo/video
 * tab strip. The feature buttons ask CameraBottomController to open their overlays. The tab
 * strip's centre index is forwarded to ActivityFuCamera, and index 1 puts the take button into
 * record mode. The thumbnail is the cover of the album for the save directory; it is looked up on
 * a pool thread and loaded on the main thread, and it is reloaded when any of three EventBus
 * events arrives. The overlay is registered with EventBus only between onActivityCreated and
 * onActivityDestroyed.
 */
package com.prisario.camera.activity.camera.bottom;

import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.ImageViewCompat;

import album.BucketHelper;

import org.greenrobot.eventbus.Subscribe;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.camera.activity.ActivityFuCamera;
import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.model.ui.OperationItemView;
import com.prisario.camera.model.ui.TakenButton;
import com.prisario.camera.model.ui.scroll.AutoCenterLayout;
import com.prisario.camera.model.ui.scroll.OnCenterIndexChangedListener;
import com.prisario.gallery.activity.PhotoPreviewActivity;
import com.lb.library.ColorUtil;
import com.lb.library.DebugConfig;
import com.lb.library.MainHandler;
import com.lb.library.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import events.BottomDataModel;
import galleryevent.DataChangedEvent;

import thread.ThreadPool;

import gallerysync.GalleryChangedEvent;

import app.camera.helper.ImageLoader;

import java.util.List;

import media.CaptureDispatcher;
import data.MediaDataManager;

import permission.PermissionRequest;

import permissiondialog.PermissionAction;

import storage.FileStorage;

import theme.OverlayTheme;

public class MainBottomOverlay extends BaseBottomOverlay implements OnCenterIndexChangedListener, View.OnClickListener {

    private OperationItemView mBeautyItemView, mStickerItemView, mFilterItemView, mLookItemView;
    private ImageView mGalleryItemView;
    private AutoCenterLayout mAutoCenterLayout;

    public MainBottomOverlay(BaseActivity activity, CameraBottomController manager, TakenButton takeButton) {
        super(activity, manager, takeButton);
    }

    @Override
    protected View createRootView() {
        LayoutInflater layoutInflater = mActivity.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.layout_bottom_overlay_main, null);
        mGalleryItemView = view.findViewById(R.id.camera_gallery);
        mAutoCenterLayout = view.findViewById(R.id.camera_auto_scroll_view);
        mAutoCenterLayout.setOnCenterIndexChangedListener(this);
        mLookItemView = view.findViewById(R.id.camera_look);
        mFilterItemView = view.findViewById(R.id.camera_filter);
        mStickerItemView = view.findViewById(R.id.camera_sticker);
        mBeautyItemView = view.findViewById(R.id.camera_beauty);
        mGalleryItemView.setOnClickListener(this);
        mLookItemView.setOnClickListener(this);
        mFilterItemView.setOnClickListener(this);
        mStickerItemView.setOnClickListener(this);
        mBeautyItemView.setOnClickListener(this);
        loadGalleryImage();
        return view;
    }

    @Override
    protected int getOverlayType() {
        return OVERLAY_MAIN;
    }

    @Override
    public void explainTag(OverlayTheme theme, Object tag, View view) {
        if ("bottomBackground".equals(tag)) {
            // When the theme has no bottom colour (0), the shutter drawable is used. Otherwise the
            // theme's bottom colour fills the bar.
            if (theme.getBottomBackgroundColor() == 0) {
                view.setBackgroundResource(R.drawable.camera_shutter_layout_bg);
            } else {
                view.setBackgroundColor(theme.getBottomBackgroundColor());
            }
        } else if ("operationItemView".equals(tag)) {
            // Each of the four feature buttons swaps to a shadow variant of its icon and gets a
            // 0x99000000 text shadow in shadow mode; otherwise the shadow colour is 0, which draws
            // nothing. Any other operation item is tinted with the content colour instead. All of
            // them take the content colour for their text.
            int id = view.getId();
            OperationItemView operationItemView = (OperationItemView) view;
            if (R.id.camera_filter == id) {
                operationItemView.getImageView().setImageResource(theme.isShadowMode() ? R.drawable.vector_filters_shadow : R.drawable.vector_filters);
                operationItemView.getTextView().setShadowLayer(1, 1, 1, theme.isShadowMode() ? 0x99000000 : 0);
            } else if (R.id.camera_sticker == id) {
                operationItemView.getImageView().setImageResource(theme.isShadowMode() ? R.drawable.vector_stickers_shadow : R.drawable.vector_stickers);
                operationItemView.getTextView().setShadowLayer(1, 1, 1, theme.isShadowMode() ? 0x99000000 : 0);
            } else if (R.id.camera_beauty == id) {
                operationItemView.getImageView().setImageResource(theme.isShadowMode() ? R.drawable.vector_beauty_shadow : R.drawable.vector_beauty);
                operationItemView.getTextView().setShadowLayer(1, 1, 1, theme.isShadowMode() ? 0x99000000 : 0);
            } else if (R.id.camera_look == id) {
                operationItemView.getImageView().setImageResource(theme.isShadowMode() ? R.drawable.vector_looks_shadow : R.drawable.vector_looks);
                operationItemView.getTextView().setShadowLayer(1, 1, 1, theme.isShadowMode() ? 0x99000000 : 0);
            } else {
                ImageViewCompat.setImageTintList(operationItemView.getImageView(), ColorStateList.valueOf(theme.getContentColor(theme.isShadowMode())));
            }
            operationItemView.getTextView().setTextColor(theme.getContentColor(theme.isShadowMode()));
        } else if ("autoCenterChild".equals(tag)) {
            TextView textView = (TextView) view;
            // Tab labels follow the tab shadow mode, not the general shadow mode: one colour when
            // unselected and another when selected.
            textView.setTextColor(ColorUtil.createSelectedColorList(theme.getSecondaryColor(theme.isTabShadowMode()), theme.getContentColor(theme.isTabShadowMode())));
        }
    }

    @Override
    protected Animation getInAnimation() {
        // Fades the whole bar in and out over ANIMATION_DURATION.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
        alphaAnimation.setDuration(ANIMATION_DURATION);
        return alphaAnimation;
    }

    @Override
    protected Animation getOutAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0);
        alphaAnimation.setDuration(ANIMATION_DURATION);
        return alphaAnimation;
    }

    @Override
    public void onActivityCreated() {
        super.onActivityCreated();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityDestroyed() {
        EventBus.getDefault().unregister(this);
        super.onActivityDestroyed();
    }

    /**
     * The host activity must be an ActivityFuCamera, or the cast fails. Index 1 is the video tab,
     * matching setRecordModel, so centring it switches the take button to recording.
     */
    @Override
    public void onCenterIndexChanged(int centerIndex, boolean byUser) {
        if (DebugConfig.DEBUG) {
            Log.e("MainBottomOverlay", "onCenterIndexChanged: index: " + centerIndex);
        }
        ((ActivityFuCamera) mActivity).onCenterIndexChanged(centerIndex, byUser);
        if (mTakeButton != null) {
            mTakeButton.setRecordModel(centerIndex == 1);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.camera_gallery) {
            // Without gallery permission and without hasSelectedPermission, only a permission
            // request is made, and the preview does not open on this tap. CaptureDispatcher is
            // refreshed only if a permission check passes once the request returns.
            if (!PermissionRequest.hasPermissions(mActivity, BaseActivity.GALLERY_PERMISSIONS) && !mActivity.hasSelectedPermission()) {
                PermissionRequest.with(mActivity).permissions(BaseActivity.GALLERY_PERMISSIONS).rationale(new PermissionAction(2)).request((grantedList, deniedList) -> {
                    if (PermissionRequest.hasPermissions(mActivity, BaseActivity.GALLERY_PERMISSIONS)
                            || mActivity.hasSelectedPermission()) {
                        CaptureDispatcher.getInstance().refresh();
                    }
                });
                return;
            }
            // A tag on the gallery view decides between opening the preview and showing a hint
            // toast. When it is set, the media list for the save-directory album is read on a pool
            // thread, and the preview is opened from that thread at index 0.
            if (mGalleryItemView.getTag() != null) {
                ThreadPool.getExecutor().execute(() -> {
                    int albumId = BucketHelper.getBucketId(FileStorage.getSaveDir());
                    List media = MediaDataManager.getInstance().getMediaList(albumId);
                    PhotoPreviewActivity.openPreviewActivity(mActivity, media, 0, null, true);
                });
            } else {
                ToastUtil.show(mActivity, R.string.gallery_btn_tip, Toast.LENGTH_SHORT);
            }
        } else if (v.getId() == R.id.camera_beauty) {
            mCameraBottomController.showBeautyOverlay(true, ActivityFuCamera.START_FOR_BEAUTY);
        } else if (v.getId() == R.id.camera_filter) {
            mCameraBottomController.showFilterOverlay(true);
        } else if (v.getId() == R.id.camera_sticker) {
            mCameraBottomController.showEffectOverlay("sticker", true);
        } else if (v.getId() == R.id.camera_look) {
            mCameraBottomController.showLookOverlay(true);
        }
    }

    /**
     * Keeps the tab strip (1 = video, 0 = photo) and the take button in step; either may be
     * missing before the root view is built or when there is no take button.
     */
    public void setRecordModel(boolean isRecord) {
        if (mAutoCenterLayout != null) {
            mAutoCenterLayout.setCurrentItem(isRecord ? 1 : 0);
        }
        if (mTakeButton != null) {
            mTakeButton.setRecordModel(isRecord);
        }
    }

    /**
     * A bottom data change, a gallery change and a data change event all lead to the same
     * thumbnail reload.
     */
    @Subscribe
    public void onDataChanged(BottomDataModel bottomDataModel) {
        if (DebugConfig.DEBUG) {
            Log.e("SourceSyncManager", "onDataChanged mainBottomOverlay:");
        }
        loadGalleryImage();
    }


    @Subscribe
    public void onDataChanged(GalleryChangedEvent event) {
        loadGalleryImage();
    }


    @Subscribe
    public void onDataChanged(DataChangedEvent event) {
        loadGalleryImage();
    }


    /**
     * Returns quietly without storage permission, unless hasSelectedPermission is true, or before
     * the view exists. The bucket id and cover path are resolved on a pool thread, and only the
     * image load is posted back to the main thread.
     */
    private void loadGalleryImage() {
        if ((!PermissionRequest.hasPermissions(mActivity, BaseActivity.STORAGE_PERMISSIONS) && !mActivity.hasSelectedPermission())) {
            return;
        }
        if (mGalleryItemView == null) {
            return;
        }
        ThreadPool.getExecutor().execute(() -> {
            int albumId = BucketHelper.getBucketId(FileStorage.getSaveDir());
            String coverPath = MediaDataManager.getInstance().getCoverPath(albumId);
            MainHandler.getInstance().post(() -> ImageLoader.loadImage(mGalleryItemView, coverPath));
        });
    }

    @Override
    public void updateStrings() {
        // Labels are reset only once the root view exists.
        if (mRootView != null) {
            ((TextView) mRootView.findViewById(R.id.camera_photo_tab)).setText(R.string.camera_photo);
            ((TextView) mRootView.findViewById(R.id.camera_video_tab)).setText(R.string.camera_video);
            // The update is posted, so it runs on a later UI-thread pass after the new tab texts
            // have been set.
            mAutoCenterLayout.post(new Runnable() {
                @Override
                public void run() {
                    mAutoCenterLayout.update();
                }
            });
            mLookItemView.getTextView().setText(R.string.camera_makeup_look);
            mFilterItemView.getTextView().setText(R.string.camera_filter);
            mStickerItemView.getTextView().setText(R.string.camera_sticker);
            mBeautyItemView.getTextView().setText(R.string.camera_beauty);
        }
    }
}
