/*
 * Manages the camera screen's bottom panels. One instance of each overlay kind is built up front,
 * and a stack records which ones were opened so that back presses can return to the previous one.
 * Each show method looks up the overlay by type and may hand it data, such as a take session or an
 * effect key. It then goes through pushOverlay, which detaches the old top, pushes and attaches
 * the new one, and tells the listener. Back handling and popOverlays pop the stack and re-attach
 * whatever lies underneath. Activity lifecycle, theme and reset calls fan out to every overlay,
 * whether it is shown or not.
 */
package com.prisario.camera.activity.camera.bottom;

import android.view.animation.Animation;
import android.widget.FrameLayout;

import theme.OverlayTheme;
import theme.ThemeApplier;

import com.prisario.camera.activity.FUEditActivity;
import com.prisario.camera.activity.FUVideoEditActivity;
import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.activity.camera.overlay.WatermarkBottomOverlay;
import com.prisario.camera.model.ui.TakenButton;
import com.lb.library.ObjectUtil;

import app.camera.helper.AppSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import taken.TakeSession;

public class CameraBottomController {
    /**
     * Parent view that every overlay attaches its root view into.
     */
    private final FrameLayout container;
    /**
     * Every overlay, created once in the constructor and reused; findOverlay returns the first one
     * with a matching type.
     */
    private final List<BaseBottomOverlay> overlays;
    /**
     * Overlays opened so far, with the visible one on top; the bottom entry is never popped by
     * back handling.
     */
    private final Stack<BaseBottomOverlay> stack;
    private BottomOverlayCallback listener;

    public CameraBottomController(BaseActivity cameraActivity, FrameLayout viewGroup, final int startType, final TakenButton takenButton) {
        this.container = viewGroup;
        this.overlays = createOverlays(cameraActivity, this, takenButton);
        this.stack = new Stack<>();
        // The first overlay appears without animation, so the screen opens already showing it.
        pushOverlay(findOverlay(startType), false);
        // The theme comes from the stored int setting "resize1", with the second flag false inside
        // the two edit activities and true elsewhere. It is applied to all overlays at once.
        setTheme(ThemeApplier.getTheme(AppSettings.getInstance().getInt("resize1", 0), !(cameraActivity instanceof FUEditActivity) && !(cameraActivity instanceof FUVideoEditActivity)));
    }

    private BaseBottomOverlay topOverlay() {
        if (this.stack.empty()) {
            return null;
        }
        return this.stack.peek();
    }

    private List<BaseBottomOverlay> createOverlays(BaseActivity cameraActivity, CameraBottomController overlayController, TakenButton takenButton) {
        List<BaseBottomOverlay> arrayList = new ArrayList<>();
        arrayList.add(new MainBottomOverlay(cameraActivity, overlayController, takenButton));
        arrayList.add(new BeautyMakeupPanel(cameraActivity, overlayController, takenButton));
        arrayList.add(new FilterBottomOverlay(cameraActivity, overlayController, takenButton));
        arrayList.add(new StickerBottomOverlay(cameraActivity, overlayController, takenButton));
        arrayList.add(new WatermarkBottomOverlay(cameraActivity, overlayController, takenButton));
        arrayList.add(new CountDownOverlay(cameraActivity, overlayController, takenButton));
        arrayList.add(new RecordBottomOverlay(cameraActivity, overlayController, takenButton));
        arrayList.add(new SaveBottomOverlay(cameraActivity, overlayController, takenButton));
        arrayList.add(new EditBottomOverlay(cameraActivity, overlayController, takenButton));
        arrayList.add(new ContinuousShootOverlay(cameraActivity, overlayController, takenButton));
        arrayList.add(new MakeupBottomOverlay(cameraActivity, overlayController, takenButton));
        return arrayList;
    }

    private void showOverlayOfType(int type, boolean anim) {
        pushOverlay(findOverlay(type), anim);
    }

