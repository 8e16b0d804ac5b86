/*
 * Shares one lazily created instance that holds the registered views and a single orientation
 * listener. The listener is created on the first register and disabled once the last view
 * unregisters. Each reported angle is rounded to the nearest quarter turn, and on a change every
 * view animates to the negative of that angle the shorter way round. A view registered later
 * starts at the current counter-rotation.
 */
package com.prisario.camera.model.ui.rotate;

import android.view.OrientationEventListener;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps registered views upright while the screen stays in portrait: when the device turns by a
 * quarter, every view turns the other way.
 */
public class RotateHelper {

    private static RotateHelper sInstance;

    private final List<View> mViews = new ArrayList<>();
    private OrientationEventListener mListener;
    private int mRotation;

    public static RotateHelper getInstance() {
        if (sInstance == null) {
            sInstance = new RotateHelper();
        }
        return sInstance;
    }

    public void register(View view) {
        if (mViews.contains(view)) {
            return;
        }
        mViews.add(view);
        view.setRotation(-mRotation);
        if (mListener == null) {
            mListener = new OrientationEventListener(view.getContext().getApplicationContext()) {
                @Override
                public void onOrientationChanged(int orientation) {
                    if (orientation != ORIENTATION_UNKNOWN) {
                        // Rounding example: 100 gives 145 / 90 = 1, times 90 is 90; 350 gives 395
                        // / 90 = 4, times 90 is 360, and % 360 makes it 0.
                        onRotationChanged((orientation + 45) / 90 * 90 % 360);
                    }
                }
            };
            mListener.enable();
        }
    }

    public void unregister(View view) {
        mViews.remove(view);
        if (mViews.isEmpty()) {
            release();
        }
    }

    public void release() {
        if (mListener != null) {
            mListener.disable();
            mListener = null;
        }
        mViews.clear();
    }

    private void onRotationChanged(int rotation) {
        if (rotation == mRotation) {
            return;
        }
        mRotation = rotation;
        for (View view : mViews) {
            // Turns the short way: from -270 to 0 is a quarter, not three.
            float current = view.getRotation() % 360;
            float target = -rotation;
            if (target - current > 180) {
                target -= 360;
            } else if (current - target > 180) {
                target += 360;
            }
            // The rotation is first set to its value modulo 360, so the animation starts from the
            // same value the target was compared against.
            view.setRotation(current);
            view.animate().rotation(target).setDuration(200).start();
        }
    }
}
