/*
 * Clickable badge that opens the app wall and shows how many new apps AppWallManager reports.
 * While attached it listens to the manager. Attaching refreshes the count at once and then
 * registers, and detaching unregisters so no callbacks reach a detached view. Each time the window
 * becomes visible again it replays a scale animation, and repeats within 500 ms are skipped.
 */
package com.prisario.camera.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.appwall.AppWallCountView;
import com.prisario.appwall.AppWallManager;

import appwalldata.AppWallData;

public class AppWallView extends RelativeLayout implements View.OnClickListener, AppWallData.OnDataChangedListener {

    private AppWallCountView mAppNum;
    private final Animation mAnimation;
    private long mAnimationStartTime;
    /**
     * Starts as GONE so the first VISIBLE window state counts as a change and can start the
     * animation.
     */
    private int mVisiblityState = View.GONE;

    public AppWallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAnimation = AnimationUtils.loadAnimation(context, R.anim.appwall_ainm_scale);
        setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        onDataChanged();
        AppWallManager.getInstance().addDataChangedListener(this);
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        AppWallManager.getInstance().openAppWall(getContext());
    }

    @Override
    public void onDataChanged() {
        // The count child exists only after inflation finishes; before that the update is skipped.
        if (mAppNum != null) {
            int count = AppWallManager.getInstance().getNewAppCount();
            if (count > 0) {
                mAppNum.setText(String.valueOf(count));
                mAppNum.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE hides the number but keeps its space in the layout.
                mAppNum.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        AppWallManager.getInstance().removeDataChangedListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mAppNum = findViewById(R.id.main_gift_count);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (this.mVisiblityState != visibility) {
            this.mVisiblityState = visibility;
            // Replay the attention animation when shown again, at most once per 500 ms
            if (getVisibility() == View.VISIBLE && this.mVisiblityState == View.VISIBLE
                    && (!this.mAnimation.hasStarted() || this.mAnimation.hasEnded())) {
                long time = SystemClock.elapsedRealtime();
                // The start time begins at 0 and elapsedRealtime counts from boot, so the first
                // showing normally animates; a showing 300 ms after the last start does not.
                if (time - this.mAnimationStartTime > 500) {
                    this.mAnimationStartTime = time;
                    startAnimation(this.mAnimation);
                }
            }
        }
    }
}
