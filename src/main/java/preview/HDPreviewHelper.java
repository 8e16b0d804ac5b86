package preview;

import android.app.Activity;

import app.camera.helper.AppSettings;
import app.camera.helper.FormatUtils;

/**
 * The screen brightness of a camera or save screen: full while the screen is active with "HD
 * preview" on, and while the screen flash lights a shot; the system brightness otherwise.
 */
public class HDPreviewHelper {

    private final Activity mActivity;
    private boolean mActive;
    private boolean mSaving;
    private boolean mFlash;

    public HDPreviewHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * On resume (true) and pause (false). A pause on the way to the save screen keeps the
     * brightness, so the screen does not flicker between the two.
     */
    public void setActive(boolean active) {
        mActive = active;
        if (active || !mSaving) {
            mSaving = false;
            apply();
        }
    }

    /**
     * The "HD preview" setting may have changed.
     */
    public void refresh() {
        apply();
    }

    /**
     * The screen flash is over.
     */
    public void restore() {
        mFlash = false;
        apply();
    }

    public void setSaving(boolean saving) {
        mSaving = saving;
    }

    /**
     * Full brightness for the screen flash of a shot, until restore().
     */
    public void showFlash() {
        mFlash = true;
        apply();
    }

    /**
     * The screen is closing; with restoreBrightness it goes back to the system brightness.
     */
    public void stop(boolean restoreBrightness) {
        mActive = false;
        mFlash = false;
        if (restoreBrightness) {
            FormatUtils.setScreenBrightness(mActivity, false);
        }
    }

    private void apply() {
        FormatUtils.setScreenBrightness(mActivity, mFlash || mActive && AppSettings.getInstance().isHdPreview());
    }
}
