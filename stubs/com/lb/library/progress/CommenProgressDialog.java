// Stand-in for the maker's utility library (com.lb.library.progress): a spinner dialog with a message.
package com.lb.library.progress;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lb.library.dialog.CommenBaseDialog;

public class CommenProgressDialog extends CommenBaseDialog {

    public interface WindowCallback {
        /** Called once the dialog's window exists, before it shows. */
        void onWindowCreated(Dialog dialog);
    }

    public static class Builder {
        public String message;
        public float dimAmount = 0.5f;
        public boolean cancelable = true;
        public WindowCallback windowCallback;

        public static Builder create(Activity activity) {
            return new Builder();
        }
    }

    public static CommenProgressDialog showProgressDialog(Activity activity, String message) {
        Builder builder = Builder.create(activity);
        builder.message = message;
        return showProgressDialog(activity, builder);
    }

    public static CommenProgressDialog showProgressDialog(Activity activity, Builder builder) {
        CommenProgressDialog dialog = new CommenProgressDialog(activity, builder);
        dialog.show();
        return dialog;
    }

    private CommenProgressDialog(Activity activity, Builder builder) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(activity);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        root.setBackground(background);
        root.addView(new ProgressBar(activity));
        if (builder.message != null) {
            TextView message = new TextView(activity);
            message.setText(builder.message);
            message.setTextColor(0xDE000000);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            message.setPadding(padding, 0, 0, 0);
            root.addView(message);
        }
        setContentView(root);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(builder.dimAmount);
        }
        if (builder.windowCallback != null) {
            builder.windowCallback.onWindowCreated(this);
        }
    }
}
