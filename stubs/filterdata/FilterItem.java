// Stand-in for the photo-editor module's filter (filterdata): one colour filter of the editor, a colour matrix made from its group and number.
package filterdata;

import android.graphics.Color;
import android.graphics.ColorMatrix;

public class FilterItem {

    private final String mName;
    private final ColorMatrix mMatrix = new ColorMatrix();

    /**
     * Each filter gets its own tint (hues a golden angle apart) and saturation.
     */
    public FilterItem(String name, int group, int index) {
        mName = name;
        int tint = Color.HSVToColor(new float[]{(group * 20 + index) * 137.5f % 360f, 0.3f, 1f});
        mMatrix.setSaturation(0.4f + (index % 5) * 0.3f);
        ColorMatrix scale = new ColorMatrix();
        scale.setScale(Color.red(tint) / 255f, Color.green(tint) / 255f, Color.blue(tint) / 255f, 1f);
        mMatrix.postConcat(scale);
    }

    public String getName() {
        return mName;
    }

    public ColorMatrix getColorMatrix() {
        return mMatrix;
    }
}
