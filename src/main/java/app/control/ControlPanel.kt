package app.control

import app.data.BundleRef
import app.panel.PanelBase

/**
 * Adds no members; controlBundle is passed straight to PanelBase's constructor.
 */
class ControlPanel(controlBundle: BundleRef) : PanelBase(controlBundle)
