package com.prisario.camera.overlay.bottom;

import android.widget.FrameLayout;

import theme.OverlayTheme;

import com.prisario.camera.activity.ActivityTuCamera;
import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.activity.camera.bottom.BottomOverlayCallback;
import com.prisario.camera.overlay.view.TakenButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import thread.ThreadPool;

/**
 * Holds one instance of every bottom overlay of the older camera screen and a back stack of the
 * ones shown. Only the top entry is attached to the container; the main overlay (type 0) is the
 * base that back never removes. Types: 0 main, 1 beauty, 2 sticker, 3 filter, 4 countdown,
 * 5 recording, 6 recording paused, 7 save, 10 watermark.
 */
public class CameraBottomController {
    private final FrameLayout mParentView;
    private final TakenButton mTakenButton;
    private final List<BaseBottomOverlay> mOverlays = new ArrayList<>();
    private final Stack<BaseBottomOverlay> mStack = new Stack<>();
    private BottomOverlayCallback mListener;

    public CameraBottomController(FrameLayout parent, TakenButton button, int startFor) {
        mParentView = parent;
        mTakenButton = button;
        BaseActivity activity = (BaseActivity) parent.getContext();
        mOverlays.add(new MainBottomOverlay(activity, this));
        BeautyBottomOverlay beautyOverlay = new BeautyBottomOverlay(activity, this);
        mOverlays.add(beautyOverlay);
        // The start purpose picks the sticker overlay's first page (frame or hot).
        mOverlays.add(new StickerBottomOverlay(startFor, activity, this));
        mOverlays.add(new FilterBottomOverlay(activity, this));
        mOverlays.add(new CountDownBottomOverlay(activity, this));
        mOverlays.add(new PlainBottomOverlay(activity, this, 5));
        mOverlays.add(new PlainBottomOverlay(activity, this, 6));
        mOverlays.add(new SaveBottomOverlay(activity, this));
        mOverlays.add(new PlainBottomOverlay(activity, this, 10));
        pushOverlay(findOverlay(0), false);
        // A start purpose that names a panel opens it over the main overlay.
        switch (startFor) {
            case ActivityTuCamera.START_FOR_BEAUTY:
            case ActivityTuCamera.START_FOR_RESHAPE:
            case ActivityTuCamera.START_FOR_MAKEUP:
                beautyOverlay.setCurrentPage(startFor == ActivityTuCamera.START_FOR_BEAUTY ? 0
                        : startFor == ActivityTuCamera.START_FOR_RESHAPE ? 1 : 2);
                pushOverlay(beautyOverlay, false);
                break;
            case ActivityTuCamera.START_FOR_FILTER:
                pushOverlay(findOverlay(3), false);
                break;
            case ActivityTuCamera.START_FOR_STICKER:
            case ActivityTuCamera.START_FOR_FRAME:
                pushOverlay(findOverlay(2), false);
                break;
            case ActivityTuCamera.START_FOR_WATERMARK:
                pushOverlay(findOverlay(10), false);
                break;
        }
    }

    TakenButton getTakenButton() {
        return mTakenButton;
    }

    private BaseBottomOverlay findOverlay(int type) {
        for (BaseBottomOverlay overlay : mOverlays) {
            if (overlay.getOverlayType() == type) {
                return overlay;
            }
        }
        return null;
    }

    private BaseBottomOverlay topOverlay() {
        return mStack.empty() ? null : mStack.peek();
    }

    /**
     * Puts the overlay on top of the stack (moving it there if it is lower down) and attaches it.
     */
    private void pushOverlay(BaseBottomOverlay overlay, boolean anim) {
        BaseBottomOverlay top = topOverlay();
        if (top == overlay) {
            overlay.attachToWindow(mParentView, anim);
            return;
        }
        if (top != null) {
            top.detachFromWindow();
        }
        mStack.remove(overlay);
        mStack.push(overlay);
        attachTop(anim);
    }

    private void attachTop(boolean anim) {
        BaseBottomOverlay top = mStack.peek();
        top.attachToWindow(mParentView, anim);
        if (mListener != null) {
            mListener.onBottomOverlayChanged(top.getOverlayType());
        }
    }

