// Stand-in for the maker's permission-dialog library: the rationale dialog shown before asking again for a refused permission.
package permissiondialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.lb.library.dialog.CommenMaterialDialog;

public class PermissionAction {

    private final int mKind;

    /** @param kind 2 storage, 3 camera, 4 microphone, 5 storage for saving, 6 location, 7 storage and microphone */
    public PermissionAction(int kind) {
        mKind = kind;
    }

    private String getMessage() {
        switch (mKind) {
            case 3:
                return "Camera access is needed to take photos and videos.";
            case 4:
                return "Microphone access is needed to record sound with videos.";
            case 6:
                return "Location access is needed to add the place to your photos.";
            case 7:
                return "Storage and microphone access are needed to record and save videos.";
            default:
                return "Storage access is needed to show and save your photos and videos.";
        }
    }

    /** Shows the rationale; OK runs proceed, Cancel or Back runs cancel. */
    public void show(Activity activity, final Runnable proceed, final Runnable cancel) {
        CommenMaterialDialog.Params params = new CommenMaterialDialog.Params();
        params.title = "Permission needed";
        params.message = getMessage();
        params.positiveText = activity.getString(android.R.string.ok);
        params.negativeText = activity.getString(android.R.string.cancel);
        params.positiveListener = (dialog, which) -> proceed.run();
        params.negativeListener = (dialog, which) -> cancel.run();
        CommenMaterialDialog.showCommenDialog(activity, params)
                .setOnCancelListener((DialogInterface dialog) -> cancel.run());
    }
}
