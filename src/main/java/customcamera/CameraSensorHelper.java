package customcamera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

/**
 * The device's rotation (to turn pictures upright) and, while the automatic flash needs it, the
 * ambient light (to tell a dark scene).
 */
public class CameraSensorHelper implements SensorEventListener {

    public interface OrientationListener {
        /**
         * degrees: the raw rotation (0..359); orientation: it rounded to 0, 90, 180 or 270.
         */
        void onOrientationSensorChanged(int degrees, int orientation);
    }

    /**
     * Below this many lux the scene counts as dark.
     */
    private static final float LOW_LIGHT_LUX = 10f;

    private final SensorManager mSensorManager;
    private final OrientationEventListener mOrientationEventListener;
    private OrientationListener mOrientationListener;
    private int mOrientation;
    private boolean mStarted;
    private boolean mFlashSensorEnabled;
    private boolean mLowLight;

    public CameraSensorHelper(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mOrientationEventListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees != ORIENTATION_UNKNOWN) {
                    mOrientation = (degrees + 45) / 90 * 90 % 360;
                }
                if (mOrientationListener != null) {
                    mOrientationListener.onOrientationSensorChanged(degrees, mOrientation);
                }
            }
        };
    }

    public void setOrientationListener(OrientationListener listener) {
        mOrientationListener = listener;
    }

    public void start() {
        mStarted = true;
        mOrientationEventListener.enable();
        updateLightSensor();
    }

    public void stop() {
        mStarted = false;
        mOrientationEventListener.disable();
        updateLightSensor();
    }

    public void setFlashSensorEnabled(boolean enabled) {
        mFlashSensorEnabled = enabled;
        updateLightSensor();
    }

    /**
     * The light sensor reported a dark scene (only while it is enabled).
     */
    public boolean isLowLight() {
        return mFlashSensorEnabled && mLowLight;
    }

    /**
     * The device rotation, rounded to 0, 90, 180 or 270.
     */
    public int getOrientation() {
        return mOrientation;
    }

    private void updateLightSensor() {
        Sensor light = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        mSensorManager.unregisterListener(this);
        if (mStarted && mFlashSensorEnabled && light != null) {
            mSensorManager.registerListener(this, light, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        mLowLight = event.values[0] < LOW_LIGHT_LUX;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
