package makeup;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import effect.EffectRequest;
import makeup.model.MakeupSecondItem;

/**
 * A makeup part (lipstick, blusher, ...): its styles, the chosen one, and how it is written into
 * the renderer's makeup request.
 */
public abstract class MakeupItem {
    protected final int style;
    protected final List items = new ArrayList();
    private int selectedIndex;
    private MakeupSecondItem selected;

    public MakeupItem(int style, int selectedIndex) {
        this.style = style;
        this.selectedIndex = selectedIndex;
    }

    protected abstract void populateItems(List items);

    public abstract Drawable getIcon(Context context);

    public abstract String getName(Context context);

    public abstract String getIntensityKey();

    public String getId() {
        return getIntensityKey();
    }

    /**
     * Writes only the chosen style's intensity.
     */
    public void applyIntensity(EffectRequest request) {
    }

    /**
     * Writes the chosen style's bundle, colour and intensity (or intensity 0 for none).
     */
    public void applyEffect(EffectRequest request) {
    }

    public List getItems() {
        return items;
    }

    public MakeupSecondItem getSelectedItem() {
        if (selected == null && selectedIndex < items.size()) {
            selected = (MakeupSecondItem) items.get(selectedIndex);
        }
        return selected;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        selected = (MakeupSecondItem) items.get(index);
    }

    /**
     * Chooses a style of this part, or a placeholder (the "none" choice) that is not in the list.
     */
    public void setSelectedItem(MakeupSecondItem item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            setSelectedIndex(index);
        } else {
            selected = item;
        }
    }

    public boolean isNone() {
        MakeupSecondItem item = getSelectedItem();
        return item == null || item.isNone();
    }

    /**
     * The "remove all" entry is the part without styles.
     */
    public boolean isReset() {
        return items.isEmpty();
    }

    /**
     * True while nothing of this part is applied.
     */
    public boolean isDefault() {
        return isNone();
    }
}
