package app.camera.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.lb.library.dialog.CommenMaterialDialog;

import cam.sweet.selfie.effect.camera.R;
import consent.ConsentState;

/**
 * Rating, the privacy agreement, the exit question and the ad hooks. This build shows no ads:
 * the ad hooks run their action at once.
 */
public abstract class FeedbackHelper {

    private static final String KEY_START_COUNT = "feedback_start_count";
    private static final String KEY_RATE_ASKED = "feedback_rate_asked";

    // Starts before the user is asked once to rate the app.
    private static final int STARTS_BEFORE_RATE = 3;

    /**
     * Counts the app starts and on the third asks once to rate the app.
     */
    public static void showStartupDialog(final Activity activity) {
        AppSettings settings = AppSettings.getInstance();
        int count = settings.getInt(KEY_START_COUNT, 0) + 1;
        settings.putInt(KEY_START_COUNT, count);
        if (count < STARTS_BEFORE_RATE || settings.getBoolean(KEY_RATE_ASKED, false)) {
            return;
        }
        settings.putBoolean(KEY_RATE_ASKED, true);
        CommenMaterialDialog.Params params = DialogBuilders.createDialogParams(activity);
        params.title = activity.getString(R.string.rate_dialog_title);
        params.message = activity.getString(R.string.rate_dialog_message);
        params.positiveText = activity.getString(R.string.rate_dialog_rate);
        params.negativeText = activity.getString(android.R.string.cancel);
        params.positiveListener = (dialog, which) -> rateApp(activity);
        CommenMaterialDialog.showCommenDialog(activity, params);
    }

    /**
     * Asks whether to leave the app; exit runs on yes.
     */
    public static void confirmExit(Activity activity, final Runnable exit) {
        CommenMaterialDialog.Params params = DialogBuilders.createDialogParams(activity);
        params.message = activity.getString(R.string.exit_dialog_message);
        params.positiveText = activity.getString(android.R.string.ok);
        params.negativeText = activity.getString(android.R.string.cancel);
        params.positiveListener = (dialog, which) -> exit.run();
        CommenMaterialDialog.showCommenDialog(activity, params);
    }

    /**
     * Skips the ad of the next showAdThen; there is none in this build.
     */
    public static void setSkipAd(boolean skip) {
    }

    /**
     * Runs action, after an ad where one would be shown (never in this build).
     */
    public static void showAdThen(Activity activity, boolean showAd, Runnable action) {
        action.run();
    }

    /**
     * Shows the privacy agreement; accepting stores the consent and runs action. Declining with
     * finishOnDecline closes the screen.
     */
    public static void showAgreement(final Activity activity, final boolean finishOnDecline, final Runnable action) {
        CommenMaterialDialog.Params params = DialogBuilders.createDialogParams(activity);
        params.title = activity.getString(R.string.privacy_policy_title);
        params.message = activity.getString(R.string.agreement_dialog_message);
        params.positiveText = activity.getString(R.string.agreement_dialog_accept);
        params.negativeText = activity.getString(R.string.agreement_dialog_decline);
        params.positiveListener = (dialog, which) -> {
            ConsentState.setAccepted(true);
            action.run();
        };
        params.negativeListener = (dialog, which) -> {
            if (finishOnDecline) {
                activity.finish();
            }
        };
        CommenMaterialDialog.showCommenDialog(activity, params);
    }

    /**
     * Opens the app's page in the store app, or in the browser when no store app is installed.
     */
    public static void rateApp(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    /**
     * Leaving the photo editor: the place of an ad; nothing to do in this build.
     */
    public static void onPhotoEditorExit(Activity activity) {
    }
}
