// Stand-in for the face-effects render kit: a 3D model sticker prop.
package model;

import effect.BundleRef;
import prop.StickerProp;

public class ModelProp extends StickerProp {

    public ModelProp(BundleRef bundle) {
        super(bundle);
    }
}
