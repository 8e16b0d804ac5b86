// Stand-in for the maker's region helper: the user's country as an ISO 3166 alpha-3 code.
package region;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;
import java.util.MissingResourceException;

public final class RegionUtils {

    /** From the SIM, else the network, else the locale; e.g. "IND". Empty when unknown. */
    public static String getCountryCode(Context context) {
        String iso = null;
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            iso = manager.getSimCountryIso();
            if (TextUtils.isEmpty(iso)) {
                iso = manager.getNetworkCountryIso();
            }
        }
        if (TextUtils.isEmpty(iso)) {
            iso = Locale.getDefault().getCountry();
        }
        try {
            return new Locale("", iso).getISO3Country().toUpperCase(Locale.ROOT);
        } catch (MissingResourceException e) {
            return "";
        }
    }
}
