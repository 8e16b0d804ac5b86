// Stand-in for the face-effects render kit: a hand-gesture sticker prop.
package gesture;

import effect.BundleRef;
import prop.StickerProp;

public class GestureProp extends StickerProp {

    public GestureProp(BundleRef bundle) {
        super(bundle);
    }
}
