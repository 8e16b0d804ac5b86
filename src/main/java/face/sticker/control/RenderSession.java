package face.sticker.control;

import android.opengl.GLSurfaceView;

import beautydata.FuDataStore;
import engine.BeautyEngine;
import filtercontrol.FilterController;

/**
 * The effect state of one render surface (0 camera, 1 photo save, 2 video edit): beauty, filter,
 * makeup and sticker. The engine is shared, so the shown session writes its state into it again
 * whenever it becomes the one drawn.
 */
public class RenderSession {
    public final BeautyDataStore dataStore = new BeautyDataStore();
    public final FilterController filterController = new FilterController();
    public final FuDataStore makeupStore = new FuDataStore();
    public final AvatarSet avatarSet;
    public final StickerController stickerController;
    private boolean active;
    private boolean prepared;

    public RenderSession(int mode) {
        avatarSet = new AvatarSet(mode, makeupStore);
        stickerController = new StickerController(mode);
    }

    private void apply() {
        dataStore.apply();
        filterController.apply();
        makeupStore.apply();
    }

    /**
     * Back from another screen, which may have drawn with its own state.
     */
    public void onActivityResult() {
        if (active) {
            apply();
        }
    }

    public boolean isReady() {
        return active && prepared;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void prepare() {
        prepared = true;
        stickerController.setDisabled(false);
        apply();
    }

    public void onPause() {
        stickerController.onPause();
    }

    public void onResume() {
        stickerController.onResume();
    }

    /**
     * Ends the session's use of its surface: sticker and playback stop, and changes are ignored
     * until it is shown again.
     */
    public void release() {
        stickerController.reset();
        stickerController.setDisabled(true);
        stickerController.onVisibilityChanged(false);
        active = false;
        prepared = false;
    }

    public void setActive(boolean active) {
        this.active = active;
        if (active) {
            stickerController.setDisabled(false);
            apply();
        }
        stickerController.onVisibilityChanged(active);
    }

    public void bindView(GLSurfaceView view) {
        stickerController.setSurfaceView(view);
    }

    public void setMirror(boolean mirror) {
        BeautyEngine.getInstance().getParams().setMirror(mirror);
    }
}
