// Stand-in for the face-effects render kit: a makeup sticker prop.
package makeup;

import effect.BundleRef;
import prop.StickerProp;

public class MakeupProp extends StickerProp {

    public MakeupProp(BundleRef bundle) {
        super(bundle);
    }
}
