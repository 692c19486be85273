/*
 * Common base for the sensors: subclasses supply start() and stop(), and started and bindings are
 * shared state. deactivate() calls stop() before the parent's deactivation. Sensor events default
 * to a no-op that OrientationSensor overrides.
 */
package sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import app.media.BaseUiElement;

import java.util.HashMap;
import java.util.Map;

public abstract class SensorListenerBase extends BaseUiElement implements SensorEventListener {
    public boolean started = false;
    /**
     * Keyed by view proxy id, and each subclass looks proxies up by these keys. BeaconScanner also
     * reads each value as a list of numeric codes. setBindings replaces the whole map.
     */
    public Map bindings = new HashMap();
    public SensorListenerBase(Context paramContext) {
        super(paramContext);
    }
    public abstract void start();
    public abstract void stop();
    @Override
    public void onSensorChanged(SensorEvent paramSensorEvent) {
    }
    @Override
    public final void onAccuracyChanged(Sensor paramSensor, int paramInt) {
    }
    public void setBindings(Map bindings) {
        this.bindings = bindings;
    }
    @Override
    public final void deactivate() {
        // stop() runs first, so each subclass releases its listeners and receivers before the
        // parent deactivation.
        stop();
        super.deactivate();
    }
}
