/*
 * List entry whose icon and label come from resource ids, with 0 meaning none; for 0 the icon is
 * null and, unlike the other items here, the name is null rather than empty.
 */
package app.makeup2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import makeup.ListItem;
import androidx.appcompat.content.res.AppCompatResources;

public abstract class MakeupBaseItem extends ListItem {
    protected int nameRes;
    protected int iconRes;

    @Override
    public Drawable getIcon(Context context) {
        return iconRes == 0 ? null : AppCompatResources.getDrawable(context, iconRes);
    }

    @Override
    public String getName(Context context) {
        return nameRes == 0 ? null : context.getString(nameRes);
    }

    public MakeupBaseItem(int icon, int name) {
        this.iconRes = icon;
        this.nameRes = name;
    }
}
