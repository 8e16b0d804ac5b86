package effect;

import makeup.MakeupItem;

/**
 * A makeup part handed to the makeup panel to open it on that part; matched by getId().
 */
public abstract class EffectMakeupItem extends MakeupItem {

    public EffectMakeupItem(int style, int selectedIndex) {
        super(style, selectedIndex);
    }
}
