package camerainfo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.camera.helper.AppSettings;

/**
 * Information the camera screen needs for its pictures: the preview size and, while the location
 * settings are on and permitted, the current location for EXIF and the location stamp.
 */
public class CameraInfoManager implements LocationListener {

    public static final List<String> LOCATION_PERMISSIONS = Collections.unmodifiableList(Arrays.asList(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION));

    private static final CameraInfoManager sInstance = new CameraInfoManager();

    private LocationManager mLocationManager;
    private Activity mActivity;
    private Location mLocation;
    private int mPreviewWidth;
    private int mPreviewHeight;

    public static CameraInfoManager getInstance() {
        return sInstance;
    }

    /**
     * Called when the camera screen resumes. Takes the preview size from the screen and starts
     * location updates when a location setting is on (or always is true) and permitted.
     */
    @SuppressLint("MissingPermission")
    public void register(Activity activity, boolean always) {
        mActivity = activity;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        mPreviewWidth = Math.min(dm.widthPixels, dm.heightPixels);
        mPreviewHeight = Math.max(dm.widthPixels, dm.heightPixels);
        stopLocationUpdates();
        boolean wanted = always || AppSettings.getInstance().getBoolean("location_photo", false)
                || AppSettings.getInstance().getBoolean("location_stamp", false);
        if (!wanted || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mLocationManager = (LocationManager) activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : mLocationManager.getProviders(true)) {
            try {
                Location last = mLocationManager.getLastKnownLocation(provider);
                if (last != null && (mLocation == null || last.getTime() > mLocation.getTime())) {
                    mLocation = last;
                }
                mLocationManager.requestLocationUpdates(provider, 10000, 10, this);
            } catch (SecurityException e) {
                // Approximate location only: the GPS provider is not allowed.
            }
        }
    }

    public void unregister(Activity activity) {
        if (mActivity == activity) {
            stopLocationUpdates();
            mActivity = null;
        }
    }

    private void stopLocationUpdates() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
            mLocationManager = null;
        }
    }

    public int getPreviewWidth() {
        return mPreviewWidth;
    }

    public int getPreviewHeight() {
        return mPreviewHeight;
    }

    /**
     * The newest known location, or null.
     */
    public Location getLocation() {
        return mLocation;
    }

    @Override
    public void onLocationChanged(Location location) {
        mLocation = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
