package makeupevent;

import makeup.model.MakeupModuleItem;

/**
 * Posted when a session's makeup look changes.
 */
public class MakeupModuleEvent {
    private final MakeupModuleItem module;

    public MakeupModuleEvent(MakeupModuleItem module) {
        this.module = module;
    }

    public MakeupModuleItem getModule() {
        return module;
    }
}
