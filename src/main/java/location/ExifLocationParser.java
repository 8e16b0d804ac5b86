/*
 * Reads a photo's GPS position from its EXIF tags and turns each rational degrees, minutes and
 * seconds triple into signed decimal degrees. parse returns latitude then longitude and leaves 0
 * for any value that is missing or fails to parse.
 */
package location;

import androidx.exifinterface.media.ExifInterface;

import com.lb.library.DebugConfig;

class ExifLocationParser implements LocationParser {

    public static float parseCoordinate(String ref, String coordinate) {
        /* 28/1,20/1,62/5 */
        if (coordinate == null) {
            // A missing coordinate yields 0, which cannot be told apart from a real point on the
            // equator or prime meridian.
            return 0;
        }
        float coord;
        // Example: "28/1,20/1,62/5" gives 28 + 20/60 + 12.4/3600, about 28.3368. Fewer than three
        // parts or non-numeric text throws, and parse catches it.
        String[] split = coordinate.split(",", 3);
        String[] degree = split[0].split("/", 2);
        double degreeNum = Double.valueOf(degree[0]) / Double.valueOf(degree[1]);
        String[] minutes = split[1].split("/", 2);
        double minutesNum = Double.valueOf(minutes[0]) / Double.valueOf(minutes[1]);
        String[] sec = split[2].split("/", 2);
        double secNum = Double.valueOf(sec[0]) / Double.valueOf(sec[1]);
        coord = (float) (degreeNum + minutesNum / 60.0d + secNum / 3600.0d);
        // The sign comes only from the reference letter, so the value is made positive first; with
        // "S" or "W" the example becomes about -28.3368.
        coord = Math.abs(coord);
        if ("S".equals(ref) || "W".equals(ref)) {
            coord = -coord;
        }
        return coord;
    }

    public double[] parse(String path) {
        double[] loc = new double[2];
        // An exception leaves the remaining entries at 0, so a failure on longitude keeps the
        // latitude already parsed.
        try {
            ExifInterface exif = new ExifInterface(path);
            loc[0] = parseCoordinate(
                    exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF),
                    exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE)
            );
            loc[1] = parseCoordinate(
                    exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF),
                    exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE)
            );
        } catch (Exception e) {
            DebugConfig.log("PhotoLocationParser", e);
        }
        return loc;
    }
}
