/*
 * Forwards readings from one Android sensor to bound view proxies that implement
 * OrientationListener, after remapping the first two axes for the display rotation. start()
 * registers this object with sensorManager at game rate when both sensorManager and sensor are
 * set, and stop() unregisters it. Between those calls each SensorEvent reaches onSensorChanged,
 * and every active proxy bound by id receives the remapped values.
 */
package sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import app.render.ViewNode;

import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import java.util.Iterator;

public final class OrientationSensor extends SensorListenerBase {
    /**
     * Read on every event. Values 0 to 3 choose a remapping, and any other value passes the axes
     * through unchanged.
     */
    public int displayRotation;
    public Sensor sensor;
    public SensorManager sensorManager;

    public OrientationSensor(Context paramContext) {
        super(paramContext);
    }

    @Override
    public final void start() {
        this.started = true;
        // With either field null, start() only marks the sensor started and no events arrive.
        if ((this.sensorManager != null) && (this.sensor != null)) {
            this.sensorManager.registerListener(this, this.sensor, SensorManager.SENSOR_DELAY_GAME);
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
    public final void onSensorChanged(SensorEvent paramSensorEvent) {
        float f1 = paramSensorEvent.values[0];
        float f2 = paramSensorEvent.values[1];
        float f3 = paramSensorEvent.values[2];
        float f4;
        float f5;
        // Remap the x/y axes according to the display rotation
        switch (this.displayRotation) {
            default:
                f4 = f1;
                f5 = f2;
                break;
            case 0:
                f4 = -f1;
                f5 = -f2;
                break;
            case 1:
                f4 = f2;
                f5 = f1;
                break;
            case 2:
                f4 = f1;
                f5 = -f2;
                break;
            case 3:
                f4 = -f2;
                f5 = -f1;
        }
        Iterator<String> localIterator = this.bindings.keySet().iterator();
        while (localIterator.hasNext()) {
            String proxyId = localIterator.next();
            ViewNode proxyObject = ((ViewProxyManager) this.manager).getViewProxy(proxyId);
            if ((proxyObject != null) && ((proxyObject instanceof OrientationListener)) && (proxyObject.isActive())) {
                ((OrientationListener) proxyObject).onOrientationChanged(f4, f5, f3);
            }
        }
    }
}
