/*
 * Declares one callback that delivers three accelerometer and two gyroscope values.
 */
package sensor;

public interface MotionListener {
    void onMotionChanged(float accelerometerX, float accelerometerY, float accelerometerZ, float gyroscopeX, float gyroscopeY);
}
