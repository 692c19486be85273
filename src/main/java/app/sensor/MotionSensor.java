package app.sensor;

import app.bridge.AppHelper;

import android.content.Context;
import android.content.pm.PackageManager;

import sensor.MotionListener;

/**
 * Device tilt ("MotionSensor"): syncs "x" as the percent of the roll between minX and maxX and "y"
 * as the percent of the pitch between minY and maxY (radians), fed by the MotionDetector.
 */
public final class MotionSensor extends SensorBase implements MotionListener {
    public float pitch;
    public float roll;
    public float lastPitch;
    public float lastRoll;
    public boolean triggered;
    public int direction;
    public float minX;
    public float maxX;
    public float minY;
    public float maxY;
    public Boolean isAccelerometer;
    public int motionType;

    public MotionSensor(Context ctx) {
        super(ctx);
    }

    @Override
    public final boolean isAvailable() {
        return AppHelper.getApplication().getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER);
    }

    @Override
    public final void onMotionChanged(float f, float f2, float f3, float f4, float f5) {
        if (paused) {
            return;
        }
        this.pitch = f;
        this.roll = f2;
        syncProgress(false, false);
    }

    @Override
    public final boolean syncProgress(boolean fromView, boolean forced) {
        boolean sent = false;
        // Unchanged readings are not sent again.
        if (this.roll != this.lastRoll && this.maxX != this.minX) {
            sent = getSyncable().update("x", Math.min(Math.max(0.0f, (this.roll - this.minX) * 100.0f / (this.maxX - this.minX)), 100.0f), fromView, forced);
            this.lastRoll = this.roll;
        }
        if (this.pitch != this.lastPitch && this.maxY != this.minY) {
            sent |= getSyncable().update("y", Math.min(Math.max(0.0f, (this.pitch - this.minY) * 100.0f / (this.maxY - this.minY)), 100.0f), fromView, forced);
            this.lastPitch = this.pitch;
        }
        return sent;
    }
}
