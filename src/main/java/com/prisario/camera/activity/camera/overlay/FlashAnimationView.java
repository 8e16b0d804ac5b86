/*
 * Blinks a black overlay by animating its alpha from 0 up to 0.8 and back over 200 ms. The view
 * stays GONE except while the animation runs.
 */
package com.prisario.camera.activity.camera.overlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * The shutter blink: the preview goes briefly dark when a photo is taken.
 */
public class FlashAnimationView extends View {

    private final ObjectAnimator mAnimator;

    public FlashAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setAlpha(0f);
        // Gone at rest, so it neither draws nor takes part in layout between blinks.
        setVisibility(View.GONE);
        mAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 0.8f, 0f);
        mAnimator.setDuration(200);
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.GONE);
            }
        });
    }

    public void startAnimation() {
        // cancel() on a running animator fires onAnimationEnd, which sets GONE. That is why
        // VISIBLE is set after it, and a blink already in progress restarts from the beginning.
        mAnimator.cancel();
        setVisibility(View.VISIBLE);
        mAnimator.start();
    }
}
