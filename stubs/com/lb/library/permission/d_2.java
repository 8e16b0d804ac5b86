// Stand-in for the maker's utility library (com.lb.library.permission, older obfuscated build): a
// permission request (activity, request code, permissions, rationale dialog) made by its builder b_2.
package com.lb.library.permission;

import android.app.Activity;

import com.lb.library.dialog.CommenMaterialDialog;

public final class d_2 {

    final Activity mActivity;
    final int mRequestCode;
    final String[] mPermissions;
    final CommenMaterialDialog.Params mParams;

    private d_2(b_2 builder) {
        mActivity = builder.mActivity;
        mRequestCode = builder.mRequestCode;
        mPermissions = builder.mPermissions;
        mParams = builder.mParams;
    }

    public static final class b_2 {
        private final Activity mActivity;
        private final int mRequestCode;
        private final String[] mPermissions;
        private CommenMaterialDialog.Params mParams;

        public b_2(Activity activity, int requestCode, String... permissions) {
            mActivity = activity;
            mRequestCode = requestCode;
            mPermissions = permissions;
        }

        /** The rationale dialog. */
        public b_2 b(CommenMaterialDialog.Params params) {
            mParams = params;
            return this;
        }

        public d_2 a() {
            return new d_2(this);
        }
    }
}
