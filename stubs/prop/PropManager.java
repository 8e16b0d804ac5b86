// Stand-in for the face-effects render kit: the list of props being drawn (kept, never drawn).
package prop;

import java.util.ArrayList;
import java.util.List;

public class PropManager {
    private final List<StickerProp> props = new ArrayList<>();

    /**
     * Removes the old prop (when present) and adds the new one (when not null).
     */
    public synchronized void replace(StickerProp oldProp, StickerProp newProp) {
        if (oldProp != null) {
            props.remove(oldProp);
        }
        if (newProp != null && !props.contains(newProp)) {
            props.add(newProp);
        }
    }

    public synchronized List<StickerProp> getProps() {
        return new ArrayList<>(props);
    }

    public synchronized void clear() {
        props.clear();
    }
}
