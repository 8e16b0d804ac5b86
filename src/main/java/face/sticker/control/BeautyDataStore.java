/*
 * Holds the two slider lists taken from BeautyFilterProvider and pushes their values into the
 * BeautyEngine singleton. setBeautyValue and resetType push each item they change, while apply
 * pushes every item of both lists, so a session can write its whole state back after another one
 * has drawn.
 */
package face.sticker.control;

import com.prisario.face.entity.BeautyItem;

import java.util.List;

import app.beauty.BeautyFilterProvider;
import engine.BeautyEngine;

/**
 * The beauty (skin, tab 0) and retouch (face shape, tab 1) sliders of one render session.
 */
public class BeautyDataStore {
    private final List skinItems = BeautyFilterProvider.getSkinBeautyItems();
    private final List faceItems = BeautyFilterProvider.getFaceBeautyItems();

    /**
     * Any tab other than 0, such as 2 or -1, gives the retouch list.
     */
    public List getBeautyItems(int tab) {
        return tab == 0 ? skinItems : faceItems;
    }

    /**
     * progress is the slider position measured from the item's base (see BeautyItem.getProgress).
     */
    public void setBeautyValue(String key, float progress) {
        // Both tabs are searched and every item with the key is updated, so an unknown key changes
        // and pushes nothing.
        for (int tab = 0; tab < 2; tab++) {
            for (Object o : getBeautyItems(tab)) {
                BeautyItem item = (BeautyItem) o;
                if (item.getKey().equals(key)) {
                    // The stored value is absolute: progress 0.3 over base 0.5 stores 0.8, and the
                    // engine gets getEngineValue rather than that stored value.
                    item.setValue(progress + item.getBaseValue());
                    BeautyEngine.getInstance().setParam(key, item.getEngineValue());
                }
            }
        }
    }

    /**
     * Only the given tab is reset, and each item is pushed at once.
     */
    public void resetType(int tab) {
        for (Object o : getBeautyItems(tab)) {
            BeautyItem item = (BeautyItem) o;
            item.setValue(item.getDefaultValue());
            BeautyEngine.getInstance().setParam(item.getKey(), item.getEngineValue());
        }
    }

    public void apply() {
        for (int tab = 0; tab < 2; tab++) {
            for (Object o : getBeautyItems(tab)) {
                BeautyItem item = (BeautyItem) o;
                BeautyEngine.getInstance().setParam(item.getKey(), item.getEngineValue());
            }
        }
    }
}
