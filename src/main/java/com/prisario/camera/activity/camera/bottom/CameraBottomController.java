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

/**
 * Holds one instance of every bottom overlay and a back stack of the ones shown. Only the top
 * entry is attached to the container. The bottom entry is the base overlay that back presses never
 * remove.
 */
public class CameraBottomController {
    private final FrameLayout container;
    private final List overlays;
    private final Stack stack;
    private BottomOverlayCallback listener;

    public CameraBottomController(BaseActivity cameraActivity, FrameLayout viewGroup, final int i, final TakenButton takenButton) {
        this.container = viewGroup;
        // findOverlay matches on getOverlayType(), so the order of this list does not matter. Each
        // type needs exactly one instance here.
        this.overlays = createOverlays(cameraActivity, this, takenButton);
        this.stack = new Stack();
        // The starting overlay is shown without animation and becomes the base of the stack.
        pushOverlay(findOverlay(i), false);
        // The second argument is false only inside FUEditActivity and FUVideoEditActivity.
        setTheme(ThemeApplier.getTheme(AppSettings.getInstance().getInt("resize1", 0), !(cameraActivity instanceof FUEditActivity) && !(cameraActivity instanceof FUVideoEditActivity)));
    }

    /**
     * Returns null when the stack is empty.
     */
    private BaseBottomOverlay topOverlay() {
        if (this.stack.empty()) {
            return null;
        }
        return (BaseBottomOverlay) this.stack.peek();
    }

