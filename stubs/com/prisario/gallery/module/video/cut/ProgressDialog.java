// Stand-in for the gallery module's progress dialog (com.prisario.gallery): a bar and a percentage, built in code.
package com.prisario.gallery.module.video.cut;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressDialog extends Dialog {

    private final ProgressBar mProgressBar;
    private final TextView mPercentView;

    public ProgressDialog(Activity activity) {
        super(activity);
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        mProgressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        layout.addView(mProgressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mPercentView = new TextView(activity);
        mPercentView.setGravity(Gravity.CENTER);
        layout.addView(mPercentView);
        setContentView(layout);
        setProgress(0F);
    }

    /**
     * progress runs from 0 to 1.
     */
    public void setProgress(float progress) {
        int percent = Math.round(Math.max(0F, Math.min(1F, progress)) * 100);
        mProgressBar.setProgress(percent);
        mPercentView.setText(percent + "%");
    }
}
