/*
 * Bottom overlay shown after a capture, acting on the TakeSession given to setResult: back, share,
 * save, edit, and a filter button that becomes a cut button for video. Share, save, edit and cut
 * first call CaptureGuard.check, and a true result stops the action. Save, edit and cut also need
 * storage permission or the activity's selected permission; if neither is held, a request is made
 * and the action runs after a full grant unless isActivityResult is set. setResult can run before
 * or after the view is built, because createRootView applies the stored result again.
 */
package com.prisario.camera.activity.camera.bottom;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.ImageViewCompat;

import theme.OverlayTheme;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.camera.activity.FUEditActivity;
import com.prisario.camera.activity.FUVideoEditActivity;
import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.model.ui.OperationItemView;
import com.prisario.camera.model.ui.TakenButton;
import com.prisario.gallery.activity.VideoCutActivity;
import com.prisario.gallery.util.ShareUtil;
import com.lb.library.DebugConfig;
import com.lb.library.DimenUtil;
import com.lb.library.MainHandler;
import com.lb.library.ViewUtil;

import app.camera.helper.FeedbackHelper;

import permissiondialog.PermissionAction;

import permission.PermissionRequest;

import media.CaptureDispatcher;

import taken.TakeSession;

import billing.CaptureGuard;

public class SaveBottomOverlay extends BaseBottomOverlay
        implements View.OnClickListener {
    /**
     * Layout bottom padding plus the navigation bar height, computed once when the root view is
     * created; it stays 0 until then, and onBannerAdsLayoutChanged treats 0 as not ready.
     */
    private int normalBottomPadding;
    private TakeSession mBaseTaken;
    private OperationItemView mFilterView;
    /**
     * When true, the next fully granted permission callback skips its follow-up action; each
     * granted callback clears it.
     */
    private boolean isActivityResult;

    public SaveBottomOverlay(
            BaseActivity activity,
            CameraBottomController cameraBottomController, TakenButton takenButton) {
        super(activity, cameraBottomController, takenButton);
    }

    @Override
    public boolean canStayStackWhenBack() {
        return false;
    }

    @Override
    public void attachToWindow(FrameLayout viewGroup, boolean anim) {
        if (mRootView == null) {
            mRootView = createRootView();
            normalBottomPadding = mRootView.getPaddingBottom() + mNavigationHeight;
            mRootView.setPadding(mRootView.getPaddingLeft(), mRootView.getPaddingTop(),
                    mRootView.getPaddingRight(), normalBottomPadding);
            if (mTheme != null) {
                onThemeChanged();
            }
            if (interceptTouchEvent()) {
                // Returning true consumes every touch, so touches don't pass through to views
                // underneath.
                mRootView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }
        }
        if (mRootView.getParent() == null) {
            addRootViewToParent(viewGroup, anim);
            if (DebugConfig.DEBUG) {
                Log.e("BaseBottomOverlay", "attachToWindow: mTakeButton " + (mTakeButton == null));
            }
            if (mTakeButton != null && mTakeButton.getLayoutParams() != null) {
                mTakeButton.setLocation(getTakeButtonLocation(), anim);
            }
        }
    }

    @Override
    protected int getOverlayType() {
        return OVERLAY_SAVE;
    }

    @Override
    protected View createRootView() {
        View rootView = mActivity.getLayoutInflater().inflate(R.layout.layout_bottom_overlay_save, null);
        OperationItemView editView = rootView.findViewById(R.id.camera_save_edit);
        mFilterView = rootView.findViewById(R.id.camera_save_filter);
        rootView.findViewById(R.id.camera_save_back).setOnClickListener(this);
        rootView.findViewById(R.id.camera_save_share).setOnClickListener(this);
        rootView.findViewById(R.id.camera_save_download).setOnClickListener(this);
        editView.setOnClickListener(this);
        mFilterView.setOnClickListener(this);
        // mFilterView was null if setResult ran earlier, so the stored result is applied again
        // here to relabel the button for video.
        setResult(mBaseTaken);
        return rootView;
    }

    @Override
    public void explainTag(OverlayTheme theme, Object tag, View view) {
        if ("bottomBackground".equals(tag)) {
            // A theme with a bottom background gets the save drawable; any other theme gets a
            // transparent background.
            if (theme.hasBottomBackground()) {
                view.setBackground(mActivity.getResources().getDrawable(R.drawable.save_bottom_layout_bg));
            } else {
                view.setBackgroundColor(Color.TRANSPARENT);
            }
        } else if ("operationItemView".equals(tag)) {
            OperationItemView itemView = (OperationItemView) view;
            ImageViewCompat.setImageTintList(itemView.getImageView(),
                    ColorStateList.valueOf(theme.getContentColor(theme.isDark())));
            itemView.getTextView().setTextColor(theme.getContentColor(theme.isDark()));
        } else if ("expandedBackground".equals(tag)) {
            ViewUtil.setBackground(view, theme.getExpandedBackground(getOverlayType()));
        }
    }

    public TakeSession getBaseTaken() {
        return mBaseTaken;
    }

    @Override
    public int[] getTakeButtonLocation() {
        return new int[]{-1, -1, -1, 0};
    }

    public void isActivityResult(boolean result) {
        this.isActivityResult = result;
    }

    /**
     * A height of 0 restores the normal padding; any other height lowers the bottom padding by
     * 40dp, down to a floor of 0. At a density of 2, the adjustment is 80px: a normal padding of
     * 120px becomes 40px, and a normal padding of 60px becomes 0.
     */
    public void onBannerAdsLayoutChanged(int height) {
        if (mRootView != null && normalBottomPadding > 0) {
            int paddingTop = mRootView.getPaddingTop();
            int paddingStart = mRootView.getPaddingStart();
            int paddingEnd = mRootView.getPaddingEnd();
            if (height == 0) {
                mRootView.setPadding(paddingStart, paddingTop, paddingEnd, normalBottomPadding);
            } else {
                int adjust = DimenUtil.dpToPx(mActivity, 40.0F);
                if (normalBottomPadding > adjust) {
                    mRootView.setPadding(paddingStart, paddingTop, paddingEnd, normalBottomPadding - adjust);
                } else {
                    mRootView.setPadding(paddingStart, paddingTop, paddingEnd, 0);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Back runs with no guard or permission check.
        if (v.getId() == R.id.camera_save_back) {
            mActivity.onBackPressed();
            return;
        }
        if (v.getId() == R.id.camera_save_share) {
            if (CaptureGuard.check(mActivity, mDataForPage, true)) {
                return;
            }
            ShareUtil.shareFile(mActivity, mBaseTaken.getPath());
            return;
        }
        if (v.getId() == R.id.camera_save_download) {
            if (CaptureGuard.check(mActivity, mDataForPage, true)) {
                return;
            }
            if (PermissionRequest.hasPermissions(mActivity,
                    BaseActivity.STORAGE_PERMISSIONS) || mActivity.hasSelectedPermission()) {
                startSave();
                return;
            }
            // After a full grant, the save runs 500 ms later on the main handler unless
            // isActivityResult is set; the flag is then cleared and CaptureDispatcher is told. If
            // any permission is denied, nothing runs and the flag is left unchanged.
            PermissionRequest.with(mActivity).permissions(BaseActivity.STORAGE_PERMISSIONS)
                    .rationale(new PermissionAction(5)).request((granted, denied) -> {
                        if (denied.isEmpty()) {
                            if (!isActivityResult) {
                                MainHandler.getInstance().postDelayed(() -> startSave(), 500L);
                            }
                            isActivityResult = false;
                            CaptureDispatcher.getInstance().onPermissionGranted();
                        }
                    });
        } else if (v.getId() == R.id.camera_save_edit) {
            if (mBaseTaken == null) {
                return;
            }
            if (CaptureGuard.check(mActivity, mDataForPage, true)) {
                return;
            }
            if (PermissionRequest.hasPermissions(mActivity,
                    BaseActivity.STORAGE_PERMISSIONS) || mActivity.hasSelectedPermission()) {
                enterEditActivity();
                return;
            }
            // The same grant flow as for saving, but the editor opens at once instead of after a
            // delay.
            PermissionRequest.with(mActivity).permissions(BaseActivity.STORAGE_PERMISSIONS)
                    .rationale(new PermissionAction(5)).request((granted, denied) -> {
                        if (denied.isEmpty()) {
                            if (!isActivityResult) {
                                enterEditActivity();
                            }
                            isActivityResult = false;
                            CaptureDispatcher.getInstance().onPermissionGranted();
                        }
                    });
        } else if (v.getId() == R.id.camera_save_filter) {
            // For a photo, the button opens the filter overlay with no guard or permission check;
            // for a video it is the cut button and goes through the guard and permission flow.
            if (mBaseTaken.isPhoto()) {
                mCameraBottomController.showFilterOverlay(true);
            } else {
                if (CaptureGuard.check(mActivity, mDataForPage, true)) {
                    return;
                }
                if (PermissionRequest.hasPermissions(mActivity,
                        BaseActivity.STORAGE_PERMISSIONS) || mActivity.hasSelectedPermission()) {
                    enterCutActivity();
                    return;
                }
                PermissionRequest.with(mActivity).permissions(BaseActivity.STORAGE_PERMISSIONS)
                        .rationale(new PermissionAction(5)).request((granted, denied) -> {
                            if (denied.isEmpty()) {
                                if (!isActivityResult) {
                                    enterCutActivity();
                                }
                                isActivityResult = false;
                                CaptureDispatcher.getInstance().onPermissionGranted();
                            }
                        });
            }
        }
    }

    /**
     * Goes through FeedbackHelper.showAdThen. Pictures open the photo editor and anything else
     * opens the video editor.
     */
    public void enterEditActivity() {
        FeedbackHelper.showAdThen(mActivity, false, new Runnable() {
            @Override
            public void run() {
                if (mBaseTaken.isPhoto()) {
                    FUEditActivity.start(mActivity, mBaseTaken.getPath());
                } else {
                    FUVideoEditActivity.start(mActivity, mBaseTaken.getResult());
                }
            }
        });
    }

    public void enterCutActivity() {
        // The captured file's path is passed together with the value 1.
        VideoCutActivity.open(mActivity, mBaseTaken.getPath(), 1);
    }

    /**
     * Only a non-picture result changes the button. A picture leaves its current icon and text as
     * they are. Before the view exists, createRootView applies the result.
     */
    public void setResult(TakeSession result) {
        mBaseTaken = result;
        if (mBaseTaken != null && !mBaseTaken.isPhoto() && mFilterView != null) {
            mFilterView.getImageView().setImageResource(R.drawable.vector_video_cut);
            mFilterView.getTextView().setText(R.string.video_cut);
        }
    }

    public void startSave() {
        // Saving is handled entirely by the session.
        mBaseTaken.save();
    }

}
