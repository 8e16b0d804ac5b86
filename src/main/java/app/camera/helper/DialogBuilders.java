package app.camera.helper;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import cam.sweet.selfie.effect.camera.R;

import com.lb.library.dialog.CommenMaterialDialog;

/**
 * The app's dialogs, built on the library's CommenMaterialDialog.
 */
public abstract class DialogBuilders {

    /**
     * Dialog parameters with the app's paddings; callers set the title, content and buttons.
     */
    public static CommenMaterialDialog.Params createDialogParams(Activity activity) {
        return new CommenMaterialDialog.Params();
    }

    /**
     * Tells that the camera cannot run here: a dialog over an activity, else a toast.
     */
    public static void showUnsupportedDevice(Context context) {
        if (!(context instanceof Activity)) {
            Toast.makeText(context, R.string.camera_unsupported_device, Toast.LENGTH_LONG).show();
            return;
        }
        CommenMaterialDialog.Params params = createDialogParams((Activity) context);
        params.message = context.getString(R.string.camera_unsupported_device);
        params.positiveText = context.getString(android.R.string.ok);
        CommenMaterialDialog.showCommenDialog((Activity) context, params);
    }

    /**
     * One checkable row per item, the checked one marked. A tap calls listener with the row, whose
     * id is the item index; the listener dismisses the dialog
     * (CommenBaseDialog.dismissAll).
     */
    public static void showSingleChoiceDialog(Activity activity, int titleRes, String[] items, int checked, View.OnClickListener listener) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int i = 0; i < items.length; i++) {
            CheckedTextView row = (CheckedTextView) inflater.inflate(android.R.layout.simple_list_item_single_choice, list, false);
            row.setId(i);
            row.setText(items[i]);
            row.setChecked(i == checked);
            row.setOnClickListener(listener);
            list.addView(row);
        }
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(list);

        CommenMaterialDialog.Params params = createDialogParams(activity);
        params.contentView = scrollView;
        params.viewPaddingLeft = 0;
        params.viewPaddingRight = 0;
        params.title = activity.getString(titleRes);
        params.negativeText = activity.getString(android.R.string.cancel);
        CommenMaterialDialog.showCommenDialog(activity, params);
    }
}
