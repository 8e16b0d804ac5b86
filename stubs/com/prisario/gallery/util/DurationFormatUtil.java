// Stand-in for the gallery module's duration formatter (com.prisario.gallery).
package com.prisario.gallery.util;

import java.util.Locale;

public class DurationFormatUtil {

    /**
     * Milliseconds to "m:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatDuration(long duration) {
        long seconds = Math.max(0, duration) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds % 60);
    }
}
