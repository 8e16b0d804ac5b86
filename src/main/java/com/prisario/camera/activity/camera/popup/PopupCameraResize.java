/*
 * Shows a drop-down popup for choosing the preview aspect ratio: 1:1, 4:3, 16:9 or full screen.
 * The choice is stored as index 3, 2, 1 or 0 under "resize1". onBindView marks the stored choice
 * as selected, tints every option white or the theme color, and hides 16:9 on screens that are not
 * taller than that ratio. A click maps the button back to its index, passes it to the activity,
 * and dismisses the popup. The single-instance tracking, 200 ms re-open guard and arrow centering
 * work the same way as in the camera "more" popup.
 */
package com.prisario.camera.activity.camera.popup;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.ImageViewCompat;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.base.popup.BasePopup;
import com.prisario.camera.activity.ActivityFuCamera;
import com.prisario.camera.activity.base.App;
import com.prisario.camera.model.ui.rotate.RotateImageView;
import com.lb.library.ColorUtil;
import com.lb.library.ResourceUtil;

import app.camera.helper.AppSettings;

public class PopupCameraResize extends BasePopup implements View.OnClickListener {


    private static PopupCameraResize sPopupCameraResize;
    private static long sDismissTime;
    /**
     * Theme and normal tint colors. Both are assigned at the start of onBindView, before any
     * setImage call reads them.
     */
    private int themeColor;
    private int normalColor;


    public static PopupCameraResize getShowingPopup() {
        return sPopupCameraResize;
    }

    public static void show(ActivityFuCamera activity, View parent) {
        if (SystemClock.elapsedRealtime() - sDismissTime < 200 || (sPopupCameraResize != null && sPopupCameraResize.isShowing())) {
            return;
        }
        sPopupCameraResize = new PopupCameraResize(activity);
        sPopupCameraResize.show(parent);
    }

    public PopupCameraResize(ActivityFuCamera activity) {
        super(activity, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_camera_resize;
    }

    @Override
    protected void onBindView(View contentView) {
        themeColor = mActivity.getResources().getColor(R.color.color_theme);
        normalColor = Color.WHITE;
        // Index meanings, shared with onClick: 0 is full, 1 is 16:9, 2 is 4:3, 3 is 1:1.
        int resizeValue = AppSettings.getInstance().getInt("resize1", 0);
        setImage(contentView.findViewById(R.id.camera_resize_1x1), resizeValue == 3);
        setImage(contentView.findViewById(R.id.camera_resize_4x3), resizeValue == 2);
        RotateImageView resizeSixteen = contentView.findViewById(R.id.camera_resize_16x9);
        // The float cast avoids integer division. A 1920x1080 screen gives exactly 16/9, so 16:9
        // is hidden. A 2340x1080 screen gives about 2.17, so it is shown. A hidden button gets no
        // tint and no click listener.
        if (((float) App.screenHeight) / App.screenWidth <= (16F / 9F)) {
            resizeSixteen.setVisibility(View.GONE);
        } else {
            setImage(resizeSixteen, resizeValue == 1);
        }
        setImage(contentView.findViewById(R.id.camera_resize_full), resizeValue == 0);
    }

    private void setImage(RotateImageView imageView, boolean selected) {
        // Each option gets a tint list built from white and the theme color, tied to the selected
        // state set just below.
        ImageViewCompat.setImageTintList(imageView, ColorUtil.createSelectedColorList(normalColor, themeColor));
        imageView.setOnClickListener(this);
        imageView.setSelected(selected);
    }

    @Override
    public void onClick(View view) {
        int index;
        if (view.getId() == R.id.camera_resize_1x1) {
            index = 3;
        } else if (view.getId() == R.id.camera_resize_16x9) {
            index = 1;
        } else if (view.getId() == R.id.camera_resize_full) {
            index = 0;
        } else {
            // Any other id, which means the 4:3 button, maps to 2.
            index = 2;
        }
        ((ActivityFuCamera) mActivity).onResizeSelected(index, true);
        // Dismissing after the activity is notified also runs onPopupDismiss, which updates the
        // static reference and the guard time.
        dismiss();
    }

    @Override
    protected void onPopupDismiss() {
        super.onPopupDismiss();
        sDismissTime = SystemClock.elapsedRealtime();
        sPopupCameraResize = null;
    }

    @Override
    protected int getAnimationStyle() {
        return -1;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void showPopupWindow(View parent) {
        mPopupWindow.showAsDropDown((View) parent.getParent());
        ImageView imageView = mContentView.findViewById(R.id.arrow);
        int arrowWidth = imageView.getDrawable().getIntrinsicWidth();
        // This is the same arrow-centering calculation as in the camera "more" popup: the anchor's
        // center minus half the arrow's width, relative to the anchor's parent.
        int offsetX = parent.getLeft() + parent.getWidth() / 2 - arrowWidth / 2;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        if (ResourceUtil.isRtl(mActivity)) {
            layoutParams.gravity = Gravity.END;
            layoutParams.setMarginEnd(((View) parent.getParent()).getWidth() - offsetX - arrowWidth);
        } else {
            layoutParams.gravity = Gravity.START;
            layoutParams.setMarginStart(offsetX);
        }
        imageView.setLayoutParams(layoutParams);
    }
}