    private void pushOverlay(BaseBottomOverlay baseBottomOverlay, boolean anim) {
        // An overlay already on screen is not pushed again; it only rechecks its attach state, and
        // the listener is not told.
        if (baseBottomOverlay != null && baseBottomOverlay.isAttached()) {
            baseBottomOverlay.checkAttachState();
            return;
        }
        BaseBottomOverlay topOverlay = topOverlay();
        // A new entry is pushed only when the requested overlay differs from the current top, or
        // when both are missing on an empty stack. If it is already the top but detached, as after
        // a pop, it is only re-attached. Example: with stack [MAIN, FILTER], a STICKER request
        // detaches FILTER and gives [MAIN, FILTER, STICKER].
        if (baseBottomOverlay == null && this.stack.empty() || !ObjectUtil.equals(topOverlay, baseBottomOverlay)) {
            if (topOverlay != null) {
                topOverlay.detachFromWindow();
            }
            this.stack.push(baseBottomOverlay);
        }
        if (baseBottomOverlay != null) {
            baseBottomOverlay.attachToWindow(this.container, anim);
        }
        // The listener hears about every push or re-attach, with the new overlay's type.
        if (this.listener != null) {
            this.listener.onBottomOverlayChanged(baseBottomOverlay.getOverlayType());
        }
    }

    public void showBeautyOverlay(boolean anim, int startFor) {
        // The mode is set before the push so that it is in place when the panel is attached.
        BeautyMakeupPanel beautyMakeupPanel = (BeautyMakeupPanel) findOverlay(BaseBottomOverlay.OVERLAY_BEAUTY);
        beautyMakeupPanel.setModeByType(startFor);
        pushOverlay(beautyMakeupPanel, anim);
    }

    public void showContinuousShootOverlay() {
        showOverlayOfType(BaseBottomOverlay.OVERLAY_CONTINUOUS_SHOOTING, true);
    }

    public void showCountDownOverlay(boolean anim) {
        showOverlayOfType(BaseBottomOverlay.OVERLAY_COUNT_DOWN, anim);
    }

    public void showEditOverlay(boolean anim, TakeSession takeSession) {
        // The session is stored before attaching so that the panel opens with that result.
        EditBottomOverlay editBottomOverlay = (EditBottomOverlay) findOverlay(BaseBottomOverlay.OVERLAY_EDIT);
        editBottomOverlay.setResult(takeSession);
        pushOverlay(editBottomOverlay, anim);
    }

    public void showEffectOverlay(String effectKey, boolean anim) {
        // The key is set before the push; StickerBottomOverlay reads it on its first group load to
        // choose the starting page.
        StickerBottomOverlay stickerBottomOverlay = (StickerBottomOverlay) findOverlay(BaseBottomOverlay.OVERLAY_STICKER);
        stickerBottomOverlay.setEffectKey(effectKey);
        pushOverlay(stickerBottomOverlay, anim);
    }

    public void showMainOverlay(boolean anim) {
        showOverlayOfType(BaseBottomOverlay.OVERLAY_MAIN, anim);
    }

    public void showBeautyOverlay(boolean anim) {
        showOverlayOfType(BaseBottomOverlay.OVERLAY_BEAUTY, anim);
    }

    public void showWatermarkOverlay(boolean anim) {
        showOverlayOfType(BaseBottomOverlay.OVERLAY_WATERMARK, anim);
    }

    public void showLookOverlay(boolean anim) {
        showOverlayOfType(BaseBottomOverlay.OVERLAY_MAKEUP_STYLE, anim);
    }

    public void showFilterOverlay(boolean anim) {
        showOverlayOfType(BaseBottomOverlay.OVERLAY_FILTER, anim);
    }

    public void showRecordOverlay(boolean anim) {
        showOverlayOfType(BaseBottomOverlay.OVERLAY_VIDEO_RECORD, anim);
    }

    public void showSaveOverlay(boolean anim, TakeSession takeSession) {
        SaveBottomOverlay saveBottomOverlay = (SaveBottomOverlay) findOverlay(BaseBottomOverlay.OVERLAY_SAVE);
        saveBottomOverlay.setResult(takeSession);
        pushOverlay(saveBottomOverlay, anim);
    }

