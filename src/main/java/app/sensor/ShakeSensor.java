package app.sensor;

import app.bridge.AppHelper;

import android.content.Context;
import android.content.pm.PackageManager;

import sensor.MotionListener;

/**
 * Shaking ("ShakeSensor"), the twin of the blow sensor: while the device is shaken the playhead
 * elapsed moves forward in 20 ms steps and wraps at duration; "time" syncs its percent and time
 * markers fire as it passes them. Fed by the MotionDetector.
 */
public final class ShakeSensor extends SensorBase implements MotionListener {
    public long elapsed;
    public long duration;
    public boolean running;

    public ShakeSensor(Context ctx) {
        super(ctx);
    }

    @Override
    public final boolean isAvailable() {
        return AppHelper.getApplication().getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE);
    }

    @Override
    public final void onMotionChanged(float f, float f2, float f3, float f4, float f5) {
        // An angular speed above 3 rad/s around the x and y axes counts as shaking.
        if (paused || !active || this.duration == 0 || Math.sqrt(f4 * f4 + f5 * f5) < 3.0d) {
            return;
        }
        long previous = this.elapsed;
        this.elapsed = (previous + 20) % this.duration;
        syncProgress(false, false);
        onPositionChanged(this.elapsed, previous);
    }

    @Override
    public final boolean syncProgress(boolean z, boolean z2) {
        if (this.duration == 0) {
            return false;
        }
        return getSyncable().update("time", (float) Math.min(Math.max(0, ((long) 100 * this.elapsed) / this.duration), 100), z, z2);
    }

    @Override
    public final boolean isWithinWindow(long j, long j2, long j3) {
        return AppHelper.isInRangeLong(j, j2, j3, this.duration, -1);
    }
}
