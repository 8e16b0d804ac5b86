/*
 * Base for makeup categories that hold their own name and icon resource ids, with 0 meaning none,
 * and build their item list at construction through populateItems. Subclasses use hasBundle and
 * toColorVector while filling an EffectRequest, so a bundle is replaced only when its path
 * differs.
 */
package app.makeup2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import effect.BundleRef;
import effect.ColorVector;
import makeup.MakeupItem;
import androidx.appcompat.content.res.AppCompatResources;

public abstract class CustomMakeupItem extends MakeupItem {
    protected final int iconRes;
    protected final int nameRes;

    protected CustomMakeupItem(int id, int selectedIndex, int name, int icon) {
        super(id, selectedIndex);
        this.nameRes = name;
        this.iconRes = icon;
        // This runs the subclass override before the subclass constructor body, so an override
        // must not rely on the subclass's own instance fields.
        populateItems(items);
    }

    protected static Drawable createColorDrawable(Context context, int color) {
        return new ColorDrawable(color);
    }

    @Override
    public Drawable getIcon(Context context) {
        return iconRes == 0 ? null : AppCompatResources.getDrawable(context, iconRes);
    }

    @Override
    public String getName(Context context) {
        return nameRes == 0 ? "" : context.getString(nameRes);
    }

    protected static boolean hasBundle(BundleRef candidate, String path) {
        return candidate != null && path != null && path.equals(candidate.getPath());
    }

    protected ColorVector toColorVector(int color) {
        return new ColorVector(Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color));
    }
}