    public void setListener(BottomOverlayCallback listener) {
        mListener = listener;
    }

    public void onActivityCreated() {
        for (BaseBottomOverlay overlay : mOverlays) {
            overlay.onActivityCreated();
        }
    }

    public void onActivityDestroyed() {
        for (BaseBottomOverlay overlay : mOverlays) {
            overlay.onActivityDestroyed();
        }
    }

    public void handleOverlayEvent(Object event) {
        for (BaseBottomOverlay overlay : mOverlays) {
            overlay.handleOverlayEvent(event);
        }
    }

    /**
     * Back to the main overlay: everything above it is removed.
     */
    public void popOverlays() {
        if (mStack.size() <= 1) {
            return;
        }
        topOverlay().detachFromWindow();
        while (mStack.size() > 1) {
            mStack.pop();
        }
        attachTop(false);
    }

    public void showSaveOverlay(a4.CameraSaveData saveData, a4.CameraViewParams viewParams) {
        SaveBottomOverlay saveOverlay = (SaveBottomOverlay) findOverlay(7);
        saveOverlay.setCameraSaveData(saveData, viewParams);
        pushOverlay(saveOverlay, true);
    }

    /**
     * A shot of a continuous series does not go through the save overlay: one not saved yet is
     * saved here, off the UI thread.
     */
    public void showContinuousShootResult(final a4.CameraSaveData saveData, a4.CameraViewParams viewParams) {
        if (!saveData.isSaved()) {
            ThreadPool.get().execute(() -> a4.CaptureSaver.savePhoto(saveData));
        }
    }

    /**
     * Returns -1 when nothing is on the stack.
     */
    public int getTopOverlayType() {
        BaseBottomOverlay top = topOverlay();
        return top == null ? -1 : top.getOverlayType();
    }

    /**
     * Removes the top overlay, when it has the given type, and shows the one below it.
     */
    public void hideOverlay(int type, boolean anim) {
        BaseBottomOverlay top = topOverlay();
        if (top == null || mStack.size() <= 1 || top.getOverlayType() != type) {
            return;
        }
        top.detachFromWindow();
        mStack.pop();
        attachTop(anim);
    }

    public void switchOverlay(int type, boolean anim) {
        pushOverlay(findOverlay(type), anim);
    }

    /**
     * The top overlay gives its place to the given one, without animation.
     */
    public void replaceOverlay(int type) {
        BaseBottomOverlay overlay = findOverlay(type);
        BaseBottomOverlay top = topOverlay();
        if (top != null && top != overlay && mStack.size() > 1) {
            top.detachFromWindow();
            mStack.pop();
        }
        pushOverlay(overlay, false);
    }

    /**
     * Ends the countdown overlay. When a paused recording shows again below it, the shutter goes
     * back to its paused state.
     */
    public void cancelCountDown(boolean anim) {
        if (getTopOverlayType() != 4) {
            return;
        }
        hideOverlay(4, anim);
        if (getTopOverlayType() == 6) {
            mTakenButton.setState(TakenButton.STATE_PAUSE);
        }
    }

    public void showCountDownOverlay(a4.CameraViewParams viewParams, int seconds) {
        CountDownBottomOverlay countDownOverlay = (CountDownBottomOverlay) findOverlay(4);
        countDownOverlay.setSeconds(seconds);
        pushOverlay(countDownOverlay, true);
    }

    /**
     * Returns false when only the main overlay is left, so the activity handles back itself.
     */
    public boolean onBackPressed() {
        if (mStack.size() <= 1) {
            return false;
        }
        BaseBottomOverlay top = topOverlay();
        // Back is consumed but nothing is popped while the top overlay refuses back.
        if (top.canBack()) {
            hideOverlay(top.getOverlayType(), true);
        }
        return true;
    }

    public void setTheme(OverlayTheme theme) {
        for (BaseBottomOverlay overlay : mOverlays) {
            overlay.setTheme(theme);
        }
    }
}
