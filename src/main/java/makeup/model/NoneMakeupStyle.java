package makeup.model;

import java.util.Map;

import effect.EffectRequest;
import makeup.MakeupItem;

/**
 * Writes every part as it is now chosen; a part whose choice is "none" writes intensity 0. The
 * no-makeup look sets every part to "none" before this runs.
 */
public class NoneMakeupStyle extends PresetBase {

    @Override
    public void apply(EffectRequest request, Map map) {
        for (Object part : map.values()) {
            ((MakeupItem) part).applyEffect(request);
        }
    }
}
