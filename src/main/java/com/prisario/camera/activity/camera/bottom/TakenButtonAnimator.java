/*
 * Moves and resizes a view inside a ConstraintLayout by tweening four values, width, height,
 * bottom margin and alpha from 0 to 255. It goes from their current state to a target array,
 * either over 300 ms or at once. Each call cancels the previous animation and fills negative
 * targets with the current values. It does nothing more when the target equals the current state.
 */
package com.prisario.camera.activity.camera.bottom;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lb.library.DebugConfig;

import java.util.Arrays;

public class TakenButtonAnimator {
    private View takenButton;
    private ConstraintLayout.LayoutParams layoutParams;
    private int[] startValues;
    private int[] endValues;
    /**
     * At most one animation runs at a time; a new call cancels the old one.
     */
    private ValueAnimator animator;

    public TakenButtonAnimator(View takenButton) {
        this.takenButton = takenButton;
        this.layoutParams = (ConstraintLayout.LayoutParams) this.takenButton.getLayoutParams();
    }

    private int interpolate(int start, int end, float fraction) {
        // Linear step truncated toward zero: 100 to 200 at fraction 0.25 gives 125.
        return (int) (start + fraction * (end - start));
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            // Listeners are removed so that a cancelled animator cannot write stale values.
            animator.removeAllUpdateListeners();
            animator = null;
        }
    }

    // Negative entries mean "keep the current value".
    private void fillUnsetValues(int[] defaults, int[] values) {
        // Changes the caller's array in place: target {-1, -1, 40, -1} over current {96, 96, 20,
        // 255} becomes {96, 96, 40, 255}.
        for (int i = 0; i < values.length; i++) {
            if (values[i] < 0) {
                values[i] = defaults[i];
            }
        }
    }

    // width, height, bottom margin, alpha
    private int[] currentLayoutValues() {
        int[] values = new int[4];
        values[0] = layoutParams.width;
        values[1] = layoutParams.height;
        values[2] = layoutParams.bottomMargin;
        // A button faded out to GONE counts as 0; a shown one as opaque, so every animation of it
        // starts from opaque.
        values[3] = takenButton.getVisibility() == View.GONE ? 0 : 255;
        return values;
    }

    public void animateToLocation(int[] targetValues, boolean animate) {
        if (DebugConfig.DEBUG) {
            Log.e("TakenButtonAnimation", "animateToLocation: " + Arrays.toString(targetValues));
        }

        // Arrays that do not hold exactly four values are ignored, and any running animation keeps
        // going.
        if (targetValues == null || targetValues.length != 4) {
            return;
        }

        cancelAnimation();

        int[] currentValues = currentLayoutValues();
        fillUnsetValues(currentValues, targetValues);

        // A target equal to the current state only stops the cancelled animation where it was.
        if (Arrays.equals(currentValues, targetValues)) {
            return;
        }

        // Kept in fields for the update listener.
        startValues = currentValues;
        endValues = targetValues;

        if (animate) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = (float) animation.getAnimatedValue();

                    int width = interpolate(startValues[0], endValues[0], fraction);
                    int height = interpolate(startValues[1], endValues[1], fraction);
                    int bottomMargin = interpolate(startValues[2], endValues[2], fraction);
                    int alpha = interpolate(startValues[3], endValues[3], fraction);

                    layoutParams.width = width;
                    layoutParams.height = height;
                    layoutParams.bottomMargin = bottomMargin;
                    // Reassigning the params makes the parent lay the button out again on each
                    // frame.
                    takenButton.setLayoutParams(layoutParams);
                    takenButton.setAlpha(alpha / 255f);
                    // Below 3 of 255 the button becomes GONE, so the next call reads its alpha as
                    // 0.
                    takenButton.setVisibility(alpha < 3 ? View.GONE : View.VISIBLE);
                }
            });
            animator.start();
        } else {
            layoutParams.width = endValues[0];
            layoutParams.height = endValues[1];
            layoutParams.bottomMargin = endValues[2];
            takenButton.setLayoutParams(layoutParams);
            // As in the animated path, alpha below 3 of 255 hides the button.
            takenButton.setAlpha(endValues[3] / 255f);
            takenButton.setVisibility(endValues[3] < 3 ? View.GONE : View.VISIBLE);
        }
    }
}
