/*
 * Builds the edit bar shown after capture. Its beauty, filter, sticker and looks buttons open the
 * matching panels through the CameraBottomController. A cut button appears only on the video edit
 * screen, and an edit button appears elsewhere. setResult must supply the TakeSession before
 * clicks arrive, because onClick reads its result to decide whether to continue. The take button
 * gets a location of -1 entries with 0 last.
 */
package com.prisario.camera.activity.camera.bottom;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import androidx.core.widget.ImageViewCompat;

import theme.OverlayTheme;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.camera.activity.ActivityFuCamera;
import com.prisario.camera.activity.FUVideoEditActivity;
import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.model.ui.OperationItemView;
import com.prisario.camera.model.ui.TakenButton;
import com.prisario.gallery.activity.VideoCutActivity;
import com.prisario.gallery.entity.ImageEntity;
import com.lb.library.ToastUtil;
import com.lb.library.ViewUtil;

import app.camera.helper.VideoExtensions;

import taken.TakeSession;

import billing.CaptureGuard;

/**
 * 拍照之后的编辑
 */

public class EditBottomOverlay extends BaseBottomOverlay implements View.OnClickListener {

    /**
     * Captured result set through setResult and read on every click.
     */
    private TakeSession mBaseTaken;

    public EditBottomOverlay(BaseActivity activity, CameraBottomController controller, TakenButton takenButton) {
        super(activity, controller, takenButton);
    }

    @Override
    protected View createRootView() {
        View contentView = mActivity.getLayoutInflater().inflate(R.layout.layout_bottom_overlay_edit, null);

        OperationItemView beauty = contentView.findViewById(R.id.fu_edit_beauty);
        // Each icon starts tinted white, and each button sends its clicks to onClick.
        ImageViewCompat.setImageTintList(beauty.getImageView(), ColorStateList.valueOf(Color.WHITE));
        beauty.setOnClickListener(this);

        OperationItemView filter = contentView.findViewById(R.id.fu_edit_filter);
        ImageViewCompat.setImageTintList(filter.getImageView(), ColorStateList.valueOf(Color.WHITE));
        filter.setOnClickListener(this);

        OperationItemView sticker = contentView.findViewById(R.id.fu_edit_sticker);
        ImageViewCompat.setImageTintList(sticker.getImageView(), ColorStateList.valueOf(Color.WHITE));
        sticker.setOnClickListener(this);

        OperationItemView makeup = contentView.findViewById(R.id.fu_edit_looks);
        ImageViewCompat.setImageTintList(makeup.getImageView(), ColorStateList.valueOf(Color.WHITE));
        makeup.setOnClickListener(this);

        View cut = contentView.findViewById(R.id.fu_edit_cut);
        View edit = contentView.findViewById(R.id.fu_edit_edit);
        // On the video edit screen, cut shows only when the screen was not opened from save, and
        // edit is always hidden; on other screens only edit shows.
        if (mActivity instanceof FUVideoEditActivity) {
            if (((FUVideoEditActivity) mActivity).isEditFromSave()) {
                cut.setVisibility(View.GONE);
            } else {
                cut.setOnClickListener(this);
                cut.setVisibility(View.VISIBLE);
            }
            edit.setVisibility(View.GONE);
        } else {
            edit.setOnClickListener(this);
            cut.setVisibility(View.GONE);
            edit.setVisibility(View.VISIBLE);
        }
        return contentView;
    }

    @Override
    public void explainTag(OverlayTheme theme, Object tag, View view) {
        // Styles a view by its tag string: the background colour, the icon tint and text colour
        // from the theme's current colour index, or the expanded background for OVERLAY_EDIT.
        if ("bottomBackground".equals(tag)) {
            view.setBackgroundColor(theme.getBackgroundColor());
        } else if ("operationItemView".equals(tag)) {
            OperationItemView operationItemView = (OperationItemView) view;
            ImageViewCompat.setImageTintList(operationItemView.getImageView(), ColorStateList.valueOf(theme.getColor(theme.getColorIndex())));
            operationItemView.getTextView().setTextColor(theme.getColor(theme.getColorIndex()));
        } else if ("expandedBackground".equals(tag)) {
            ViewUtil.setBackground(view, theme.getExpandedBackground(getOverlayType()));
        }
    }

    @Override
    protected int getOverlayType() {
        return OVERLAY_EDIT;
    }

    @Override
    public int[] getTakeButtonLocation() {
        // Returns -1 in the first three entries and 0 in the last, replacing the base sizes and
        // offset.
        int[] location = new int[4];
        location[0] = -1;
        location[1] = -1;
        location[2] = -1;
        location[3] = 0;
        return location;
    }

    public void setResult(TakeSession baseTaken) {
        mBaseTaken = baseTaken;
    }

    @Override
    public boolean canStayStackWhenBack() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cut is handled before the format check: if CaptureGuard.check returns true the click
        // stops, otherwise the video cut screen opens with the session result.
        if (id == R.id.fu_edit_cut) {
            if (CaptureGuard.check(mActivity, 2, true)) {
                return;
            }
            VideoCutActivity.open(mActivity,
                    mBaseTaken.getResult(), 1);
            return;
        }
        // A non-image result whose path fails the video file check shows a toast and opens
        // nothing; a null result passes this check.
        ImageEntity entity = mBaseTaken.getResult();
        if (entity != null && !entity.isImage()) {
            if (!VideoExtensions.isVideoFile(entity.getPath())) {
                ToastUtil.show(mActivity, R.string.video_edit_format_tips);
                return;
            }
        }
        // Beauty passes START_FOR_BEAUTY, and sticker opens the effect panel under the "sticker"
        // key.
        if (id == R.id.fu_edit_beauty) {
            mCameraBottomController.showBeautyOverlay(true, ActivityFuCamera.START_FOR_BEAUTY);
        } else if (id == R.id.fu_edit_filter) {
            mCameraBottomController.showFilterOverlay(true);
        } else if (id == R.id.fu_edit_sticker) {
            mCameraBottomController.showEffectOverlay("sticker", true);
        } else if (id == R.id.fu_edit_looks) {
            mCameraBottomController.showLookOverlay(true);
        } else if (id == R.id.fu_edit_edit) {
            // Edit runs the same guard as cut, then needs a non-null result before the session's
            // editor opens.
            if (CaptureGuard.check(mActivity, 2, true)) {
                return;
            }
            if (entity == null) {
                return;
            }
            mBaseTaken.openEdit();
        }
    }


}
