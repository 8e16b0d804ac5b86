/*
 * Keeps the newest last-known location found across the enabled providers, in one shared instance.
 * updateLocation first checks for fine or coarse permission. Without it, the method asks for both
 * when ask is true and returns; with it, the method reads each enabled provider's last known fix.
 * mLocation only ever moves forward in time.
 */
package y3;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The old camera's location for location watermarks: hasLocationPermission() tells whether the
 * location may be read, updateLocation() takes the newest known location (asking for the
 * permission first when ask is true).
 */
public class LocationHelper {

    private static final LocationHelper sInstance = new LocationHelper();
    private static final int REQUEST_LOCATION = 246;

    /**
     * Null until a fix is found; never cleared, it holds the newest fix seen so far.
     */
    private Location mLocation;

    public static LocationHelper getInstance() {
        return sInstance;
    }

    public boolean hasLocationPermission(Context context) {
        // Either the fine or the coarse grant is enough.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint("MissingPermission")
    public void updateLocation(Activity activity, boolean ask) {
        if (!hasLocationPermission(activity)) {
            if (ask) {
                // The request is only started here: updateLocation returns at once, so a later
                // call is needed to read a location after the grant.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
            }
            return;
        }
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // A fix replaces the stored one only if its time is later; equal times keep the old
            // fix, and providers with no fix are skipped.
            if (location != null && (mLocation == null || location.getTime() > mLocation.getTime())) {
                mLocation = location;
            }
        }
    }
}
