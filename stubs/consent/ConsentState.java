// Stand-in for the maker's privacy library: whether the user accepted the privacy agreement.
package consent;

import android.content.Context;
import android.content.SharedPreferences;

import com.lb.library.ApplicationHolder;

public final class ConsentState {

    private static final String KEY_ACCEPTED = "privacy_accepted";

    private static SharedPreferences prefs() {
        return ApplicationHolder.getInstance().getContext().getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static boolean isAccepted() {
        return prefs().getBoolean(KEY_ACCEPTED, false);
    }

    /** Called by the agreement dialog once the user accepts. */
    public static void setAccepted(boolean accepted) {
        prefs().edit().putBoolean(KEY_ACCEPTED, accepted).apply();
    }
}
