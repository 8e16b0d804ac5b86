/*
 * Row that inflates layout_main_item into itself and fills its image, image margin and text from
 * XML attributes; with no attributes the inflated defaults stay.
 */
package com.prisario.camera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cam.sweet.selfie.effect.camera.R;

import androidx.appcompat.content.res.AppCompatResources;

public class MainItemView extends LinearLayout {

    public MainItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.layout_main_item, this);
        ImageView imageView = findViewById(R.id.main_item_image);
        TextView textView = findViewById(R.id.main_item_text);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MainItemView);
            // -1 marks an unset value.
            int image = typedArray.getResourceId(R.styleable.MainItemView_mainItemImage, -1);
            int margin = typedArray.getDimensionPixelSize(R.styleable.MainItemView_mainItemImageMargin, -1);
            String text = typedArray.getString(R.styleable.MainItemView_mainItemText);
            typedArray.recycle();

            if (image != -1) {
                // AppCompatResources loads the drawable, which also handles vector resources on
                // older platforms.
                imageView.setImageDrawable(AppCompatResources.getDrawable(context, image));
            }
            if (margin != -1) {
                // The cast requires the image's parent in the inflated layout to be a
                // LinearLayout; the same margin goes on both sides.
                LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
                layoutParams.rightMargin = margin;
                layoutParams.leftMargin = margin;
                imageView.setLayoutParams(layoutParams);
            }
            // Runs even when the attribute is absent, so a missing text attribute leaves the view
            // empty.
            textView.setText(text);
        }
    }

}
