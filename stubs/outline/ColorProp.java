// Stand-in for the face-effects render kit: a segmentation prop that draws an outline round the person.
package outline;

import effect.BundleRef;
import effect.ColorVector;
import prop.StickerProp;

public class ColorProp extends StickerProp {
    private float outlineWidth, outlineOffset;
    private ColorVector outlineColor;

    public ColorProp(BundleRef bundle) {
        super(bundle);
    }

    public void setOutlineWidth(float width) {
        outlineWidth = width;
    }

    public void setOutlineOffset(float offset) {
        outlineOffset = offset;
    }

    public void setOutlineColor(ColorVector color) {
        outlineColor = color;
    }

    public float getOutlineWidth() {
        return outlineWidth;
    }

    public float getOutlineOffset() {
        return outlineOffset;
    }

    public ColorVector getOutlineColor() {
        return outlineColor;
    }
}
