/*
 * Keeps the app's settings in one private SharedPreferences file, reached through a singleton that
 * is built on first use. Each typed getter and setter goes through getBoolean/putBoolean or
 * getInt/putInt with a fixed key and its own default, and callers may also use those generic
 * methods with keys of their own in the same file. The save path and the banner state are the only
 * string values. Writes use apply(), so the next read sees a new value at once, while the file is
 * written later in the background.
 */
package app.camera.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.lb.library.ApplicationHolder;

import java.io.File;

/**
 * The app's preferences. Each setting has one key; the named getters and setters below and the
 * plain getBoolean/getInt calls with the keys the callers name ("continuous_shooting",
 * "location_photo", "time_format_2", ...) all go to the same file.
 */
public class AppSettings {

    /**
     * These strings are the names stored on disk. Renaming one makes that setting read its
     * default, as if it had never been set. A caller key passed to getBoolean/getInt must not
     * reuse one of these names with another type, because SharedPreferences throws
     * ClassCastException when a key is read as the wrong type.
     */
    private static final String KEY_ENTER_CAMERA = "enter_camera";
    private static final String KEY_FLOATING_SHUTTER_BUTTON = "floating_shutter_button";
    private static final String KEY_HD_PREVIEW = "hd_preview";
    private static final String KEY_CAPTURE_SOUND = "capture_sound";
    private static final String KEY_FRONT_MIRROR = "front_mirror";
    private static final String KEY_COUNT_DOWN_SOUND = "count_down_sound";
    private static final String KEY_FOCUS_BEEP = "focus_beep";
    private static final String KEY_VIBRATION_FEEDBACK = "vibration_feedback";
    private static final String KEY_CAPTURE_WITH_VOLUME_KEYS = "capture_with_volume_keys";
    private static final String KEY_SD_CARD_USED = "sd_card_used";
    private static final String KEY_NEEDS_SD_CARD_PERMISSION = "needs_sd_card_permission";
    private static final String KEY_SAVE_PATH = "save_path";
    private static final String KEY_FOLLOW_SYSTEM_LANGUAGE = "follow_system_language";
    private static final String KEY_MAIN_BANNER_STATE = "main_banner_state";

    // Folder under the public Pictures folder used until the user picks another one.
    private static final String DEFAULT_FOLDER = "SelfieCamera";

    /**
     * Built by getInstance() on its first call and kept for the life of the process.
     */
    private static AppSettings sInstance;

    private final SharedPreferences mPreferences;

