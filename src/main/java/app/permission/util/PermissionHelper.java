/*
 * Static helpers that answer questions about an IPermission by calling its own methods.
 * getMinSdkVersion returns F(), isPermissionGranted returns k0(context, true), and hasPendingGroup
 * inspects the list from w(context).
 */
package app.permission.util;

import android.content.Context;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

import sdk.SdkVersion;

public abstract class PermissionHelper {

    public static List getRelatedPermissions(IPermission permission, Context context) {
        return null;
    }

    public static int getMinSdkVersion(IPermission permission) {
        return permission.F();
    }

    public static List getSubPermissions(IPermission permission, Context context) {
        return null;
    }

    public static String getGroupName(IPermission permission) {
        return null;
    }

    public static int getRequestCode(IPermission permission, Context context) {
        return 0;
    }

    public static int getPermissionStatus(IPermission permission, Context context) {
        return 0;
    }

    /**
     * A null list and an empty list from w(context) both give false; only a list with at least one
     * element gives true.
     */
    public static boolean hasPendingGroup(IPermission permission, Context context) {
        List list = permission.w(context);
        return list == null ? false : !list.isEmpty();
    }

    public static boolean isPermissionGranted(IPermission permission, Context context) {
        return permission.k0(context, true);
    }

    /**
     * The test is inclusive: with F() at 33, a current level of 33 or higher gives true, and 32
     * gives false.
     */
    public static boolean isSdkSupported(IPermission permission, Context context) {
        return permission.F() <= SdkVersion.current();
    }

}
