package com.prisario.camera.model.video;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prisario.camera.activity.ActivityTuCamera;
import com.prisario.camera.model.CameraSettings;
import com.prisario.camera.overlay.view.CameraOverlayView;

/**
 * The duet video's place on the old camera screen: it shows a frame of the picked video (or the
 * "add" icon while none is picked), a tap lets the screen pick one (tu_video_select), and
 * setViewPosition moves it to the chosen part of the preview.
 */
public class VideoSelectViewDelegate {

    private final ImageView mView;
    private final Drawable mAddDrawable;
    private CameraVideoItem mShownItem;

    public VideoSelectViewDelegate(ActivityTuCamera activity, View view) {
        mView = (ImageView) view;
        mAddDrawable = mView.getDrawable();
        mView.setOnClickListener(activity);
        // The picked video changes while the screen is away (ActivityVideoSelect); the frame is
        // brought up to date before the view is drawn again.
        mView.getViewTreeObserver().addOnPreDrawListener(() -> {
            updateVideo();
            return true;
        });
    }

    private void updateVideo() {
        CameraVideoItem item = CameraSettings.getInstance().getVideoItem();
        if (item == mShownItem) {
            return;
        }
        mShownItem = item;
        if (item == null) {
            Glide.with(mView).clear(mView);
            mView.setImageDrawable(mAddDrawable);
        } else {
            Glide.with(mView).load(item.getPath()).centerCrop().into(mView);
        }
    }

    public View getVideoSelectView() {
        return mView;
    }

    /**
     * rect: the part of the preview (fractions 0..1) the video covers.
     */
    public void setViewPosition(CameraOverlayView overlayView, RectF rect) {
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        params.width = (int) (overlayView.getWidth() * rect.width());
        params.height = (int) (overlayView.getHeight() * rect.height());
        mView.setLayoutParams(params);
        mView.setX(overlayView.getX() + overlayView.getWidth() * rect.left);
        mView.setY(overlayView.getY() + overlayView.getHeight() * rect.top);
    }
}
