/*
 * Each sensor event copies its readings into the matching shared array. Then, at most once every
 * 16 ms of sensor time, it builds a rotation matrix, from the latest rotation vector once one has
 * arrived and otherwise from the filtered gravity and the magnetic field. The matrix is remapped
 * for displayRotation, turned into azimuth, pitch and roll, and pushed to the active bound
 * MotionListener views. The arrays and sensorManager are used as they are found, so they must be
 * assigned before start and before events arrive.
 */
package sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import app.render.ViewNode;

import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import java.util.Iterator;

/**
 * Device orientation ("MotionDetector"): fuses the rotation vector (or the accelerometer and
 * magnetometer) into pitch, roll and azimuth, remapped for the display rotation, and sends them
 * with the gyroscope's x and y speeds to bound views that implement MotionListener, at most once
 * every 16 ms.
 */
public final class MotionDetector extends SensorListenerBase {
    public double[] quaternion;
    public float[] accelerometer;
    public float[] rotationVector;
    public float[] rotationMatrix;
    public float threshold;
    public boolean calibrated;
    public float[] gravity;
    public float[] magnetic;
    public float[] gyroscope;
    public float[] linearAcceleration;
    public float[] orientationMatrix;
    public float[] orientation;
    public long lastUpdateNanos;
    public long lastEventNanos;
    public SensorManager sensorManager;
    public int displayRotation;

    public MotionDetector(Context context) {
        super(context);
    }

    @Override
    public final void start() {
        this.started = true;
        // Without a sensor manager, start only marks the detector started, and no events ever
        // arrive.
        if (this.sensorManager == null) {
            return;
        }
        // Sensors the device lacks are skipped; listening to all four at the game rate feeds both
        // orientation paths and the gyroscope speeds.
        for (int type : new int[]{Sensor.TYPE_ROTATION_VECTOR, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_GYROSCOPE}) {
            Sensor sensor = this.sensorManager.getDefaultSensor(type);
            if (sensor != null) {
                this.sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    @Override
    public final void stop() {
        this.started = false;
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this);
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ROTATION_VECTOR:
                // The rotation vector may carry three to five values, and at most four are copied.
                // Once one arrives, calibrated stays true here, so the accelerometer and
                // magnetometer no longer drive the orientation.
                System.arraycopy(values, 0, this.rotationVector, 0, Math.min(values.length, 4));
                this.calibrated = true;
                break;
            case Sensor.TYPE_ACCELEROMETER:
                System.arraycopy(values, 0, this.accelerometer, 0, 3);
                // Low-pass filter for gravity; the rest is the linear acceleration.
                for (int i = 0; i < 3; i++) {
                    // With gravity[i] at 0 and a reading of 9.8, gravity becomes 1.96 and the
                    // linear acceleration 7.84; repeated equal readings bring gravity toward 9.8.
                    this.gravity[i] = 0.8f * this.gravity[i] + 0.2f * values[i];
                    this.linearAcceleration[i] = values[i] - this.gravity[i];
                }
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                System.arraycopy(values, 0, this.magnetic, 0, 3);
                break;
            case Sensor.TYPE_GYROSCOPE:
                System.arraycopy(values, 0, this.gyroscope, 0, 3);
                break;
            default:
                // Other sensor types return before the timestamp and the throttle are touched.
                return;
        }
        this.lastEventNanos = event.timestamp;
        // Event timestamps are in nanoseconds, so 16000000 is 16 ms. lastUpdateNanos only moves
        // once a matrix is built, so a failed matrix does not use up the window.
        if (event.timestamp - this.lastUpdateNanos < 16000000L) {
            return;
        }
        if (this.calibrated) {
            SensorManager.getRotationMatrixFromVector(this.rotationMatrix, this.rotationVector);
            float[] q = new float[4];
            SensorManager.getQuaternionFromVector(q, this.rotationVector);
            for (int i = 0; i < 4; i++) {
                this.quaternion[i] = q[i];
            }
        } else if (!SensorManager.getRotationMatrix(this.rotationMatrix, null, this.gravity, this.magnetic)) {
            return;
        }
        this.lastUpdateNanos = event.timestamp;
        // 1, 2 and 3 remap the axes for a display turned a quarter, a half and three quarters; any
        // other value, 0 included, keeps the matrix as it is.
        switch (this.displayRotation) {
            case 1:
                SensorManager.remapCoordinateSystem(this.rotationMatrix, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, this.orientationMatrix);
                break;
            case 2:
                SensorManager.remapCoordinateSystem(this.rotationMatrix, SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y, this.orientationMatrix);
                break;
            case 3:
                SensorManager.remapCoordinateSystem(this.rotationMatrix, SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X, this.orientationMatrix);
                break;
            default:
                System.arraycopy(this.rotationMatrix, 0, this.orientationMatrix, 0, 9);
                break;
        }
        // orientation holds azimuth, pitch and roll in radians.
        SensorManager.getOrientation(this.orientationMatrix, this.orientation);
        Iterator<String> it = this.bindings.keySet().iterator();
        while (it.hasNext()) {
            ViewNode node = ((ViewProxyManager) this.manager).getViewProxy(it.next());
            // Listeners get pitch, roll and azimuth in radians, then the gyroscope's x and y
            // speeds; inactive views are skipped.
            if ((node instanceof MotionListener) && node.isActive()) {
                ((MotionListener) node).onMotionChanged(this.orientation[1], this.orientation[2], this.orientation[0], this.gyroscope[0], this.gyroscope[1]);
            }
        }
    }
}
