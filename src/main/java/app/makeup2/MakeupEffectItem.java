/*
 * Second-level makeup item that resolves its label and icon from resource ids, giving an empty
 * name or a null icon for id 0, and passes its intensity settings up to MakeupSecondItem.
 */
package app.makeup2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import makeup.model.MakeupSecondItem;
import androidx.appcompat.content.res.AppCompatResources;

import java.util.List;

public abstract class MakeupEffectItem extends MakeupSecondItem {
    private final int nameRes;
    private final int iconRes;

    protected MakeupEffectItem(int name, int icon, int kind, float defaultIntensity, float initialIntensity, String intensityKey) {
        // The intensity key is passed as both the first and the last argument.
        super(intensityKey, kind, defaultIntensity, initialIntensity, intensityKey);
        this.nameRes = name;
        this.iconRes = icon;
    }

    public static class PlaceholderItem extends MakeupEffectItem {
        @Override
        protected void addColors(List items) {}

        @Override
        public boolean isPlaceholder() {
            return true;
        }

        public PlaceholderItem(int name, int icon) {
            // A placeholder has kind 0, zero default and initial intensity, an empty key and no
            // colour options.
            super(name, icon, 0, 0, 0, "");
            loadColors();
        }
    }

    @Override
    public Drawable getIcon(Context context) {
        return iconRes == 0 ? null : AppCompatResources.getDrawable(context, iconRes);
    }

    @Override
    public String getName(Context context) {
        return nameRes == 0 ? "" : context.getString(nameRes);
    }
}
