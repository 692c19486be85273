/*
 * Declares one callback taking three orientation values, called by OrientationSensor on active
 * bound proxies.
 */
package sensor;

public interface OrientationListener {
    void onOrientationChanged(float azimuthChange, float pitchChange, float rollChange);
}
