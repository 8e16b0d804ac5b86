/*
 * Bottom overlay shown while a video is recorded: it shows the elapsed time as text and passes the
 * record progress to the take button. It can't be backed out of and isn't kept on the overlay
 * stack. It fades in and has no out animation.
 */
package com.prisario.camera.activity.camera.bottom;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import theme.OverlayTheme;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.model.ui.TakenButton;
import com.lb.library.DimenUtil;

public class RecordBottomOverlay extends BaseBottomOverlay {
    private TextView recordTimeView;

    public RecordBottomOverlay(BaseActivity activity, CameraBottomController cameraBottomController, TakenButton takenButton) {
        super(activity, cameraBottomController, takenButton);
    }

    @Override
    public boolean canBack() {
        return false;
    }

    @Override
    public boolean canStayStackWhenBack() {
        return false;
    }

    /**
     * Turns milliseconds into HH:MM:SS, padding each part to two digits; hours are not capped. For
     * example, 3,725,000 ms gives 3725 s, 62 min and 1 h, which prints "01:02:05". Division
     * truncates, so 999 ms shows "00:00:00".
     */
    private String formatDuration(long time) {
        long second = time / 1000;
        long minute = second / 60;
        long hour = minute / 60;
        minute = minute % 60;
        second = second % 60;
        StringBuilder stringBuilder = new StringBuilder();
        if (hour < 10) {
            stringBuilder.append("0");
        }
        stringBuilder.append(hour).append(":");
        if (minute < 10) {
            stringBuilder.append("0");
        }
        stringBuilder.append(minute).append(":");
        if (second < 10) {
            stringBuilder.append("0");
        }
        stringBuilder.append(second);
        return stringBuilder.toString();
    }

    @Override
    protected int getOverlayType() {
        return OVERLAY_VIDEO_RECORD;
    }

    /**
     * Both updates check for null: the text changes only after createRootView has run, and the
     * progress only when a take button exists.
     */
    public void updateRecordTime(long time, float progress) {
        if (recordTimeView != null) {
            recordTimeView.setText(formatDuration(time));
        }
        if (mTakeButton != null) {
            mTakeButton.setProgress(progress);
        }
    }

    @Override
    protected View createRootView() {
        View rootView = mActivity.getLayoutInflater().inflate(R.layout.layout_bottom_overlay_record, null);
        recordTimeView = rootView.findViewById(R.id.record_time);
        return rootView;
    }

    @Override
    public void explainTag(OverlayTheme theme, Object tag, View view) {
        // Only the "recordText" tag is handled here, and the superclass version is not called.
        if ("recordText".equals(tag)) {
            ((TextView) view).setTextColor(theme.getContentColor(theme.isDark()));
        }
    }

    @Override
    protected Animation getInAnimation() {
        Animation animation = new AlphaAnimation(0, 1);
        animation.setDuration(ANIMATION_DURATION);
        return animation;
    }

    @Override
    protected Animation getOutAnimation() {
        return null;
    }

    @Override
    public int[] getTakeButtonLocation() {
        // The first two entries are both 76dp, the third is 50dp plus the navigation bar height,
        // and the fourth is 255.
        int[] location = new int[4];
        location[0] = DimenUtil.dpToPx(mActivity, 76.0F);
        location[1] = location[0];
        location[2] = DimenUtil.dpToPx(mActivity, 50.0F) + mNavigationHeight;
        location[3] = 255;
        return location;
    }
}
