// Stand-in for the maker's utility library (com.lb.library.permission, older obfuscated build): the
// "ask again" dialog shown after a refusal; its positive button opens the app's system settings page
// for result with the given request code.
package com.lb.library.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.lb.library.dialog.CommenMaterialDialog;

public final class b_2 {

    private final b_3 mBuilder;

    private b_2(b_3 builder) {
        mBuilder = builder;
    }

    /** Shows the dialog. */
    public void d() {
        final Activity activity = mBuilder.mActivity;
        CommenMaterialDialog.Params params = mBuilder.mParams != null ? mBuilder.mParams : new CommenMaterialDialog.Params();
        if (params.positiveText == null) {
            params.positiveText = activity.getString(android.R.string.ok);
        }
        if (params.negativeText == null) {
            params.negativeText = activity.getString(android.R.string.cancel);
        }
        params.positiveListener = (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivityForResult(intent, mBuilder.mRequestCode);
        };
        CommenMaterialDialog.showCommenDialog(activity, params);
    }

    public static final class b_3 {
        private final Activity mActivity;
        private CommenMaterialDialog.Params mParams;
        private int mRequestCode;

        public b_3(Activity activity) {
            mActivity = activity;
        }

        public b_3 b(CommenMaterialDialog.Params params) {
            mParams = params;
            return this;
        }

        /** The request code the settings page returns with. */
        public b_3 c(int requestCode) {
            mRequestCode = requestCode;
            return this;
        }

        public b_2 a() {
            return new b_2(this);
        }
    }
}
