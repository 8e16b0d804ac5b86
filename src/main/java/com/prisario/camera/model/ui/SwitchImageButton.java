package com.prisario.camera.model.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import cam.sweet.selfie.effect.camera.R;

/**
 * Shows one drawable of a typed array; a click moves to the next one (wrapping round) and tells
 * the listener. While selected it shows the drawable of the shadow array, if one is set. A click
 * listener set from outside replaces the cycling.
 */
public class SwitchImageButton extends AppCompatImageView {

    private int[] mDrawables = new int[0];
    private int[] mShadowDrawables = new int[0];
    private int mIndex;
    private OnImageIndexChangedListener mListener;

    public SwitchImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchImageButton);
        mDrawables = readArray(a.getResourceId(R.styleable.SwitchImageButton_switchDrawables, 0));
        mShadowDrawables = readArray(a.getResourceId(R.styleable.SwitchImageButton_switchShadowDrawables, 0));
        a.recycle();
        setOnClickListener(v -> {
            if (mDrawables.length > 0) {
                setDrawableIndex((mIndex + 1) % mDrawables.length, true);
            }
        });
        refreshDrawable();
    }

    private int[] readArray(int arrayRes) {
        if (arrayRes == 0) {
            return new int[0];
        }
        TypedArray array = getResources().obtainTypedArray(arrayRes);
        int[] ids = new int[array.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return ids;
    }

    public void setOnImageIndexChangedListener(OnImageIndexChangedListener listener) {
        mListener = listener;
    }

    public void setDrawableResArray(int arrayRes) {
        mDrawables = readArray(arrayRes);
        refreshDrawable();
    }

    public void setShadowDrawableResArray(int arrayRes) {
        mShadowDrawables = readArray(arrayRes);
        refreshDrawable();
    }

    /**
     * Shows the drawable at index and tells the listener; byUser says the change is to be applied
     * and kept as the user's choice.
     */
    public void setDrawableIndex(int index, boolean byUser) {
        setDrawableIndex(index, byUser, true);
    }

    /**
     * As above; with notify false the listener is not told (the caller applies the change itself).
     */
    public void setDrawableIndex(int index, boolean byUser, boolean notify) {
        mIndex = index;
        refreshDrawable();
        if (notify && mListener != null) {
            mListener.onImageIndexChanged(this, index, byUser);
        }
    }

    public int getDrawableIndex() {
        return mIndex;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        refreshDrawable();
    }

    private void refreshDrawable() {
        int[] drawables = isSelected() && mShadowDrawables.length > 0 ? mShadowDrawables : mDrawables;
        if (mIndex >= 0 && mIndex < drawables.length) {
            setImageResource(drawables[mIndex]);
        }
    }

    public interface OnImageIndexChangedListener {

        void onImageIndexChanged(SwitchImageButton view, int index, boolean byUser);
    }
}
