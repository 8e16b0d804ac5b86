package makeupevent;

/**
 * Posted when every makeup part changed at once (removed or reset).
 */
public class MakeupEffectItemEvent {
}
