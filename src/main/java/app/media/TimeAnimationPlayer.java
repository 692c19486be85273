/*
 * Time-based player that maps the base animator's 0 to 1 fraction onto milliseconds of one cycle
 * and keeps the result in currentPosition. Every position change goes through seekAndNotify, which
 * fires markers between the old and new time, stores the time, sends a "time" sync percentage and
 * notifies observers. Incoming "time" and "markers" sync values and setTime are turned back into
 * such seeks, and marker values are seconds converted by toTimeMillis.
 */
package app.media;

import android.animation.ValueAnimator;
import android.content.Context;

import java.util.Map;

public final class TimeAnimationPlayer extends AbstractAnimationPlayer
{
    /**
     * Position inside the current cycle in milliseconds, as last reported to markers and sync.
     */
    public long currentPosition;

    @Override
    public final long toTimeMillis(Number value)
    {
        // Marker values are seconds: 1.25 becomes 1250.
        return (long)(value.doubleValue() * 1000.0);
    }

    @Override
    public final boolean syncProgress(boolean b, boolean b2)
    {
        float percentage;

        // Endless play reports progress in one cycle; otherwise over all cycles: duration 2000,
        // repeatCount 2, cycle 1 and 500 ms give 2500 / 6000, about 41.7.
        if (this.repeatCount == -1)
        {
            percentage = (float)(100L * this.currentPosition) / this.duration;
        }
        else
        {
            long totalTime = this.currentPosition + this.repeatIndex * this.duration;
            long totalDuration = this.duration * (1 + this.repeatCount);
            percentage = (float)(100L * totalTime) / totalDuration;
        }

        return this.getSyncable().update("time", percentage, b, b2);
    }

    @Override
    public long getCurrentTime()
    {
        long currentTime = super.getCurrentTime();

        // A base time of 0 falls back to the last reported position.
        return currentTime == 0L ? this.currentPosition : currentTime;
    }

    public double getTime()
    {
        // Milliseconds to seconds, computed in float precision.
        return (float)this.currentPosition / 1000.0f;
    }

    @Override
    public final void onAnimatorUpdate(ValueAnimator animation)
    {
        // Fraction to milliseconds: 0.25 of 2000 is 500; an equal value does no work.
        long newTime = Math.round(((Number)animation.getAnimatedValue()).floatValue() * this.duration);

        if (newTime != this.currentPosition)
        {
            this.seekAndNotify(newTime, this.currentPosition, false);
        }
    }

    @Override
    public final void onAttach(Map view)
    {
        if (this.active)
        {
            // -1 as the previous time lets markers at the current position be reported again on
            // attach.
            this.fireMarkers(this.currentPosition, -1L, false);
        }
        super.onAttach(view);
    }

    public final void seekAndNotify(long time, long previousTime, boolean silent)
    {
        // Markers are fired before currentPosition is replaced, so they see the move from the old
        // time to the new one.
        this.fireMarkers(time, previousTime, silent);
        this.currentPosition = time;
        this.syncProgress(silent, false);

        if (this.observableUnits != null)
        {
            this.notifyUnits();
        }
    }

    @Override
    public final void activate()
    {
        super.activate();
        if (this.attached)
        {
            this.fireMarkers(this.currentPosition, -1L, false);
        }
    }

    @Override
    public final void applySyncValue(String forStatValue, float value, boolean isFromJava)
    {
        this.getSyncable().syncing = true;

        float clippedValue = Math.max(Math.min(value, 100.0f), 0.0f);

        if (forStatValue.equals("time"))
        {
            // The sync range covers all cycles: repeatCount 1, duration 2000 and value 50 give 2 *
            // 2000 * 0.5 = 2000 ms.
            long cycles = this.repeatCount == -1 ? 1L : 1L + this.repeatCount;
            long newTime = Math.round(cycles * this.duration * clippedValue / 100.0f);
            this.seekAndNotify(newTime, this.currentPosition, true);
        }
        else if (forStatValue.equals("markers"))
        {
            // The percentage picks a marker by sorted index: three markers and value 50 give
            // Math.round(1.0) = 1; the index is clamped to the list bounds.
            int markerMax = this.markers2.size() - 1;
            int markerIndex = Math.min(Math.max(0, Math.round(value * markerMax / 100.0f)), markerMax);

            this.seekAndNotify(this.toTimeMillis((Number)this.markers2.get(markerIndex)), this.currentPosition, true);
        }
    }

    @Override
    public void setCurrentTime(long time)
    {
        super.setCurrentTime(time);
        // While stopped the new position is the stored paused time from the base class, bypassing
        // the fallback in this class's getCurrentTime.
        if (!this.getIsPlaying())
        {
            long previous = this.currentPosition;
            this.currentPosition = super.getCurrentTime();
            if(this.attached)
            {
                this.seekAndNotify(this.currentPosition, previous, true);
            }
        }
    }

    public void setTime(Number seconds)
    {
        // Seconds to milliseconds, stored before seeking; while playing setCurrentTime does not
        // report the move, so markers and sync are sent below with -1 as the previous time.
        this.setCurrentTime(this.currentPosition = (long)(seconds.doubleValue() * 1000.0));
        if (this.getIsPlaying())
        {
            this.seekAndNotify(this.currentPosition, -1L, false);
        }
    }

    public TimeAnimationPlayer(Context context)
    {
        super(context);
    }
}
