/*
 * Microphone-backed sensor whose progress is the elapsed time as a share of the duration.
 */
package app.sensor;

import app.bridge.AppHelper;

import android.content.Context;
import android.content.pm.PackageManager;

public final class MicrophoneSensor extends SensorBase {

    public long elapsed;
    public long duration;
    public boolean running;

    public MicrophoneSensor(Context ctx) {
        super(ctx);
    }

    @Override
    public final boolean syncProgress(boolean z, boolean z2) {
        // A zero duration reports nothing and avoids dividing by zero; otherwise elapsed 1500 of
        // 6000 gives 25, clamped to 0–100.
        if (this.duration == 0) {
            return false;
        }
        return getSyncable().update("time", (float) Math.min(Math.max(0, ((long) 100 * this.elapsed) / this.duration), 100), z, z2);
    }

    @Override
    public final boolean isWithinWindow(long j, long j2, long j3) {
        // Delegates to AppHelper.isInRangeLong, passing duration and -1 as the last two arguments.
        return AppHelper.isInRangeLong(j, j2, j3, this.duration, -1);
    }

    @Override
    public final boolean isAvailable() {
        return AppHelper.getApplication().getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }
}
