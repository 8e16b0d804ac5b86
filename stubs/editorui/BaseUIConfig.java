// Stand-in for the photo-editor module's UI config (editorui): the menus of its screens and the picker's permission tip (the app hands one in).
package editorui;

import android.widget.LinearLayout;

import com.prisario.photoeditor.activity.PhotoSelectActivity;

import java.util.List;

public abstract class BaseUIConfig {

    public abstract List getEditMenuItems();

    public abstract List getBorderMenuItems();

    public abstract List getColorMenuItems();

    public abstract List getCropMenuItems();

    public abstract List getRatioMenuItems();

    public abstract List getFilterMenuItems();

    public abstract List getRotateMenuItems();

    public abstract List getTemplateMenuItems();

    public abstract List getLayoutMenuItems();

    /** Fills layoutTip with the tip shown while the picker may not read the photos. */
    public abstract void showPermissionTip(PhotoSelectActivity activity, LinearLayout layoutTip);

    public abstract boolean isCollapsible();
}
