/*
 * Builds a vertical button from an image on top and a single line of centered text below, both
 * styled from XML attributes. The constructor reads the icon, text, text margin and size, and the
 * gradient colors for the image. It also reads a body color for the whole button, a shadow color
 * and an icon size, then adds the two children in that order. A touch dims the whole button to 60
 * percent opacity until the finger lifts or the gesture is cancelled, and the normal click
 * handling still runs.
 */
package com.prisario.camera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.gallery.view.square.SquareImageView;
import com.lb.library.DimenUtil;

public class HomeImageButton extends LinearLayout {

    private final SquareImageView imageView;
    private final TextView textView;

    public HomeImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);

        imageView = new SquareImageView(context);
        imageView.setRatio(1);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        textView = new TextView(context);
        textView.setLines(1);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeImageButton);
        int icon1 = typedArray.getResourceId(R.styleable.HomeImageButton_homeBtnIcon, -1);
        String text = typedArray.getString(R.styleable.HomeImageButton_homeBtnText);
        // The defaults here are raw values: 8 is pixels, and 14 is passed to setTextSize, which
        // reads it as sp.
        int textMarginTop = typedArray.getDimensionPixelSize(R.styleable.HomeImageButton_homeBtnTextMarginTop, 8);
        int textSize = typedArray.getInt(R.styleable.HomeImageButton_homeBtnTextSize, 14);
        // Every color defaults to TRANSPARENT, which is 0, so a color set explicitly to fully
        // transparent is treated the same as an unset one.
        int backgroundColor1 = typedArray.getColor(R.styleable.HomeImageButton_homeBtnStartColor, Color.TRANSPARENT);
        int backgroundColor2 = typedArray.getColor(R.styleable.HomeImageButton_homeBtnEndColor, Color.TRANSPARENT);
        int textColor = typedArray.getColor(R.styleable.HomeImageButton_homeBtnTextColor, Color.TRANSPARENT);
        int bodyBackgroundColor = typedArray.getColor(R.styleable.HomeImageButton_homeBtnBodyColor, Color.TRANSPARENT);
        int iconTextShadowColor = typedArray.getColor(R.styleable.HomeImageButton_homeBtnTextShadowColor, Color.TRANSPARENT);
        int iconSize = typedArray.getDimensionPixelSize(R.styleable.HomeImageButton_homeBtnIconSize, 0);
        if (icon1 != -1) {
            imageView.setImageResource(icon1);
        }
        // The image gets a top-left to bottom-right gradient with 12 dp corners only when a start
        // color is given; an unset end color fades to transparent.
        if (backgroundColor1 != Color.TRANSPARENT) {
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{backgroundColor1, backgroundColor2});
            gradientDrawable.setCornerRadius(DimenUtil.dpToPx(context, 12));
            imageView.setBackground(gradientDrawable);
        }
        // The body background uses 16 dp corners, rounder than the image's 12 dp.
        if (bodyBackgroundColor != Color.TRANSPARENT) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(bodyBackgroundColor);
            gradientDrawable.setCornerRadius(DimenUtil.dpToPx(context, 16));
            setBackground(gradientDrawable);
        }
        LinearLayout.LayoutParams layoutParams;
        // A positive icon size fixes a square image of that many pixels; otherwise the image spans
        // the width and wraps its height.
        if (iconSize > 0) {
            layoutParams = new LayoutParams(iconSize, iconSize);
        } else {
            layoutParams = new LayoutParams(-1, -2);
        }
        textView.setText(text);
        textView.setTextSize(textSize);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(textColor);
        // When a shadow color is given, the text gets a shadow with radius 1 and no offset.
        if (iconTextShadowColor != Color.TRANSPARENT) {
            textView.setShadowLayer(1f, 0f, 0f, textColor);
        }
        LinearLayout.LayoutParams textLayoutParams = new LayoutParams(-1, -2);
        textLayoutParams.topMargin = textMarginTop;
        typedArray.recycle();

        addView(imageView, layoutParams);
        addView(textView, textLayoutParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                setAlpha(0.6f);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                setAlpha(1f);
                break;
            }
        }
        // Returning super's result keeps click and press handling unchanged; the alpha change is
        // only visual.
        return super.onTouchEvent(event);
    }

    public void setIcon(int icon) {
        imageView.setImageResource(icon);
    }

    public void setText(int text) {
        textView.setText(text);
    }
}
