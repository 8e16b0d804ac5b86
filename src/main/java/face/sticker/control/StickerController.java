/*
 * Tracks the selected sticker for a camera screen and turns it into a StickerProp installed in the
 * engine's PropManager. The public operations that change the current sticker (clear, reset, ratio
 * check, removal, finished download) go through selectSticker. It clears the pending download,
 * refuses while disabled, handles reselecting the current sticker, then setCurrentSticker keeps
 * the previous sticker, applies the prop only while visible and posts a StickerEvent. reset and
 * clearBackgroundSticker set the field directly instead. Becoming visible reapplies the current
 * sticker, and pause, resume and the surface view are passed to a SegmentPlayHelper for segment
 * stickers.
 */
package face.sticker.control;

import android.app.Activity;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.Gravity;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.camera.model.download.StickerDownloader;
import com.prisario.face.entity.StickerItem;
import com.prisario.toast.ToastBuilder;
import com.prisario.toast.ToastPosition;
import com.prisario.toast.ToastUtil;
import com.lb.library.DebugConfig;
import com.lb.library.DimenUtil;
import com.lb.library.ScreenUtil;

import java.util.List;

import effect.BundleRef;
import effect.ColorVector;
import org.greenrobot.eventbus.EventBus;
import config.AppConfig;
import event.StickerEvent;
import facepart.FaceProp;
import gesture.GestureProp;
import image.ImageProp;
import makeup.MakeupProp;
import model.ModelProp;
import outline.ColorProp;
import app.control.ControlPanel;
import prop.PropManager;
import prop.StickerProp;
import segment.SegmentProp;

public class StickerController extends BaseController {

    // 无贴纸
    public final static StickerItem noSticker;

    static {
        // Shared empty item: type 0, empty bundle path, download state 4. It is the default for
        // all three sticker fields and the cleared state.
        StickerItem item = new StickerItem();
        item.setName("none");
        item.setIconPath("");
        item.setFilePath("none");
        item.setDownloadState(4);
        item.setType(0);
        item.setProType(0);
        item.setBundlePath("");
        noSticker = item;
    }

    /**
     * The prop now in PropManager. It is null before the first apply or when buildProp found no
     * matching type.
     */
    private StickerProp prop;

    // 上一个效果贴纸
    private StickerItem lastSticker = noSticker;
    // 当前效果贴纸
    private StickerItem currentSticker = noSticker;
    // 待定效果贴纸
    private StickerItem pendingSticker = noSticker;

    private final SegmentPlayHelper segmentHelper = new SegmentPlayHelper();


    public StickerController(int cameraMode) {
        super(cameraMode);
    }

    private void applySticker(StickerItem sticker, boolean usePrev) {
        // Segmentation is switched from the sticker before its prop is built and swapped in.
        segmentController.setSegmentationEnabled(sticker.needsSegmentation());

        StickerProp newProp = buildProp(sticker);
        if (DebugConfig.DEBUG) {
            Log.e("FuStickerController", "setCurrentStickerItem :" + newProp);
        }

        PropManager propManager = engine.getPropManager();
        // The tip is shown only for a new selection (true from setCurrentSticker), not when the
        // same sticker is reapplied on becoming visible.
        if (usePrev) {
            uiController.tipController.showTip(sticker.getTip());
        }

        // Either side may be null, for example on the first apply or for the none sticker, whose
        // type 0 builds no prop.
        propManager.replace(prop, newProp);
        prop = newProp;
        segmentHelper.bindProp(newProp, sticker);
    }


    private void setCurrentSticker(StickerItem sticker) {
        // The previous sticker is recorded even while hidden, so checkRatio can later restore it;
        // the event is posted whether or not the prop was applied.
        lastSticker = currentSticker;
        currentSticker = sticker;
        if (visible) {
            applySticker(sticker, true);
        }
        EventBus.getDefault().post(new StickerEvent(sticker));
    }

