// Stand-in for the face-effects render kit: a 2D image sticker prop.
package image;

import effect.BundleRef;
import prop.StickerProp;

public class ImageProp extends StickerProp {

    public ImageProp(BundleRef bundle) {
        super(bundle);
    }
}
