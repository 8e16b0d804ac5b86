/*
 * Contract for reading a media file's position as latitude then longitude.
 */
package location;

interface LocationParser {
    double[] parse(String path);
}
