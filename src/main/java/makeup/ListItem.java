package makeup;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Third-level makeup choice (a colour or a finish) under a style. name is its key, e.g.
 * "blush_color_02".
 */
public abstract class ListItem {
    public String name;

    public String getName() {
        return name;
    }

    public abstract Drawable getIcon(Context context);

    public String getName(Context context) {
        return name;
    }

    /**
     * Text shown as a tip when the item is picked; null shows none.
     */
    public String getDescription(Context context) {
        return getName(context);
    }
}
