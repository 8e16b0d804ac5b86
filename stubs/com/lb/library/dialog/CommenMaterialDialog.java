// Stand-in for the maker's utility library (com.lb.library.dialog): a material-style dialog built from Params (title, message or content view, two buttons).
package com.lb.library.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommenMaterialDialog extends CommenBaseDialog {

    /** What the dialog shows. Paddings are in pixels. */
    public static class Params {
        public CharSequence title;
        public CharSequence message;
        /** Shown instead of the message when set. */
        public View contentView;
        public int viewPaddingLeft;
        public int viewPaddingTop;
        public int viewPaddingRight;
        public int viewPaddingBottom;
        public int buttonPadding;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        /** Keeps the status bar hidden while the dialog shows. */
        public boolean fullScreen;

        public Params() {
            float density = Resources.getSystem().getDisplayMetrics().density;
            viewPaddingLeft = viewPaddingRight = (int) (24 * density);
            viewPaddingTop = (int) (16 * density);
            viewPaddingBottom = (int) (8 * density);
            buttonPadding = (int) (8 * density);
        }
    }

    public static CommenMaterialDialog showCommenDialog(Activity activity, Params params) {
        CommenMaterialDialog dialog = new CommenMaterialDialog(activity, params);
        dialog.show();
        return dialog;
    }

    private CommenMaterialDialog(Activity activity, Params params) {
        super(activity);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int dp8 = (int) (8 * metrics.density);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp8);
        root.setBackground(background);

        if (params.title != null) {
            TextView title = new TextView(activity);
            title.setText(params.title);
            title.setTextColor(Color.BLACK);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(params.viewPaddingLeft, 3 * dp8, params.viewPaddingRight, 0);
            root.addView(title);
        }

        View content = params.contentView;
        if (content == null && params.message != null) {
            TextView message = new TextView(activity);
            message.setText(params.message);
            message.setTextColor(0xDE000000);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            content = message;
        }
        if (content != null) {
            FrameLayout holder = new FrameLayout(activity);
            holder.setPadding(params.viewPaddingLeft, params.viewPaddingTop, params.viewPaddingRight, params.viewPaddingBottom);
            holder.addView(content);
            root.addView(holder, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        if (params.positiveText != null || params.negativeText != null) {
            LinearLayout buttons = new LinearLayout(activity);
            buttons.setGravity(Gravity.END);
            buttons.setPadding(params.buttonPadding, params.buttonPadding, params.buttonPadding, params.buttonPadding);
            addButton(buttons, params.negativeText, params.negativeListener, DialogInterface.BUTTON_NEGATIVE);
            addButton(buttons, params.positiveText, params.positiveListener, DialogInterface.BUTTON_POSITIVE);
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout((int) (Math.min(metrics.widthPixels, metrics.heightPixels) * 0.86f), ViewGroup.LayoutParams.WRAP_CONTENT);
            if (params.fullScreen) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /** A button runs its listener (if any), then closes the dialog. */
    private void addButton(LinearLayout parent, CharSequence text, final DialogInterface.OnClickListener listener, final int which) {
        if (text == null) {
            return;
        }
        Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(CommenMaterialDialog.this, which);
            }
            dismiss();
        });
        parent.addView(button);
    }
}
