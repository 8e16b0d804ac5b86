// Stand-in for the maker's utility library (com.lb.library.dialog): base of the library's dialogs; keeps the showing ones so they can all be closed.
package com.lb.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

public class CommenBaseDialog extends Dialog {

    private static final List<CommenBaseDialog> sShowing = new ArrayList<>();

    public CommenBaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static void dismissAll() {
        for (CommenBaseDialog dialog : new ArrayList<>(sShowing)) {
            dialog.dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        if (!sShowing.contains(this)) {
            sShowing.add(this);
        }
    }

    @Override
    public void dismiss() {
        sShowing.remove(this);
        super.dismiss();
    }
}
