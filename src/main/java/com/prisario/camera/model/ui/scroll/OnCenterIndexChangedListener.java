package com.prisario.camera.model.ui.scroll;

/**
 * Told when another child of an AutoCenterLayout becomes the centred one.
 */
public interface OnCenterIndexChangedListener {

    void onCenterIndexChanged(int index, boolean byUser);
}
