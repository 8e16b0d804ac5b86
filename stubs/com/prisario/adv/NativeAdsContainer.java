// Stand-in for the ads SDK's native ad slot: an empty FrameLayout (no ad is shown).
package com.prisario.adv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdsContainer extends FrameLayout {

    public NativeAdsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
