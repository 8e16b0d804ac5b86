/*
 * Reads a video's location metadata string with MediaMetadataRetriever and splits it into latitude
 * and longitude at the sign that starts the second number. A missing, empty or unparsable value
 * leaves zeros.
 */
package location;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.lb.library.DebugConfig;

class VideoLocationParser implements LocationParser {

    // Position of the sign that starts the longitude, e.g. in "+37.5090-122.2570/"
    private int findSignIndex(String value) {
        // Starts at 1 to skip the latitude's own leading sign; for "+37.5090-122.2570/" it returns
        // 8.
        for (int i = 1; i < value.length() - 1; i++) {
            char c = value.charAt(i);
            if (c == '+' || c == '-') {
                return i;
            }
        }
        return -1;
    }

    private String extractLocationMetadata(String file) {
        MediaMetadataRetriever retrieverSource = new MediaMetadataRetriever();
        String locationStr = null;
        try {
            retrieverSource.setDataSource(file);
            locationStr = retrieverSource.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION);
        } catch (Exception e) {
            DebugConfig.log("VideoLocationParser", e);
        } finally {
            try {
                retrieverSource.release();
            } catch (Exception e) {
                DebugConfig.log("VideoLocationParser", e);
            }
        }
        return locationStr;
    }

    public double[] parse(String path) {
        double[] loc = new double[2];
        String value = extractLocationMetadata(path);
        if (!TextUtils.isEmpty(value)) {
            int index = findSignIndex(value);
            if (index != -1) {
                try {
                    // Characters other than digits, dot and signs, such as the trailing slash, are
                    // stripped, so the two halves parse as 37.509 and -122.257.
                    loc[0] = Double.parseDouble(value.substring(0, index).replaceAll("[^0-9.+-]+", ""));
                    loc[1] = Double.parseDouble(value.substring(index).replaceAll("[^0-9.+-]+", ""));
                } catch (Exception e) {
                    DebugConfig.log("VideoLocationParser", e);
                }
            }
        }
        return loc;
    }
}
