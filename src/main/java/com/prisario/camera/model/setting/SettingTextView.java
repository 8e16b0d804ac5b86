/*
 * Builds a two-line settings row in code: a 16sp black title over a 13sp grey summary. The text
 * comes from android:text and android:hint in the layout, or later from setText and
 * setSummaryText. The summary line is collapsed whenever its text is null or empty, so a row
 * without a summary takes only the title's height.
 */
package com.prisario.camera.model.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row with a title (android:text) and a summary (android:hint) under it.
 */
public class SettingTextView extends LinearLayout {

    private final TextView mTitleView;
    private final TextView mSummaryView;

    public SettingTextView(Context context) {
        this(context, null);
    }

    public SettingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleView.setTextColor(Color.BLACK);
        mSummaryView = new TextView(context);
        mSummaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mSummaryView.setTextColor(Color.GRAY);
        addView(mTitleView);
        addView(mSummaryView);
        // The indices 0 and 1 passed to getText below follow the order of this attribute array, so
        // reordering it would swap the title and the summary.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        CharSequence title = a.getText(0);
        CharSequence summary = a.getText(1);
        a.recycle();
        mTitleView.setText(title);
        setSummaryText(summary == null ? null : summary.toString());
    }

    public void setText(String title, String summary) {
        mTitleView.setText(title);
        setSummaryText(summary);
    }

    public void setSummaryText(String summary) {
        mSummaryView.setText(summary);
        mSummaryView.setVisibility(summary == null || summary.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