    /**
     * Unwinds the stack, without animation, down to the bottom entry or to the first overlay that
     * may stay on back. Each step detaches and pops the top, and pushOverlay then re-attaches the
     * new top without pushing it again, since it is already the top. Example: [MAIN, COUNT_DOWN,
     * CONTINUOUS] loses both upper entries, because neither may stay, leaving MAIN attached.
     */
    public void popOverlays() {
        while (true) {
            if (this.stack.size() <= 1) {
                break;
            }
            BaseBottomOverlay top = topOverlay();
            if (top == null || top.canStayStackWhenBack()) {
                break;
            }
            top.detachFromWindow();
            this.stack.pop();
            pushOverlay(topOverlay(), false);
        }
    }

    /**
     * Linear search over the fixed list that returns null for an unknown type; the callers that
     * cast its result assume the type exists.
     */
    public BaseBottomOverlay findOverlay(int type) {
        for (BaseBottomOverlay baseBottomOverlay : this.overlays) {
            if (baseBottomOverlay.getOverlayType() == type) {
                return baseBottomOverlay;
            }
        }
        return null;
    }

    public int getTopOverlayType() {
        BaseBottomOverlay topOverlay = topOverlay();
        if (topOverlay != null) {
            return topOverlay.getOverlayType();
        }
        // -1 signals an empty stack.
        return -1;
    }

    public MainBottomOverlay getMainOverlay() {
        return (MainBottomOverlay) findOverlay(BaseBottomOverlay.OVERLAY_MAIN);
    }

    public void onActivityCreated() {
        for (BaseBottomOverlay baseBottomOverlay : this.overlays) {
            baseBottomOverlay.onActivityCreated();
        }
    }

    public void onActivityDestroyed() {
        for (BaseBottomOverlay baseBottomOverlay : this.overlays) {
            baseBottomOverlay.onActivityDestroyed();
        }
    }

    public boolean onBackPressed() {
        // At most one overlay on the stack means false, which leaves the back press to the
        // activity.
        if (this.stack.size() <= 1) {
            return false;
        }
        BaseBottomOverlay top = topOverlay();
        if (top != null) {
            // An overlay that refuses back consumes the press and stays, as the count-down and
            // burst panels do.
            if (!top.canBack()) {
                return true;
            }
            Animation animation = top.mRootView.getAnimation();
            // A press during the top's running animation is swallowed, so the panel is not
            // detached mid-animation.
            if (animation != null && !animation.hasEnded()) {
                return true;
            }
            top.detachFromWindow();
        }
        // Pops the top and re-attaches the overlay beneath with animation; pushOverlay sees that
        // it is already the top and does not push it again.
        this.stack.pop();
        pushOverlay(topOverlay(), true);
        return true;
    }

    public void resetOverlays() {
        for (BaseBottomOverlay baseBottomOverlay : this.overlays) {
            baseBottomOverlay.reset();
        }
    }

    public void setListener(BottomOverlayCallback bottomOverlayCallback) {
        this.listener = bottomOverlayCallback;
    }

    public void setTheme(OverlayTheme overlayTheme) {
        // Applied to every overlay, so hidden ones already carry the theme when they are shown
        // later.
        for (BaseBottomOverlay baseBottomOverlay : this.overlays) {
            baseBottomOverlay.setTheme(overlayTheme);
        }
    }

    /**
     * packedCount is passed through unchanged, packed as ContinuousShootOverlay.updateCount expects.
     */
    public void updateBurstCount(TakeSession takeSession, long packedCount) {
        ((ContinuousShootOverlay) findOverlay(BaseBottomOverlay.OVERLAY_CONTINUOUS_SHOOTING)).updateCount(takeSession, packedCount);
    }

    public void updateProgress(long time, float progress) {
        RecordBottomOverlay recordBottomOverlay = (RecordBottomOverlay) findOverlay(BaseBottomOverlay.OVERLAY_VIDEO_RECORD);
        // Record time is forwarded only while the record panel is attached; otherwise the update
        // is dropped.
        if (recordBottomOverlay.isAttached()) {
            recordBottomOverlay.updateRecordTime(time, progress);
        }
    }
}
