/*
 * Gyroscope-backed sensor that turns the third motion value, an angle in radians, into a 0–100
 * progress under magnetic, and fires MARKER scripts when the angle sweeps past a marker angle
 * given in degrees.
 */
package app.sensor;

import app.bridge.AppHelper;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import sensor.MotionListener;

public final class GyroscopeSensor extends SensorBase implements MotionListener {

    public double lastAngle;
    public float startAngle;
    public double initialAngle;
    public float endAngle;

    public GyroscopeSensor(Context ctx) {
        super(ctx);
    }

    @Override
    public final boolean isAvailable() {
        return AppHelper.getApplication().getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE);
    }

    public final boolean isAngleInRange(float angle, float f2, float f3) {
        return AppHelper.isInRangeFloat(angle, f2, f3, 0.0f, (float) (Math.PI * 2.0d));
    }

    @Override
    public final void onMotionChanged(float f, float f2, float f3, float f4, float f5) {
        if (paused) {
            return;
        }
        double zAngle = f3;
        // -1 marks that no reference is set yet; the first non-zero reading becomes the reference,
        // and zero readings before it are ignored.
        if (this.initialAngle == -1) {
            if (zAngle == 0) {
                return;
            }
            this.initialAngle = zAngle;
        }
        double relativeZAngle = zAngle - this.initialAngle;
        if (relativeZAngle < 0) {
            relativeZAngle += Math.PI * 2.0d;
        }
        // The offset puts the reference at π, so readings of 1.0 then 0.5 give (0.5 − 1.0 + 2π +
        // π) mod 2π ≈ 2.64, which is π − 0.5.
        relativeZAngle = (relativeZAngle + Math.PI) % (Math.PI * 2.0d);
        // Progress is the position between startAngle and endAngle as a percentage clamped to
        // 0–100; with bounds 0 and 2π, an angle of π gives 50.
        getSyncable().update("magnetic", Math.min(Math.max(0.0f, (float) ((100.0d * (relativeZAngle - ((double) this.startAngle))) / ((double) (this.endAngle - this.startAngle)))), 100.0f), false, true);
        float zAngleFixed = (float) relativeZAngle;
        float lastZAngle = (float) this.lastAngle;
        // Only the first marker whose angle lies between this reading and the previous one fires.
        // With three markers, a hit on the one at index 1 sets markers to 50.
        for (Object objMarkerAngle : markerKeys) {
            Number markerAngle = (Number) objMarkerAngle;
            float markerAngleRad = (float) Math.toRadians(markerAngle.floatValue());
            if (isAngleInRange(markerAngleRad, zAngleFixed, lastZAngle)) {
                String label = (String) markerLabels.get(markerAngle);
                StringBuilder builder = new StringBuilder();
                builder.append("window.core.triggerEvent('");
                builder.append(this.proxyId);
                builder.append("', 'MARKER', ['");
                builder.append(label);
                builder.append("'])");
                ((ViewProxyManager) this.manager).evaluateScript(builder.toString(), null);
                if (markerKeys.size() > 1) {
                    getSyncable().update("markers", (((float) (markerKeys.indexOf(markerAngle) * 100)) / (markerKeys.size() - 1)), false, false);
                }
                break;
            }
        }
        this.lastAngle = relativeZAngle;
    }
}
