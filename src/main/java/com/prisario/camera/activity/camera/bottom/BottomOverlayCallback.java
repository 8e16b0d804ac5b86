package com.prisario.camera.activity.camera.bottom;

/**
 * Told by the controller whenever another bottom overlay comes to the top.
 */
public interface BottomOverlayCallback {

    void onBottomOverlayChanged(int type);
}
