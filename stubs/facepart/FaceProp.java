// Stand-in for the face-effects render kit: a face-warp sticker prop.
package facepart;

import effect.BundleRef;
import prop.StickerProp;

public class FaceProp extends StickerProp {

    public FaceProp(BundleRef bundle) {
        super(bundle);
    }
}
