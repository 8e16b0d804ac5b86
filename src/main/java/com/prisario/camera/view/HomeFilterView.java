/*
 * Builds a filter preview tile in code: a full-width image on top, a colored name strip below it
 * and an optional filter icon over the image's bottom-end corner, all clipped to 12 dp rounded
 * corners. The XML constructor reads the background color, strip height and icon flag, then adds
 * the children; the one-argument constructor adds none. setFilterItem fills the image and name
 * from a FilterItem and stores the item as the view's tag for later lookup.
 */
package com.prisario.camera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.gallery.view.square.SquareImageView;
import com.lb.library.DimenUtil;

import filter.FilterItem;

public class HomeFilterView extends ConstraintLayout {

    private SquareImageView squareImageView;
    private TextView textView;


    public HomeFilterView(Context context) {
        super(context, null);
    }

    public HomeFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeFilterView);
        // Defaults are opaque white for the strip, a 28 dp strip height and a shown icon.
        int backgroundColor = typedArray.getColor(R.styleable.HomeFilterView_filterBackgroundColor, 0xFFFFFFFF);
        int textHeight = typedArray.getDimensionPixelSize(R.styleable.HomeFilterView_filterTextHeight, DimenUtil.dpToPx(getContext(), 28));
        boolean showIcon = typedArray.getBoolean(R.styleable.HomeFilterView_filterShowIcon, true);
        typedArray.recycle();

        // Clipping to the outline set below is what trims the children to the rounded shape.
        setClipToOutline(true);

        int radius = DimenUtil.dpToPx(context, 12);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Built from the view's current size each time, so the rounding follows resizes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });

        squareImageView = new SquareImageView(context, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        LayoutParams layoutParams = new LayoutParams(-1, -2);
        layoutParams.startToStart = LayoutParams.PARENT_ID;
        layoutParams.endToEnd = LayoutParams.PARENT_ID;
        layoutParams.topToTop = LayoutParams.PARENT_ID;
        // A generated id lets the strip and the icon constrain themselves to the image.
        squareImageView.setId(generateViewId());
        addView(squareImageView, layoutParams);

        textView = new TextView(context);
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(backgroundColor);
        textView.setTextColor(0xFFFFFFFF);
        layoutParams = new LayoutParams(-1, textHeight);
        layoutParams.startToStart = LayoutParams.PARENT_ID;
        layoutParams.endToEnd = LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        // The bottom is tied to the parent and the top to the image, so the strip fills the space
        // under the image.
        layoutParams.topToBottom = squareImageView.getId();
        addView(textView, layoutParams);

        if (showIcon) {
            AppCompatImageView imageView = new AppCompatImageView(context);
            imageView.setImageResource(R.drawable.vector_filter_icon);
            layoutParams = new LayoutParams(-2, -2);
            layoutParams.endToEnd = LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = squareImageView.getId();
            // The assignment sets the bottom margin and hands the same 2 dp value to the end
            // margin.
            layoutParams.setMarginEnd(layoutParams.bottomMargin = DimenUtil.dpToPx(context, 2));
            addView(imageView, layoutParams);
        }


    }

    public ImageView getImageView() {
        return squareImageView;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setFilterItem(FilterItem item) {
        int resId = item.getIconRes();
        int textResId = item.getNameRes();
        squareImageView.setImageResource(resId);
        textView.setText(textResId);
        setTag(item);
    }
}
