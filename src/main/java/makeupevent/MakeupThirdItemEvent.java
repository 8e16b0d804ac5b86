package makeupevent;

import makeup.ListItem;

/**
 * Posted when a makeup style gets another colour or finish.
 */
public class MakeupThirdItemEvent {
    private final ListItem thirdItem;

    public MakeupThirdItemEvent(ListItem thirdItem) {
        this.thirdItem = thirdItem;
    }

    public ListItem getThirdItem() {
        return thirdItem;
    }
}
