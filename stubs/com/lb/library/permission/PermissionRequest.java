// Stand-in for the maker's utility library (com.lb.library.permission): a permission request
// (activity, request code, permissions, rationale dialog) made by its Builder.
package com.lb.library.permission;

import android.app.Activity;

import com.lb.library.dialog.CommenMaterialDialog;

public final class PermissionRequest {

    final Activity mActivity;
    final int mRequestCode;
    final String[] mPermissions;
    final CommenMaterialDialog.Params mParams;

    private PermissionRequest(Builder builder) {
        mActivity = builder.mActivity;
        mRequestCode = builder.mRequestCode;
        mPermissions = builder.mPermissions;
        mParams = builder.mParams;
    }

    public static final class Builder {
        private final Activity mActivity;
        private final int mRequestCode;
        private final String[] mPermissions;
        private CommenMaterialDialog.Params mParams;

        public Builder(Activity activity, int requestCode, String... permissions) {
            mActivity = activity;
            mRequestCode = requestCode;
            mPermissions = permissions;
        }

        /** The rationale dialog. */
        public Builder setRationale(CommenMaterialDialog.Params params) {
            mParams = params;
            return this;
        }

        public PermissionRequest build() {
            return new PermissionRequest(this);
        }
    }
}
