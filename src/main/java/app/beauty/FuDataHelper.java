/*
 * Process-wide singleton that sits in front of the camera and beauty engines and three render
 * sessions, one per mode id, kept in a SparseArray keyed 0, 1 and 2. Most methods take a mode id
 * and either forward a lifecycle call to that session or return one of its data stores and
 * controllers; updateStickers, setStyle and releaseAll act on all three sessions. One sticker list
 * and one preload helper are shared by every session. Two flags set the call order: registerRender
 * keeps retrying until its success callback fires, and start runs once until disable resets it.
 * For each frame, adjustFrame corrects the orientation on one device model, picks the beauty mode
 * from scene brightness and clears the frame's image buffer.
 */
package app.beauty;

import android.opengl.GLSurfaceView;
import android.util.Log;
import android.util.SparseArray;

import app.enummap.BeautyParams;

import com.prisario.face.entity.StickerItem;
import com.lb.library.ApplicationHolder;
import com.lb.library.DebugConfig;

import logging.Logging;

import frame.Frame;

import camera.CameraFacing;
import camera.FrameRotation;
import camera.InputType;
import camera.SourceMode;

import engine.BeautyEngine;
import engine.CameraEngine;
import engine.RenderConfig;

import org.greenrobot.eventbus.EventBus;

import provider.PathProvider;

import callback.RenderCallback;

import beautydata.FuDataStore;

import face.sticker.control.AvatarSet;
import face.sticker.control.BeautyDataStore;
import filtercontrol.FilterController;
import face.sticker.control.PreloadHelper;
import face.sticker.control.RenderSession;
import face.sticker.control.StickerController;
import face.sticker.control.StickerList;

import event.SelectionEvent;

import device.DeviceInfo;

import java.util.List;

public class FuDataHelper {
    /**
     * Published through double-checked locking in getInstance; volatile makes the fully built
     * helper visible to threads that skip the lock.
     */
    private static volatile FuDataHelper instance;
    private final CameraEngine cameraEngine;
    private final BeautyEngine beautyEngine;
    /**
     * Every method taking a modeId expects 0, 1 or 2, since get returns null for any other key and
     * callers use the result directly.
     */
    private final SparseArray<RenderSession> sessions;
    private final PreloadHelper eventTracker;
    /**
     * Shared by all sessions; selectSticker looks items up here and releaseAll empties it.
     */
    private final StickerList stickerStore;
    /**
     * Set only by the registration success callback and never cleared.
     */
    private boolean registered;
    /**
     * Shared across all sessions: start on any mode is skipped while this is true, and only
     * disable resets it.
     */
    private boolean started;

    public static FuDataHelper getInstance() {
        if (instance == null) {
            synchronized (FuDataHelper.class) {
                if (instance == null) {
                    instance = new FuDataHelper();
                }
            }
        }
        return instance;
    }

    private FuDataHelper() {
        beautyEngine = BeautyEngine.getInstance();
        cameraEngine = CameraEngine.getInstance();
        sessions = new SparseArray<>(3);
        // The three sessions live as long as the helper; release and releaseAll call into them but
        // never remove them from the array, so later calls still find them.
        sessions.put(0, new RenderSession(0));
        sessions.put(1, new RenderSession(1));
        sessions.put(2, new RenderSession(2));
        stickerStore = new StickerList();
        eventTracker = new PreloadHelper();
    }

    private RenderSession getSession(int id) {
        return sessions.get(id);
    }

    public void adjustFrame(Frame frame) {
        // Nexus 6P 前置摄像头需要单独调整画面方向
        if (DeviceInfo.MODEL.equals("Nexus 6P") && frame != null
                && frame.getInput().getCameraFacing() == CameraFacing.CAMERA_FRONT) {
            frame.getInput().setTextureMatrix(FrameRotation.CCROT90_FLIPVERTICAL);
            frame.getInput().setBufferMatrix(FrameRotation.CCROT90_FLIPVERTICAL);
        }
        if (DeviceInfo.level > 1) { // 根据检测值在模式2和模式3之间切换
            // The brightness reading picks the mode: 0.95 or above gives mode 3 with enhancement
            // on, anything lower gives mode 2 with it off; e.g. 0.97 while in mode 2 switches to
            // 3, while 0.94 in mode 2 changes nothing.
            float brightness = cameraEngine.getBrightness(0);
            BeautyParams params = beautyEngine.getParams();
            if (params != null) {
                int mode = params.getMode();
                if (brightness >= 0.95) {
                    // Parameters are written only when the mode actually changes, so frames that
                    // stay on the same side of the threshold leave them untouched.
                    if (mode != 3) {
                        params.setMode(3);
                        params.setEnhanced(true);
                    }
                } else {
                    if (mode != 2) {
                        params.setMode(2);
                        params.setEnhanced(false);
                    }
                }
            }
        }
        // A null frame skips this and the orientation step, but the brightness switch above still
        // runs.
        if (frame != null) {
            frame.setImageBuffer(null);
            frame.getInput().setReturnBuffer(false);
        }
    }


