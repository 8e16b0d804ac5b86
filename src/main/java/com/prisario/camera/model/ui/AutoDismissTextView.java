package com.prisario.camera.model.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A hint line that shows a text and hides itself after a given time.
 */
public class AutoDismissTextView extends AppCompatTextView {

    private final Runnable mDismiss = this::dismiss;

    public AutoDismissTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows text; it hides after ms milliseconds, or stays with 0.
     */
    public void setTextAndShow(String text, long ms) {
        removeCallbacks(mDismiss);
        setText(text);
        setVisibility(View.VISIBLE);
        if (ms > 0) {
            postDelayed(mDismiss, ms);
        }
    }

    public void dismiss() {
        removeCallbacks(mDismiss);
        setVisibility(View.GONE);
    }

    /**
     * Hides the hint only while it still shows this text, so a newer hint stays.
     */
    public void dismissByText(String text) {
        if (getVisibility() == View.VISIBLE && TextUtils.equals(text, getText())) {
            dismiss();
        }
    }
}
