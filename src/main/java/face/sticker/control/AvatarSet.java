package face.sticker.control;

import android.content.Context;

import com.lb.library.ApplicationHolder;
import com.prisario.camera.model.download.StickerDownloader;

import java.util.List;

import app.beauty.MakeupPresets;
import beautydata.FuDataStore;
import makeup.model.MakeupModuleItem;
import params.ParamList;

/**
 * The makeup looks of one render session, grouped under style headers. A bundle look that is
 * still downloading waits as the pending item; the chosen look is kept across runs.
 */
public class AvatarSet {
    private final int mode;
    private final FuDataStore store;
    private final List items;
    private final List headers;
    private MakeupModuleItem pendingItem;

    public AvatarSet(int mode, FuDataStore store) {
        this.mode = mode;
        this.store = store;
        ParamList groups = MakeupPresets.buildStyleGroups(store.getModules(), MakeupPresets.getStickerCombos(true));
        headers = (List) groups.get(0);
        items = (List) groups.get(1);
        restore();
    }

    public List getItems() {
        return items;
    }

    public List<MakeupPresets.StyleHeader> getStyleHeaders() {
        return headers;
    }

    public void select(MakeupModuleItem item) {
        pendingItem = null;
        store.setModule(item);
    }

    public void setPendingItem(MakeupModuleItem item) {
        pendingItem = item;
    }

    public MakeupModuleItem getSelectedItem() {
        return store.getModule();
    }

    public void setStrength(Object item, float strength) {
        store.setStrength(strength);
    }

    public boolean hasAnyEffectActive() {
        MakeupModuleItem module = store.getModule();
        return (module != null && !module.isNone()) || store.hasChanges();
    }

    public void reset() {
        select(MakeupPresets.noMakeupAltPreset);
    }

    /**
     * Drops a VIP look.
     */
    public void resetProItems() {
        MakeupModuleItem module = store.getModule();
        if (module != null && module.isVip()) {
            reset();
        }
    }

    /**
     * A finished download is applied only when it is the look still waited for.
     */
    public void applyDownloaded(String url) {
        if (pendingItem != null && StickerDownloader.matches(url, pendingItem.getStickerItem())) {
            select(pendingItem);
        }
    }

    public void save() {
        MakeupModuleItem module = store.getModule();
        ApplicationHolder.getInstance().getContext().getSharedPreferences("makeup_look", Context.MODE_PRIVATE)
                .edit().putString("look_" + mode, module == null ? null : module.getName()).apply();
    }

    /**
     * Takes back the saved look when it is a code look or its bundle is on disk.
     */
    private void restore() {
        Context context = ApplicationHolder.getInstance().getContext();
        String name = context == null ? null
                : context.getSharedPreferences("makeup_look", Context.MODE_PRIVATE).getString("look_" + mode, null);
        for (Object o : items) {
            MakeupModuleItem item = (MakeupModuleItem) o;
            if (item.getName().equals(name)
                    && (!item.isBundle() || StickerDownloader.getState(item.getStickerItem()) == 3)) {
                store.setModule(item);
            }
        }
    }
}
