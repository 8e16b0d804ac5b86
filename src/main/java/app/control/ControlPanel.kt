package app.control

import effect.BundleRef
import prop.StickerProp

/**
 * Adds no members; controlBundle is passed straight to StickerProp's constructor.
 */
class ControlPanel(controlBundle: BundleRef) : StickerProp(controlBundle)
