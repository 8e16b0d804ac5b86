package makeupevent;

import makeup.model.MakeupSecondItem;

/**
 * Posted when a makeup part gets another style.
 */
public class MakeupSecondItemEvent {
    private final MakeupSecondItem secondItem;

    public MakeupSecondItemEvent(MakeupSecondItem secondItem) {
        this.secondItem = secondItem;
    }

    public MakeupSecondItem getSecondItem() {
        return secondItem;
    }
}