    public void onActivityResult(int modeId) {
        if (DebugConfig.DEBUG) {
            Log.e("FUDataHelper", "onActivityResult :" + modeId);
        }
        getSession(modeId).onActivityResult();
    }

    public BeautyDataStore getBeautyDataStore(int modeId) {
        return getSession(modeId).dataStore;
    }


    public int getCameraId() {
        return cameraEngine.getCameraId();
    }

    public FilterController getFilterController(int modeId) {
        return getSession(modeId).filterController;
    }

    public AvatarSet getAvatarData(int modeId) {
        return getSession(modeId).avatarSet;
    }

    public FuDataStore getMakeupDataStore(int modeId) {
        return getSession(modeId).makeupStore;
    }

    /**
     * Faces the tracker found in the last frame.
     */
    public int getFaceCount() {
        return cameraEngine.getFaceCount();
    }

    /**
     * Ends one session (its screen is gone); the others keep their state.
     */
    public void release(int modeId) {
        getSession(modeId).release();
    }

    public PreloadHelper getTracker() {
        return eventTracker;
    }

    public StickerList getStickerStore() {
        return stickerStore;
    }

    public StickerController getBeautyParams(int modeId) {
        return getSession(modeId).stickerController;
    }

    public boolean isSessionReady(int modeId) {
        return getSession(modeId).isReady();
    }


    public void registerRender() {
        // The guard only holds once onSuccess has set registered; after a failure, or a call made
        // before the callback arrives, registration runs again.
        if (registered) {
            return;
        }
        if (DebugConfig.DEBUG) {
            RenderConfig.setLogLevel(Logging.LogLevel.TRACE);
            RenderConfig.setCoreLogLevel(Logging.LogLevel.INFO);
        } else {
            RenderConfig.setLogLevel(Logging.LogLevel.OFF);
            RenderConfig.setCoreLogLevel(Logging.LogLevel.OFF);
        }
        RenderConfig.register(ApplicationHolder.getInstance().getApplication(), PathProvider.getPath(), new RenderCallback() {
            @Override
            public void onSuccess(int i, String s) {
                if (DebugConfig.DEBUG) {
                    Log.e("FUDataHelper", "registerFURender onSuccess code:" + i + " msg:" + s);
                }
                registered = true;
            }

            @Override
            public void onFail(int i, String s) {
                if (DebugConfig.DEBUG) {
                    Log.e("FUDataHelper", "registerFURender onFail errCode:" + i + " errMsg:" + s);
                }
            }
        });
    }

    /**
     * A second start while started is ignored even with a different mode id, so that other session
     * stays inactive until disable runs.
     */
    public void start(int modeId) {
        if (started) {
            return;
        }
        eventTracker.preload(3, null);
        getSession(modeId).setActive(true);
        started = true;
    }


    public void resume(int modeId) {
        RenderSession session = getSession(modeId);
        // Prepares a session only once; modes 1 and 2 also get onActivityResult right after
        // preparing, mode 0 does not.
        if (!session.isPrepared()) {
            session.prepare();
            if (modeId != 0) {
                session.onActivityResult();
            }
        }
    }

    public void onPause(int modeId) {
        getSession(modeId).onPause();
    }

    public void onResume(int modeId) {
        getSession(modeId).onResume();
    }

    /**
     * The registered and started flags are left as they are, so start stays skipped until disable
     * runs.
     */
    public void releaseAll() {
        for (int i = 0; i < sessions.size(); i++) {
            sessions.valueAt(i).release();
        }
        stickerStore.clear();
    }

    public void updateStickers(List<StickerItem> items) {
        // The count of 3 matches the sessions built in the constructor; the selection event is
        // posted once, after all three have dropped the items.
        for (int i = 0; i < 3; i++) {
            getBeautyParams(i).removeSticker(items);
        }
        EventBus.getDefault().post(new SelectionEvent(true));
    }

    public void setStyle(String styleName) {
        for (int i = 0; i < 3; i++) {
            getBeautyParams(i).applyDownloaded(styleName);
            getAvatarData(i).applyDownloaded(styleName);
        }
    }

    public void selectSticker(int modeId, String fileName) {
        StickerItem item = stickerStore.findOrCreateBackground(fileName);
        getBeautyParams(modeId).selectSticker(item, false);
    }


    public void disable(int modeId) {
        // The beauty engine is shared by all sessions, yet only the given session is deactivated;
        // clearing started lets start run again.
        beautyEngine.release();
        getSession(modeId).setActive(false);
        started = false;
    }

    public void setImageMode(boolean image) {
        // Input type and source mode are switched together so both say image or both say video.
        cameraEngine.setInputType(image ? InputType.IMAGE : InputType.VIDEO);
        cameraEngine.setSourceMode(image ? SourceMode.IMAGE : SourceMode.VIDEO);
    }

    public void bindView(int modeId, GLSurfaceView baseView) {
        getSession(modeId).bindView(baseView);
    }



    public void setMirror(boolean mirror) {
        // Always targets session 0, whatever mode id the caller is working with.
        getSession(0).setMirror(mirror);
    }

}
