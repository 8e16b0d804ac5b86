/*
 * Fills a media entity's latitude and longitude from its file, using the EXIF parser for images
 * and the video metadata parser otherwise.
 */
package location;

import com.prisario.gallery.entity.ImageEntity;

public abstract class LocationUpdater {
    public static void fillLocation(ImageEntity imageEntity) {
        // Parsing is skipped only when both values are nonzero, so a stored point with either
        // coordinate exactly 0 is parsed again, and a failed parse writes zeros that make the next
        // call retry.
        if (imageEntity.getLatitude() != 0.0 && imageEntity.getLongitude() != 0.0) {
            return;
        }
        LocationParser parser;
        if (imageEntity.isImage()) {
            parser = new ExifLocationParser();
        } else {
            parser = new VideoLocationParser();
        }
        double[] data = parser.parse(imageEntity.getPath());
        imageEntity.setLatitude(data[0]);
        imageEntity.setLongitude(data[1]);
    }
}
