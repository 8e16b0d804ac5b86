// Stand-in for the face-effects render kit: the base of a prop (a sticker bundle put on the face).
package prop;

import effect.BundleRef;

public class StickerProp {
    private final BundleRef bundle;

    public StickerProp(BundleRef bundle) {
        this.bundle = bundle;
    }

    public BundleRef getBundle() {
        return bundle;
    }
}
