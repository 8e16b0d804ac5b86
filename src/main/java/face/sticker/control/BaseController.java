package face.sticker.control;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import com.lb.library.ActivityLifecycleTracker;
import com.lb.library.DimenUtil;
import com.prisario.toast.ToastBuilder;
import com.prisario.toast.ToastPosition;
import com.prisario.toast.ToastUtil;

import engine.BeautyEngine;
import engine.CameraEngine;

/**
 * Base of a render session's effect controller: whether its session is shown (visible), whether
 * it takes changes (disabled), and the engine parts it drives.
 */
public abstract class BaseController {
    protected final int cameraMode;
    protected final BeautyEngine engine = BeautyEngine.getInstance();
    protected final CameraEngine segmentController = CameraEngine.getInstance();
    protected final UiController uiController = new UiController();
    protected boolean visible;
    protected boolean disabled;

    public BaseController(int cameraMode) {
        this.cameraMode = cameraMode;
    }

    public void reset() {
        if (visible) {
            segmentController.setSegmentationEnabled(false);
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void clearBackgroundSticker() {
    }

    public void onVisibilityChanged(boolean visible) {
        this.visible = visible;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public static class UiController {
        public final TipController tipController = new TipController();
    }

    /**
     * Shows an effect's hint (e.g. "open your mouth") near the top of the current screen.
     */
    public static class TipController {

        public void showTip(String tip) {
            Activity activity = ActivityLifecycleTracker.getInstance().getTopActivity();
            if (activity != null && !TextUtils.isEmpty(tip)) {
                ToastUtil.show(new ToastBuilder(activity).setText(tip).setPosition(new ToastPosition()
                        .setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL).setOffsetY(DimenUtil.dpToPx(activity, 96F))));
            }
        }
    }
}
