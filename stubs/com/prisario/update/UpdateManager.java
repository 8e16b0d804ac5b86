// Stand-in for the update service: the newest version code comes from a local setting ("newest_version_code" in the "update" preferences), not from a server.
package com.prisario.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.pm.PackageInfoCompat;

import com.lb.library.ApplicationHolder;

public class UpdateManager {

    public static final String PREFS_NAME = "update";
    public static final String KEY_NEWEST_VERSION_CODE = "newest_version_code";
    private static final String KEY_HIDE_REMINDER = "hide_update_reminder";

    public interface QueryCallback {
        void onResult(VersionInfo info);
    }

    public static class VersionInfo {
        private final long mInstalledVersionCode;
        private final long mNewestVersionCode;

        VersionInfo(long installedVersionCode, long newestVersionCode) {
            mInstalledVersionCode = installedVersionCode;
            mNewestVersionCode = newestVersionCode;
        }

        public boolean hasNewVersion() {
            return mNewestVersionCode > mInstalledVersionCode;
        }
    }

    private static final UpdateManager sInstance = new UpdateManager();

    public static UpdateManager getInstance() {
        return sInstance;
    }

    /**
     * The start-up check: skipped when the activity is restored or reminders are hidden.
     */
    public void checkUpdate(Activity activity, Bundle savedInstanceState) {
        if (savedInstanceState != null || isHideUpdateReminder(activity)) {
            return;
        }
        if (query(activity).hasNewVersion()) {
            showUpdateDialog(activity);
        }
    }

    /**
     * The check the user asked for: the dialog when newer, else a note that this is the latest.
     */
    public void checkUpdate(Activity activity) {
        if (query(activity).hasNewVersion()) {
            showUpdateDialog(activity);
        } else {
            Toast.makeText(activity, "You have the latest version", Toast.LENGTH_SHORT).show();
        }
    }

    public void queryNewVersion(Activity activity, QueryCallback callback) {
        callback.onResult(query(activity));
    }

    public boolean isHideUpdateReminder() {
        Context context = ApplicationHolder.getInstance().getContext();
        return context != null && isHideUpdateReminder(context);
    }

    public void setHideUpdateReminder(boolean hide) {
        Context context = ApplicationHolder.getInstance().getContext();
        if (context != null) {
            prefs(context).edit().putBoolean(KEY_HIDE_REMINDER, hide).apply();
        }
    }

    private boolean isHideUpdateReminder(Context context) {
        return prefs(context).getBoolean(KEY_HIDE_REMINDER, false);
    }

    private VersionInfo query(Context context) {
        long installed = 0;
        try {
            installed = PackageInfoCompat.getLongVersionCode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            // own package: always found
        }
        return new VersionInfo(installed, prefs(context).getLong(KEY_NEWEST_VERSION_CODE, 0));
    }

    private void showUpdateDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("New version")
                .setMessage("A new version of this app is available.")
                .setPositiveButton("Update", (dialog, which) -> {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, "No app store found", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
