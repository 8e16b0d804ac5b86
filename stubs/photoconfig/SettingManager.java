// Stand-in for the maker's photo-editor module (photoconfig): the editor's export settings, kept in SharedPreferences.
package photoconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.lb.library.ApplicationHolder;

public final class SettingManager {

    private static final String KEY_EXPORT_SIZE = "export_size";
    private static final String KEY_PIC_FORMAT = "pic_format";

    private static SettingManager sInstance;

    private final SharedPreferences mPreferences;

    private SettingManager(Context context) {
        mPreferences = context.getSharedPreferences("photo_editor_setting", Context.MODE_PRIVATE);
    }

    public static synchronized SettingManager getInstance() {
        if (sInstance == null) {
            sInstance = new SettingManager(ApplicationHolder.getInstance().getContext());
        }
        return sInstance;
    }

    /** 0 low, 1 regular, 2 high. */
    public int getExportSize() {
        return mPreferences.getInt(KEY_EXPORT_SIZE, 1);
    }

    public void setExportSize(int exportSize) {
        mPreferences.edit().putInt(KEY_EXPORT_SIZE, exportSize).apply();
    }

    /** Index into the app's picture format list (0 = first entry). */
    public int getPicFormat() {
        return mPreferences.getInt(KEY_PIC_FORMAT, 0);
    }

    public void setPicFormat(int picFormat) {
        mPreferences.edit().putInt(KEY_PIC_FORMAT, picFormat).apply();
    }
}
