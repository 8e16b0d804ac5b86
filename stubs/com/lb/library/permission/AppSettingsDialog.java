// Stand-in for the maker's utility library (com.lb.library.permission): the
// "ask again" dialog shown after a refusal; its positive button opens the app's system settings page
// for result with the given request code.
package com.lb.library.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.lb.library.dialog.CommenMaterialDialog;

public final class AppSettingsDialog {

    private final Builder mBuilder;

    private AppSettingsDialog(Builder builder) {
        mBuilder = builder;
    }

    /** Shows the dialog. */
    public void show() {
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

    public static final class Builder {
        private final Activity mActivity;
        private CommenMaterialDialog.Params mParams;
        private int mRequestCode;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setDialogParams(CommenMaterialDialog.Params params) {
            mParams = params;
            return this;
        }

        /** The request code the settings page returns with. */
        public Builder setRequestCode(int requestCode) {
            mRequestCode = requestCode;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
