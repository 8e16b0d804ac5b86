// Stand-in for the photo-editor module's download helper (com.prisario.photoeditor): the ad shown
// after a sticker list load and the hint shown when a sticker download finds no network.
package com.prisario.photoeditor.model.download;

import android.app.Activity;
import android.widget.Toast;

import cam.sweet.selfie.effect.camera.R;

public class DownloadHelper {

    // No ads SDK ships (see com.prisario.adv.AdManager): there is never an ad to show.
    public static void showAd(Activity activity) {
    }

    public static void showDownloadHint(Activity activity) {
        Toast.makeText(activity, R.string.p_network_request_exception, Toast.LENGTH_SHORT).show();
    }
}
