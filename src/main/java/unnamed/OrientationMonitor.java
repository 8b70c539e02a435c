/*
 * Turns accelerometer and magnetometer readings into a pitch angle in degrees, smoothed by a
 * ten-sample moving average, and sets isLevel when that pitch is within 15 degrees either way.
 * Each reading is copied into its own array. Once accelerometer data exists, every magnetic
 * reading triggers a recomputation. Both sensors are registered in the constructor. On the 22nd
 * magnetic event the monitor unregisters itself and reports the current isLevel to the
 * ColorListener.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class OrientationMonitor implements SensorEventListener {
    private final int maxSamples = 20;
    float[] samples = new float[maxSamples + 10];
    // Rolling pitch average
    float pitch = 0;
    float roll = 0;
    int sampleIndex = 0;
    float[] rollSamples = new float[maxSamples + 10];
    float lastRoll = 0;
    int sampleCount = 0;
    // Level status
    public boolean isLevel = false;

    SensorManager sensorManager;
    private int eventCount = 0;

    private float[] rotationMatrix = new float[16];
    private float[] orientationAngles = new float[4];
    float[] accelerometerValues;
    float[] magneticValues;
    ColorListener listener;
    MovingAverage[] pitchFilters = {
            new MovingAverage(this),
            new MovingAverage(this),
            new MovingAverage(this)
    };


    public OrientationMonitor(Context context, ColorListener listener) {
        sensorManager =  (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        this.listener = listener;
        registerSensors();
    }

    private void registerSensors() {
        sensorManager.registerListener(this, sensorManager.
                getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this, sensorManager.
                getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
    }

    private void readAccelerometer(SensorEvent ev) {
        // Allocated on the first reading. readMagnetic treats a null array as no accelerometer
        // data yet, so orientation waits until both sensors have reported.
        if (accelerometerValues == null) {
            accelerometerValues = new float[3];
        }
        System.arraycopy(ev.values, 0, accelerometerValues, 0, 3);
    }

    private void unregisterSensors() {
        sensorManager.unregisterListener(this);
    }

    private void readMagnetic(SensorEvent ev) {
        if (magneticValues == null) {
            magneticValues = new float[3];
        }
        System.arraycopy(ev.values, 0, magneticValues, 0, 3);
        if (accelerometerValues != null) {
            updateOrientation();
        }
    }

    /**
     * getRotationMatrix returns false when no matrix can be computed, for example in free fall. In
     * that case pitch and isLevel keep their previous values.
     */
    private void updateOrientation() {
// Rotation matrix based on current readings from accelerometer and magnetometer.
        if (sensorManager.getRotationMatrix(rotationMatrix, null,
                accelerometerValues, magneticValues)) {

// Express the updated rotation matrix as three orientation angles.
            sensorManager.getOrientation(rotationMatrix, orientationAngles);

            // getOrientation puts pitch at index 1 in radians, and this scales it to degrees, e.g.
            // 0.2 rad becomes about 11.46 degrees.
            float currentPitch = orientationAngles[1]*57.2957795f;

            // pitch holds the smoothed value, not the raw reading, so a single spike moves it by
            // only a tenth.
            pitch = pitchFilters[1].addSample(currentPitch);

            // Example: a smoothed pitch of -14.9 counts as level, while 15.0 does not.
            if (Math.abs(pitch) < 15)
                isLevel = true;
            else
                isLevel = false;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Both sensors share this callback, and events are routed by sensor type.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            readAccelerometer(event);
        }
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            readMagnetic(event);
            // Because of the post-increment, the check first passes when eventCount was already
            // 21, i.e. on the 22nd magnetic event. Accelerometer events are not counted.
            if (eventCount++ > 20) {
                unregisterSensors();
                listener.onLevelChanged(isLevel);
            }
        }
    }
}
