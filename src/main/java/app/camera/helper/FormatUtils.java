/*
 * Static helpers for formatting and parsing. They turn degree values into degree-minute-second
 * text and rational coordinate strings into signed degrees, split a string once, set window
 * brightness and render elapsed time as clock text. The methods share no state and can be called
 * in any order.
 */
package app.camera.helper;

import android.app.Activity;
import android.view.WindowManager;

import java.util.Locale;

public abstract class FormatUtils {

    /**
     * Each step truncates toward zero, so 12.75 gives 12°45′0″. A negative input carries its sign
     * into the parts, so -0.5 gives 0°-30′0″.
     */
    public static String toDms(double value) {
        int degrees = (int) value;
        value = (value - degrees) * 60;
        int minutes = (int) value;
        int seconds = (int) ((value - minutes) * 60);
        return String.format(Locale.getDefault(), "%1$s°%2$s′%3$s″", degrees, minutes, seconds);
    }

    // Converts a "d/d,m/m,s/s" rational coordinate to signed decimal degrees
    public static float parseCoordinate(final String ref, final String coordinate) {
        // Expects three comma-separated numerator/denominator pairs. A missing part throws an
        // index exception, and non-numeric text throws a NumberFormatException. The magnitude is
        // made absolute, so only ref sets the sign: "40/1,30/1,0/1" with ref "S" gives -40.5.
        String[] dms = coordinate.split(",", 3);
        String[] degrees = dms[0].split("/", 2);
        double dms2degrees = Double.valueOf(degrees[0]) / Double.valueOf(degrees[1]);
        String[] minutes = dms[1].split("/", 2);
        dms2degrees = dms2degrees + (Double.valueOf(minutes[0]) / Double.valueOf(minutes[1]) / 60);
        String[] seconds = dms[2].split("/", 2);
        dms2degrees = dms2degrees + (Double.valueOf(seconds[0]) / Double.valueOf(seconds[1]) / 3600);
        float result = Math.abs((float) dms2degrees);
        if ("S".equals(ref) || "W".equals(ref))
            result = -result;
        return result;
    }

    /**
     * Splits at the first occurrence only, so "a=b=c" on '=' gives "a" and "b=c". The character
     * must occur in str.
     */
    public static String[] splitOnChar(String str, int ch) {
        String[] result = new String[2];
        final int pos = str.indexOf(ch);
        result[0] = str.substring(0, pos);
        result[1] = str.substring(pos + 1);
        return result;
    }

    public static void setScreenBrightness(Activity activity, boolean maxBrightness) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        // A value of 1.0 forces full brightness for this window, and -1.0 removes the override so
        // the system brightness setting applies again.
        attributes.screenBrightness = maxBrightness ? 1.0f : -1.0f;
        activity.getWindow().setAttributes(attributes);
    }

    public static String formatDuration(long millis) {
        // Up to 1 ms shows as 00:00, and anything else below one second rounds up to 00:01.
        if (millis <= 1) {
            return "00:00";
        } else if (millis < 1000) {
            return "00:01";
        } else {
            // Hours appear only when nonzero and are not zero-padded, so 3725000 ms gives 1:02:05
            // while 65000 gives 01:05.
            long seconds = (millis / 1000) % 60;
            long minutes = (millis / 60000) % 60;
            long hours = (millis / 3600000);
            StringBuilder builder = new StringBuilder();
            if (hours > 0) {
                builder.append(hours);
                builder.append(":");
            }
            if (minutes < 10) {
                builder.append("0");
            }
            builder.append(minutes);
            builder.append(":");
            if (seconds < 10) {
                builder.append("0");
            }
            builder.append(seconds);
            return builder.toString();
        }
    }

}
