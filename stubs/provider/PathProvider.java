// Stand-in for the face-effects render kit: where its licence/auth data lives.
package provider;

public class PathProvider {

    /**
     * The kit reads its auth data from the app's assets; this stand-in names that folder.
     */
    public static String getPath() {
        return "auth";
    }
}