    private AppSettings(Context context) {
        mPreferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    /**
     * synchronized so two threads that call this first at the same moment cannot build two
     * instances; the context comes from ApplicationHolder, not from the caller.
     */
    public static synchronized AppSettings getInstance() {
        if (sInstance == null) {
            sInstance = new AppSettings(ApplicationHolder.getInstance().getContext());
        }
        return sInstance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    /**
     * apply() updates the in-memory values at once and writes the file asynchronously, so a get
     * right after this already sees the new value.
     */
    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    /**
     * After removal the named getter returns its default again; for example, remove("flash") makes
     * getFlash(false) return 2.
     */
    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }

    /**
     * Open the camera, not the home screen, when the app starts.
     */
    public boolean isEnterCamera() {
        return getBoolean(KEY_ENTER_CAMERA, false);
    }

    public void setEnterCamera(boolean value) {
        putBoolean(KEY_ENTER_CAMERA, value);
    }

    public boolean isFloatingShutterButton() {
        return getBoolean(KEY_FLOATING_SHUTTER_BUTTON, false);
    }

    public void setFloatingShutterButton(boolean value) {
        putBoolean(KEY_FLOATING_SHUTTER_BUTTON, value);
    }

    public boolean isHdPreview() {
        return getBoolean(KEY_HD_PREVIEW, false);
    }

    public void setHdPreview(boolean value) {
        putBoolean(KEY_HD_PREVIEW, value);
    }

    public boolean isCaptureSound() {
        return getBoolean(KEY_CAPTURE_SOUND, true);
    }

    public void setCaptureSound(boolean value) {
        putBoolean(KEY_CAPTURE_SOUND, value);
    }

    /**
     * The old camera's flash choice: the front camera's screen flash ("torch") or the flash.
     */
    public int getFlash(boolean front) {
        // The front and back cameras keep separate keys, so switching camera does not carry one
        // camera's choice over to the other; when nothing has been stored, the front camera gets 0
        // and the back camera gets 2.
        return front ? getInt("torch", 0) : getInt("flash", 2);
    }

    public void setFlash(int index, boolean front) {
        putInt(front ? "torch" : "flash", index);
    }

    public boolean isFrontMirror() {
        return getBoolean(KEY_FRONT_MIRROR, true);
    }

    public void setFrontMirror(boolean value) {
        putBoolean(KEY_FRONT_MIRROR, value);
    }

    public boolean isCountDownSound() {
        return getBoolean(KEY_COUNT_DOWN_SOUND, true);
    }

    public void setCountDownSound(boolean value) {
        putBoolean(KEY_COUNT_DOWN_SOUND, value);
    }

    public boolean isFocusBeep() {
        return getBoolean(KEY_FOCUS_BEEP, false);
    }

    public void setFocusBeep(boolean value) {
        putBoolean(KEY_FOCUS_BEEP, value);
    }

    public boolean isVibrationFeedback() {
        return getBoolean(KEY_VIBRATION_FEEDBACK, true);
    }

    public void setVibrationFeedback(boolean value) {
        putBoolean(KEY_VIBRATION_FEEDBACK, value);
    }

    public boolean isCaptureWithVolumeKeys() {
        return getBoolean(KEY_CAPTURE_WITH_VOLUME_KEYS, true);
    }

    public void setCaptureWithVolumeKeys(boolean value) {
        putBoolean(KEY_CAPTURE_WITH_VOLUME_KEYS, value);
    }

    public boolean isSdCardUsed() {
        return getBoolean(KEY_SD_CARD_USED, false);
    }

    public void setSdCardUsed(boolean value) {
        putBoolean(KEY_SD_CARD_USED, value);
    }

    /**
     * True when the SD card was found not writable before scoped storage, so a document-tree
     * grant is needed before it can be used.
     */
    public boolean needsSdCardPermission() {
        return getBoolean(KEY_NEEDS_SD_CARD_PERMISSION, false);
    }

    public void setNeedsSdCardPermission(boolean value) {
        putBoolean(KEY_NEEDS_SD_CARD_PERMISSION, value);
    }

    /**
     * The folder picked in SelectFolderActivity, or a folder under the public Pictures folder.
     */
    public String getSavePath() {
        // A missing key gives the default folder; that path is computed on every call and never
        // written back.
        String path = mPreferences.getString(KEY_SAVE_PATH, null);
        if (path == null) {
            path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), DEFAULT_FOLDER).getAbsolutePath();
        }
        return path;
    }

    public void setSavePath(String path) {
        // Passing null removes the key, because SharedPreferences treats putString with null as
        // remove, so the next getSavePath() returns the default folder again.
        mPreferences.edit().putString(KEY_SAVE_PATH, path).apply();
    }

    public boolean isFollowSystemLanguage() {
        return getBoolean(KEY_FOLLOW_SYSTEM_LANGUAGE, true);
    }

    public void setFollowSystemLanguage(boolean value) {
        putBoolean(KEY_FOLLOW_SYSTEM_LANGUAGE, value);
    }

    public String getMainBannerState() {
        // Null until a state is set; setMainBannerState(null) removes the key and brings back
        // null.
        return mPreferences.getString(KEY_MAIN_BANNER_STATE, null);
    }

    public void setMainBannerState(String state) {
        mPreferences.edit().putString(KEY_MAIN_BANNER_STATE, state).apply();
    }
}
