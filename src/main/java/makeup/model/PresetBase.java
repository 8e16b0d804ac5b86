package makeup.model;

import java.util.Map;

import effect.EffectRequest;

/**
 * A makeup look: sets the parts found in the map (intensity key -> part) and writes them into the
 * request.
 */
public abstract class PresetBase {

    public abstract void apply(EffectRequest request, Map map);
}
