package app.subscription.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public abstract class SubscriptionHelper {

    // Replaces the single run of digits, dots and commas in s with n; null if there is none or more than one.
    public static String replaceNumberSegment(String n, String s) {
        int pos = -1;
        int end = -1;
        for (int i = 0; i < s.length(); i++) {
            final char c = s.charAt(i);
            if (isNumericSeparator(c)) {
                // A digit, dot or comma after the first run has ended means a second run, so the
                // result is null. For example "1 or 2" gives null, and a lone "," also counts as a
                // run.
                if (end != -1) {
                    return null;
                }
                if (pos == -1) {
                    pos = i;
                }
            } else if (pos != -1 && end == -1) {
                end = i;
            }
        }
        if (pos != -1) {
            // For example, n "2.49" and s "$1,99/mo" give "$2.49/mo". end stays -1 when the
            // number runs to the end of s, so nothing follows n.
            return s.substring(0, pos) + n + (end != -1 ? s.substring(end) : "");
        }
        // no number in the text
        return null;
    }

    private static boolean isNumericSeparator(char c) {
        return c >= '0' && c <= '9' || (c == '.' || c == ',');
    }

    public static void openSubscriptions(Activity activity, String sku) {
        String targetUrl;
        // Without a sku the general subscriptions page opens; with one, this app's package name is
        // added as well.
        if (sku == null) {
            targetUrl = "https://play.google.com/store/account/subscriptions";
        } else {
            targetUrl = String.format("https://play.google.com/store/account/subscriptions?sku=%s&package=%s", sku, activity.getPackageName());
        }
        final Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(targetUrl));
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(browserIntent);
    }
}
