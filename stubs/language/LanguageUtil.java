// Stand-in for the maker's language library: keeps the app's chosen language and applies it to the resources.
package language;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public final class LanguageUtil {

    private static final String KEY_LANGUAGE = "language_tag";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("language", Context.MODE_PRIVATE);
    }

    /** The app's language choice changed: the stored language is dropped until applyLanguage stores the new one. */
    public static void onLanguageChanged(Activity activity) {
        prefs(activity).edit().remove(KEY_LANGUAGE).apply();
    }

    /**
     * Applies a language to the activity's and the application's resources and stores it.
     *
     * @param locale a Locale, or null for the stored language (or, when none is stored, the locale
     *               the activity's configuration now holds)
     */
    public static void applyLanguage(Activity activity, Object locale) {
        Locale target = (Locale) locale;
        if (target == null) {
            String tag = prefs(activity).getString(KEY_LANGUAGE, null);
            target = tag != null ? Locale.forLanguageTag(tag) : activity.getResources().getConfiguration().getLocales().get(0);
        }
        prefs(activity).edit().putString(KEY_LANGUAGE, target.toLanguageTag()).apply();
        update(activity.getResources(), target);
        update(activity.getApplicationContext().getResources(), target);
    }

    private static void update(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