    private List createOverlays(BaseActivity cameraActivity, CameraBottomController overlayController, TakenButton takenButton) {
        List arrayList = new ArrayList();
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

    private void showOverlayOfType(int i, boolean z) {
        pushOverlay(findOverlay(i), z);
    }

    private void pushOverlay(BaseBottomOverlay baseBottomOverlay, boolean z) {
        // An overlay that is already attached is only re-checked. The stack is left alone and the
        // listener is not told.
        if (baseBottomOverlay != null && baseBottomOverlay.isAttached()) {
            baseBottomOverlay.checkAttachState();
            return;
        }
        BaseBottomOverlay topOverlay = topOverlay();
        // Pushes when the target differs from the top, or when the stack is empty. Re-showing a
        // detached top reattaches it without adding a second stack entry.
        if (baseBottomOverlay == null && this.stack.empty() || !ObjectUtil.equals(topOverlay, baseBottomOverlay)) {
            if (topOverlay != null) {
                topOverlay.detachFromWindow();
            }
            this.stack.push(baseBottomOverlay);
        }
        if (baseBottomOverlay != null) {
            baseBottomOverlay.attachToWindow(this.container, z);
        }
        if (this.listener != null) {
            this.listener.onBottomOverlayChanged(baseBottomOverlay.getOverlayType());
        }
    }

    /**
     * The mode is set before the push so the panel attaches already in that mode.
     */
    public void showAspectRatioOverlay(boolean z, int i) {
        BeautyMakeupPanel beautyMakeupPanel = (BeautyMakeupPanel) findOverlay(1);
        beautyMakeupPanel.setModeByType(i);
        pushOverlay(beautyMakeupPanel, z);
    }

    public void showContinuousShootOverlay() {
        showOverlayOfType(9, true);
    }

    public void showCountDownOverlay(boolean z) {
        showOverlayOfType(4, z);
    }

    public void showEditOverlay(boolean z, TakeSession takeSession) {
        EditBottomOverlay editBottomOverlay = (EditBottomOverlay) findOverlay(7);
        editBottomOverlay.setResult(takeSession);
        pushOverlay(editBottomOverlay, z);
    }

    public void showEffectOverlay(String str, boolean z) {
        StickerBottomOverlay stickerBottomOverlay = (StickerBottomOverlay) findOverlay(2);
        stickerBottomOverlay.setEffectKey(str);
        pushOverlay(stickerBottomOverlay, z);
    }

    public void showMainOverlay(boolean z) {
        showOverlayOfType(0, z);
    }

    public void showOverlayType1(boolean z) {
        showOverlayOfType(1, z);
    }

    public void showOverlayType10(boolean z) {
        showOverlayOfType(10, z);
    }

    public void showOverlayType11(boolean z) {
        showOverlayOfType(11, z);
    }

    public void showOverlayType3(boolean z) {
        showOverlayOfType(3, z);
    }

    public void showOverlayType5(boolean z) {
        showOverlayOfType(5, z);
    }

    public void showSaveOverlay(boolean z, TakeSession takeSession) {
        SaveBottomOverlay saveBottomOverlay = (SaveBottomOverlay) findOverlay(6);
        saveBottomOverlay.setResult(takeSession);
        pushOverlay(saveBottomOverlay, z);
    }

    /**
     * Unwinds toward the base entry. It stops at the first overlay that wants to stay on back.
     * Each revealed overlay is reattached without animation.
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
     * Linear search by type. Returns null if no overlay has that type, and the casting callers do
     * not check for it.
     */
    public BaseBottomOverlay findOverlay(int i) {
        for (BaseBottomOverlay baseBottomOverlay : (List<BaseBottomOverlay>) this.overlays) {
            if (baseBottomOverlay.getOverlayType() == i) {
                return baseBottomOverlay;
            }
        }
        return null;
    }

    /**
     * Returns -1 when nothing is on the stack.
     */
    public int getTopOverlayType() {
        BaseBottomOverlay topOverlay = topOverlay();
        if (topOverlay != null) {
            return topOverlay.getOverlayType();
        }
        return -1;
    }

    public MainBottomOverlay getMainOverlay() {
        return (MainBottomOverlay) findOverlay(0);
    }

    public void onActivityCreated() {
        for (BaseBottomOverlay baseBottomOverlay : (List<BaseBottomOverlay>) this.overlays) {
            baseBottomOverlay.onActivityCreated();
        }
    }

    public void onActivityDestroyed() {
        for (BaseBottomOverlay baseBottomOverlay : (List<BaseBottomOverlay>) this.overlays) {
            baseBottomOverlay.onActivityDestroyed();
        }
    }

    public boolean onBackPressed() {
        // Returns false only when the base overlay or nothing is left, so the activity handles
        // back itself.
        if (this.stack.size() <= 1) {
            return false;
        }
        BaseBottomOverlay top = topOverlay();
        if (top != null) {
            // Back is consumed but nothing is popped while the top overlay refuses back, as the
            // burst and countdown overlays do.
            if (!top.canBack()) {
                return true;
            }
            Animation animation = top.mRootView.getAnimation();
            // A back press during a running animation is swallowed, so a quick second press cannot
            // pop mid-transition.
            if (animation != null && !animation.hasEnded()) {
                return true;
            }
            top.detachFromWindow();
        }
        this.stack.pop();
        // Unlike popOverlays, the revealed overlay here comes back with animation.
        pushOverlay(topOverlay(), true);
        return true;
    }

    public void resetOverlays() {
        for (BaseBottomOverlay baseBottomOverlay : (List<BaseBottomOverlay>) this.overlays) {
            baseBottomOverlay.reset();
        }
    }

    public void setListener(BottomOverlayCallback bottomOverlayCallback) {
        this.listener = bottomOverlayCallback;
    }

    public void setTheme(OverlayTheme overlayTheme) {
        for (BaseBottomOverlay baseBottomOverlay : (List<BaseBottomOverlay>) this.overlays) {
            baseBottomOverlay.setTheme(overlayTheme);
        }
    }

    /**
     * j is passed through unchanged, packed as ContinuousShootOverlay.updateCount expects.
     */
    public void updateBurstCount(TakeSession takeSession, long j) {
        ((ContinuousShootOverlay) findOverlay(9)).updateCount(takeSession, j);
    }

    public void updateProgress(long j, float f) {
        RecordBottomOverlay recordBottomOverlay = (RecordBottomOverlay) findOverlay(5);
        // Progress that arrives while the record overlay is detached is dropped.
        if (recordBottomOverlay.isAttached()) {
            recordBottomOverlay.updateRecordTime(j, f);
        }
    }
}
