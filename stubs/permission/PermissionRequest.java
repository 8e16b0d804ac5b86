// Stand-in for the maker's runtime-permission wrapper: asks for permissions through a headless Fragment and reports granted/denied lists.
package permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import permissiondialog.PermissionAction;

public final class PermissionRequest {

    public interface Callback {
        void onResult(List<String> granted, List<String> denied);
    }

    public static boolean hasPermissions(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return hasPermissions(context, Arrays.asList(permissions));
    }

    public static Builder with(Activity activity) {
        return new Builder((FragmentActivity) activity);
    }

    public static final class Builder {
        private final FragmentActivity mActivity;
        private final List<String> mPermissions = new ArrayList<>();
        private PermissionAction mRationale;

        private Builder(FragmentActivity activity) {
            mActivity = activity;
        }

        public Builder permissions(List<String> permissions) {
            mPermissions.addAll(permissions);
            return this;
        }

        public Builder permissions(String... permissions) {
            return permissions(Arrays.asList(permissions));
        }

        /** Shown first when the user refused one of the permissions before. */
        public Builder rationale(PermissionAction action) {
            mRationale = action;
            return this;
        }

        /** Reports at once when all are granted; otherwise asks the user first. */
        public void request(final Callback callback) {
            if (hasPermissions(mActivity, mPermissions)) {
                callback.onResult(new ArrayList<>(mPermissions), new ArrayList<>());
                return;
            }
            final String[] permissions = mPermissions.toArray(new String[0]);
            boolean explain = false;
            for (String permission : permissions) {
                explain |= ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission);
            }
            if (mRationale != null && explain) {
                mRationale.show(mActivity, () -> launch(permissions, callback),
                        () -> report(mActivity, permissions, callback));
            } else {
                launch(permissions, callback);
            }
        }

        private void launch(String[] permissions, Callback callback) {
            RequestFragment fragment = new RequestFragment();
            fragment.mPermissions = permissions;
            fragment.mCallback = callback;
            mActivity.getSupportFragmentManager().beginTransaction()
                    .add(fragment, "PermissionRequest").commitAllowingStateLoss();
        }
    }

    private static void report(Context context, String[] permissions, Callback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            boolean ok = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            (ok ? granted : denied).add(permission);
        }
        callback.onResult(granted, denied);
    }

    /** Headless fragment that runs one system permission request and removes itself. */
    public static class RequestFragment extends Fragment {
        String[] mPermissions;
        Callback mCallback;

        private final ActivityResultLauncher<String[]> mLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                    report(requireContext(), mPermissions, mCallback);
                });

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mPermissions == null) {
                // Re-created after the process died: the caller's callback is gone.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            mLauncher.launch(mPermissions);
        }
    }
}
