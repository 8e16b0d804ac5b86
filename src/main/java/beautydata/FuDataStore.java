package beautydata;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.beauty.MakeupPresets;
import effect.BundleRef;
import effect.EffectRequest;
import engine.BeautyEngine;
import makeup.ListItem;
import makeup.MakeupItem;
import makeup.model.MakeupModuleItem;
import makeup.model.MakeupSecondItem;
import makeup.model.PresetBase;
import makeupevent.MakeupEffectItemEvent;
import makeupevent.MakeupModuleEvent;
import makeupevent.MakeupSecondItemEvent;
import makeupevent.MakeupThirdItemEvent;

/**
 * The makeup of one render session: the chosen look, the custom makeup parts and the makeup
 * request they are written into. Parts start with nothing applied.
 */
public class FuDataStore {
    private final EffectRequest request = new EffectRequest();
    private final List parts = MakeupPresets.getFaceAdjusts(0);
    private final Map partMap = new LinkedHashMap();
    private final List modules = MakeupPresets.getMakeupCombos(true);
    private MakeupModuleItem module;

    public FuDataStore() {
        for (Object o : parts) {
            MakeupItem part = (MakeupItem) o;
            partMap.put(part.getIntensityKey(), part);
            part.setSelectedItem(MakeupPresets.removeCombo);
        }
    }

    public List getMakeupItems() {
        return parts;
    }

    /**
     * The code looks: no makeup, custom, then the presets.
     */
    public List getModules() {
        return modules;
    }

    public MakeupModuleItem getModule() {
        return module;
    }

    public EffectRequest getRequest() {
        return request;
    }

    /**
     * Applies a look. A bundle look replaces the parts; no makeup clears every part; a code look
     * sets the parts it names; the custom look writes the parts as they are.
     */
    public void setModule(MakeupModuleItem item) {
        module = item;
        if (item.isBundle() || item.isNone()) {
            clearParts();
        }
        PresetBase preset = item.getPreset() != null ? item.getPreset() : ((MakeupModuleItem) modules.get(0)).getPreset();
        preset.apply(request, partMap);
        request.setLookBundle(item.isBundle() ? new BundleRef(item.getStickerItem().getBundlePath()) : null);
        request.setFilterName(item.getType() == 0 ? null : item.getFilterName());
        request.setFilterIntensity(item.getFilterIntensity());
        request.setMakeupIntensity(item.isCustom() ? 1.0f : item.getIntensity());
        BeautyEngine.getInstance().setMakeup(request);
        EventBus.getDefault().post(new MakeupModuleEvent(item));
    }

    public void setStrength(float strength) {
        if (module != null) {
            module.setIntensity(strength);
            request.setMakeupIntensity(strength);
        }
    }

    public void applyMakeupCombo(MakeupItem part, MakeupSecondItem second) {
        part.setSelectedItem(second);
        applyPart(part);
        EventBus.getDefault().post(new MakeupSecondItemEvent(second));
    }

    public void applyMakeupThird(MakeupItem part, MakeupSecondItem second, ListItem third) {
        second.setColorIndex(second.getColors().indexOf(third));
        applyPart(part);
        EventBus.getDefault().post(new MakeupThirdItemEvent(third));
    }

    public void setMakeupIntensity(MakeupItem part, float intensity) {
        if (part == null || part.isNone()) {
            return;
        }
        part.getSelectedItem().setIntensity(intensity);
        part.applyIntensity(request);
    }

    public void removeAllMakeup() {
        clearParts();
        applyParts();
    }

    /**
     * Every style back to its default intensity and colour, and nothing applied.
     */
    public void resetMakeup() {
        for (Object o : parts) {
            for (Object second : ((MakeupItem) o).getItems()) {
                ((MakeupSecondItem) second).reset();
            }
        }
        removeAllMakeup();
    }

    public boolean hasChanges() {
        for (Object o : parts) {
            if (!((MakeupItem) o).isDefault()) {
                return true;
            }
        }
        return false;
    }

    /**
     * False while a bundle look is on: its makeup is not made of the custom parts.
     */
    public boolean hasMakeupLayer() {
        return module == null || !module.isBundle();
    }

    /**
     * Leaves the bundle look for the custom one, so the parts can be edited.
     */
    public void openCustomTips() {
        setModule((MakeupModuleItem) modules.get(1));
    }

    /**
     * Writes the whole makeup into the renderer again.
     */
    public void apply() {
        BeautyEngine.getInstance().setMakeup(request);
    }

    private void clearParts() {
        for (Object o : parts) {
            ((MakeupItem) o).setSelectedItem(MakeupPresets.removeCombo);
        }
    }

    /**
     * A part edited by hand turns the look into the custom one.
     */
    private void applyPart(MakeupItem part) {
        if (module == null || !module.isCustom()) {
            setModule((MakeupModuleItem) modules.get(1));
        } else {
            part.applyEffect(request);
            BeautyEngine.getInstance().setMakeup(request);
        }
    }

    private void applyParts() {
        module = (MakeupModuleItem) modules.get(0);
        request.setLookBundle(null);
        module.getPreset().apply(request, partMap);
        BeautyEngine.getInstance().setMakeup(request);
        EventBus.getDefault().post(new MakeupEffectItemEvent());
    }
}
