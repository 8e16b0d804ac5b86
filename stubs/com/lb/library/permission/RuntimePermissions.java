// Stand-in for the maker's utility library (com.lb.library.permission): a runtime-permission
// helper. It checks permissions, asks for them (with the caller's rationale
// dialog when the system says one should show) and hands the answer to the receiver's
// onPermissionsGranted(int, List<String>) / onPermissionsDenied(int, List<String>).
package com.lb.library.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lb.library.dialog.CommenMaterialDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class RuntimePermissions {

    /** True when every permission is granted. */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Shows the rationale first when the system asks for one, else asks at once. */
    public static void requestPermissions(final PermissionRequest request) {
        final Activity activity = request.mActivity;
        boolean rationale = false;
        for (String permission : request.mPermissions) {
            rationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        if (!rationale || request.mParams == null) {
            ActivityCompat.requestPermissions(activity, request.mPermissions, request.mRequestCode);
            return;
        }
        CommenMaterialDialog.Params params = request.mParams;
        if (params.positiveText == null) {
            params.positiveText = activity.getString(android.R.string.ok);
        }
        if (params.negativeText == null) {
            params.negativeText = activity.getString(android.R.string.cancel);
        }
        params.positiveListener = (dialog, which) ->
                ActivityCompat.requestPermissions(activity, request.mPermissions, request.mRequestCode);
        CommenMaterialDialog.showCommenDialog(activity, params);
    }

    /** Splits the answer and calls the receiver's callbacks. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object receiver) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!granted.isEmpty()) {
            call(receiver, "onPermissionsGranted", requestCode, granted);
        }
        if (!denied.isEmpty()) {
            call(receiver, "onPermissionsDenied", requestCode, denied);
        }
    }

    private static void call(Object receiver, String name, int requestCode, List<String> perms) {
        try {
            Method method = receiver.getClass().getMethod(name, int.class, List.class);
            method.invoke(receiver, requestCode, perms);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
