/*
 * Builds a vertical, centred item in code: an image above a 12sp centred label, both read once
 * from the layout's android:src and android:text through the OperationItemView styleable. The two
 * child views are exposed by getters so callers can change the icon or label later.
 */
package com.prisario.camera.model.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cam.sweet.selfie.effect.camera.R;

/**
 * A panel item: an icon above a short label, both taken from android:src and android:text.
 */
public class OperationItemView extends LinearLayout {

    private final ImageView mImageView;
    private final TextView mTextView;

    public OperationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mImageView = new AppCompatImageView(context);
        mTextView = new AppCompatTextView(context);
        // A plain number passed to setTextSize is taken as sp.
        mTextView.setTextSize(12);
        mTextView.setGravity(Gravity.CENTER);
        // The styled attributes are recycled right after reading, and both children are added only
        // after their content is set, each wrapping its content.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OperationItemView);
        mImageView.setImageDrawable(a.getDrawable(R.styleable.OperationItemView_android_src));
        mTextView.setText(a.getText(R.styleable.OperationItemView_android_text));
        a.recycle();
        addView(mImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public TextView getTextView() {
        return mTextView;
    }
}
