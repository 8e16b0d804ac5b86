// Stand-in for the maker's utility library (com.lb.library): shows or hides a screen's banner ad slot.
package com.lb.library;

import android.app.Activity;
import android.view.View;

public final class AdsHelper {

    /** Hides (or shows again) the view with id "banner_ads" of the activity, if it has one. */
    public static void updateAdsVisibility(Activity activity, boolean hideAds) {
        int id = activity.getResources().getIdentifier("banner_ads", "id", activity.getPackageName());
        View view = id == 0 ? null : activity.findViewById(id);
        if (view != null) {
            view.setVisibility(hideAds ? View.GONE : View.VISIBLE);
        }
    }
}
