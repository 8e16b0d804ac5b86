// Stand-in for the photo-editor module's menu entry (editorconfig): one function of an editor menu.
package editorconfig;

public class FunctionItem {

    public final int id;
    public final int iconRes;
    public final int titleRes;

    public FunctionItem(int id, int iconRes, int titleRes) {
        this.id = id;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }
}