    private void showRatioToast(Activity activity, int ratio) {
        int id;
        // Ratio 0 picks the full-screen text and 2 the 4:3 text; any other value falls to 1:1. The
        // toast sits 96dp plus the status bar below the top.
        if (ratio == 0) {
            id = R.string.sticker_ratio_support_full;
        } else if (ratio == 2) {
            id = R.string.sticker_ratio_support_4_3;
        } else {
            id = R.string.sticker_ratio_support_1_1;
        }
        int offset = DimenUtil.dpToPx(activity, 96F) + ScreenUtil.getStatusBarHeight(activity);
        ToastUtil.show(new ToastBuilder(activity).setTextRes(id).setPosition(new ToastPosition().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL).setOffsetY(offset)));
    }

    @Override
    public void reset() {
        super.reset();
        segmentHelper.release();
        lastSticker = noSticker;
        // A non-zero camera mode always clears the current sticker. Mode 0 keeps it unless the
        // user is not VIP and the sticker is. Example: mode 0, non-VIP user, VIP sticker →
        // noSticker.
        if (cameraMode != 0) {
            currentSticker = noSticker;
        } else if (!AppConfig.isVip()) {
            if (isCurrentVip()) {
                currentSticker = noSticker;
            }
        }
        pendingSticker = noSticker;
    }

    @Override
    public void onPause() {
        super.onPause();
        segmentHelper.pausePlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        segmentHelper.resumePlay();
    }

    @Override
    public void clearBackgroundSticker() {
        super.clearBackgroundSticker();
        // Type 102 is the background kind built as SegmentProp. Only the field changes here; no
        // prop swap or event follows.
        if (currentSticker.getType() == 102) {
            currentSticker = noSticker;
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            applySticker(currentSticker, false);
        }
    }

    public StickerProp buildProp(StickerItem sticker) {
        if (DebugConfig.DEBUG) {
            Log.e("FuStickerController", "buildStickerProp bundlePath:" + sticker.getBundlePath());
        }
        // Any other type, including the none sticker's 0, returns null. Types 1 and 11 both build
        // an ImageProp.
        switch (sticker.getType()) {
            case 1:
                return new ImageProp(new BundleRef(sticker.getBundlePath()));
            case 2:
                return new ModelProp(new BundleRef(sticker.getBundlePath()));
            case 4:
                return new GestureProp(new BundleRef(sticker.getBundlePath()));
            case 5:
                return new ControlPanel(new BundleRef(sticker.getBundlePath()));
            case 6:
                return new MakeupProp(new BundleRef(sticker.getBundlePath()));
            case 10:
                return new FaceProp(new BundleRef(sticker.getBundlePath()));
            case 11:
                return new ImageProp(new BundleRef(sticker.getBundlePath()));
            case 101:
                ColorProp prop = new ColorProp(new BundleRef(sticker.getBundlePath()));
                prop.setOutlineWidth(sticker.getOutlineWidth());
                prop.setOutlineOffset(sticker.getOutlineOffset());
                int color = sticker.getOutlineColor();
                // Only the RGB channels go into the outline vector; alpha is dropped. Example:
                // 0xff00c4ff gives (0, 196, 255).
                prop.setOutlineColor(new ColorVector(Color.red(color), Color.green(color), Color.blue(color)));
                return prop;
            case 102:
                return new SegmentProp(new BundleRef(sticker.getBundlePath()));
        }
        return null;
    }

    /**
     * 清除贴纸，如果当前有贴纸，直接将贴纸置为 NoEffect，否则什么也不做
     */
    public void clearSticker() {
        if (!currentSticker.isNone()) {
            selectSticker(noSticker, false);
        }
    }

    /**
     * @return 当前选中贴纸
     */
    public StickerItem getCurrentSticker() {
        return currentSticker;
    }

    /**  是否当前是vip贴纸 */
    public boolean isCurrentVip() {
        if (DebugConfig.DEBUG) {
            Log.i("FuStickerController", "hasVipResource :" + this.currentSticker.getName() + " vip:" + this.currentSticker.isVip());
        }
        return this.currentSticker.isVip();
    }

    /**
     * 检查并处理当前比例不符问题。</p>
     * 如果贴纸比例与当前不符，将贴纸置为 NoEffect, 并且提示用户比例不符</p>
     * <p>
     * 如果原贴纸比例不符（即原贴纸置为 NoEffect ）,且当前比例符合原贴纸比例，则选中原贴纸</p>
     */
    public void checkRatio(Activity activity, int ratio) {
        int supportedRatio = currentSticker.getSupportRatio();
        // -1 skips the check. Example: supported 2 with ratio 0 shows the 4:3 toast and clears.
        // setCurrentSticker then keeps the cleared sticker in lastSticker, so a later call with
        // ratio 2 selects it again.
        if (supportedRatio != -1 && supportedRatio != ratio) {
            showRatioToast(activity, supportedRatio);
            selectSticker(noSticker, false);
            return;
        }
        if (currentSticker.isNone()) {
            if (!lastSticker.isNone() && lastSticker.getSupportRatio() == ratio) {
                selectSticker(lastSticker, false);
            }
        }
    }

    /** 删除贴纸，如果已被删除贴纸为当前贴纸，则设置当前贴纸为 NoEffect */
    public void removeSticker(List<StickerItem> deletedList) {
        // Matching relies on StickerItem equality through List.contains.
        if (deletedList.contains(currentSticker)) {
            selectSticker(noSticker, false);
        }
    }

    /**
     * <p>贴纸下载完毕之后，当且仅当待定贴纸是此贴纸，将贴纸设置为当前贴纸</p>
     *
     * @param sticker 下载完毕的贴纸
     */
    public void applyDownloaded(String sticker) {
        // Any selectSticker call before the download finishes has already cleared pendingSticker.
        if (StickerDownloader.matches(sticker, pendingSticker)) {
            selectSticker(pendingSticker, false);
        }
    }


    /**
     * 设置待定贴纸
     */
    public void setPendingSticker(StickerItem sticker) {
        pendingSticker = sticker;
    }

    /**
     * 将当前贴纸重置为 <code>NoEffect</code>
     */
    public void resetSticker() {
        if (!currentSticker.isNone()) {
            selectSticker(noSticker, false);
        }
    }

    public boolean selectSticker(StickerItem sticker, boolean onlyNoEffect) {
        // 清除掉还未下载完成的贴纸
        if (pendingSticker != null) {
            pendingSticker = null;
        }

        if (disabled) {
            return false;
        }

        // Reselecting the current sticker: none returns false; with onlyNoEffect false, nothing
        // happens; with it true, the sticker toggles off to noSticker.
        if (sticker.equals(currentSticker)) {
            if (sticker.isNone()) {
                // 如果当前贴纸已经是 NoEffect , 不做任何事
                return false;
            }
            if (!onlyNoEffect) {
                // 不允许切换为 NoEffect 时不做任何事
                return false;
            }
            // 如果当前贴纸已经是想要选择的贴纸，则将贴纸置为 NoEffect
            sticker = noSticker;
        }
        setCurrentSticker(sticker);
        return true;
    }

    /**
     * This view is where segment playback attaches its player.
     */
    public void setSurfaceView(GLSurfaceView glView) {
        segmentHelper.setSurfaceView(glView);
    }
}
