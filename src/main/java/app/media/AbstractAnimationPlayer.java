/*
 * Base class for views that play a timed animation with a ValueAnimator running linearly from 0 to
 * 1, so each update gives the fraction of one cycle and subclasses turn it into a frame or a
 * millisecond position in onAnimatorUpdate. Playback state lives in pausedTime, where -1 means not
 * paused, and in repeatIndex, which counts completed cycles; start, pause, stop and seek calls
 * read and write both. Named markers are kept as a map from time value to name, plus the sorted
 * list markers2, and fireMarkers sends a MARKER script event and a "markers" sync percentage for
 * each marker crossed. Play, pause, stop and end are reported to script through the view proxy
 * manager.
 */
package app.media;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import app.contracts.MapSupport;
import app.bridge.AppHelper;
import app.config.AnimConfig;
import app.sync.Syncable;
import text.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class AbstractAnimationPlayer extends EffectLayout implements MapSupport
{
    /**
     * Number of extra cycles to play, where -1 means endless; it is only stored here, because the
     * animator itself always loops (see setRepeatCount) and the limit is enforced in
     * setCurrentTime.
     */
    public int repeatCount = 0;
    /**
     * Length of one cycle in milliseconds; setDuration takes seconds and converts them.
     */
    public long duration = 2000;
    /**
     * Marker time values taken from the keys of markers, sorted in setMarkers; fireMarkers
     * reverses it in place while it runs, so it must not be read concurrently.
     */
    public ArrayList markers2 = new ArrayList();
    public Syncable syncable = null;
    public final ValueAnimator animator;
    /**
     * Position in milliseconds saved while paused or set while stopped; -1 means the live animator
     * time is used instead.
     */
    public long pausedTime;
    public long repeatIndex;
    /**
     * Set by the cancel callback so the end callback that follows a cancel does not report
     * OBJECT_END.
     */
    public boolean ignoreEnd;
    public boolean ended;

    public AbstractAnimationPlayer(Context context)
    {
        super(context);
        this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.pausedTime = -1L;
        this.repeatIndex = 0L;
        this.ignoreEnd =  false;
        this.ended = false;

        ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new UpdateListener(0, this);
        Animator.AnimatorListener animatorListener = new PlayerAnimatorListener(this, 0);

        // 1 is ValueAnimator.RESTART, so every cycle runs again from 0 to 1.
        animator.setRepeatMode(1);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animatorUpdateListener);
        animator.addListener(animatorListener);
        animator.setDuration(duration);
    }

    @Override
    public void clear()
    {
        this.deactivate();
        this.pausedTime = -1L;
        this.repeatIndex = 0L;
        DispatchRunnable runnable = new DispatchRunnable(8, this);

        // Runs at once on the main thread, otherwise it is posted to this view so the work still
        // happens on the UI thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread())
        {
            runnable.run();
        }
        else
        {
            this.post(runnable);
        }
    }

    public long toTimeMillis(Number value)
    {
        return value.longValue();
    }


    /**
     * Reports each marker crossed between from and to. While from < to the list is reversed for
     * the loop and restored afterwards, and the index is mapped back to its sorted position, so
     * the sync percentage always follows sorted order: with three markers, the one at sorted index
     * 1 gives 100 * 1 / 2 = 50.
     */
    public void fireMarkers(long from, long to, boolean isSyncOnly)
    {
        boolean isRunningPositively = from < to;
        if (isRunningPositively)
        {
            Collections.reverse(this.markers2);
        }

        for (Number marker : (ArrayList<Number>)this.markers2)
        {
            if (isMarkerDue(this.toTimeMillis(marker), from, to))
            {
                String markerName = (String)this.markers.get(marker);
                ((ViewProxyManager)this.manager).evaluateScript(com.eclipsesource.v8.a_2.m(new StringBuilder("window.core.triggerEvent('"), this.proxyId, "', 'MARKER', ['", markerName, "'])"), null);
                // With a single marker the percentage would divide by zero, so only the event is
                // sent.
                if (this.markers2.size() > 1)
                {
                    int markerIndex = this.markers2.indexOf(marker);
                    if (isRunningPositively)
                    {
                        markerIndex = this.markers2.size() - 1 - markerIndex;
                    }
                    this.getSyncable().update("markers", (float)(markerIndex * 100) / (this.markers2.size() - 1), isSyncOnly, false);
                }
            }
        }

        if (isRunningPositively)
        {
            Collections.reverse(this.markers2);
        }
    }

    /**
     * Seconds become milliseconds and the completed cycles are added back so setCurrentTime sees
     * an absolute position: 1.5 s from 500 ms in cycle 1 of a 2000 ms animation gives 2000 * 1 +
     * 2000 = 4000.
     */
    public void skipForward(Number seconds)
    {
        int offset = (int)(seconds.floatValue() * 1000.0f);
        long nextTime = this.getCurrentTime() + offset;
        this.setCurrentTime(this.duration * this.repeatIndex + nextTime);
    }

    public boolean isMarkerDue(long markerTime, long startTime, long endTime)
    {
        return AppHelper.isInRangeLong(markerTime, startTime, endTime, this.duration, -1);
    }

    public long getCurrentTime()
    {
        // -1 marks the playing state, in which the animator owns the position.
        final long currentTime = AbstractAnimationPlayer.this.pausedTime;

        return currentTime == -1L ? AbstractAnimationPlayer.this.animator.getCurrentPlayTime() : AbstractAnimationPlayer.this.pausedTime;
    }

    public boolean getIsPlaying()
    {
        return this.animator.isStarted() && this.animator.isRunning();
    }

    @Override
    public Syncable getSyncable()
    {
        if (this.syncable == null)
        {
            this.syncable = new Syncable(this);
        }
        return this.syncable;
    }

    public final void pausePlayback()
    {
        // The position is read before cancel() so that startPlayback can resume from it; the
        // cancel also sets ignoreEnd, so no OBJECT_END is reported for the pause.
        this.pausedTime = this.animator.getCurrentPlayTime();
        this.animator.cancel();
        ((ViewProxyManager)this.manager).evaluateScript(StringUtils.concat(new StringBuilder("window.core.triggerEvent('"), this.proxyId, "', 'OBJECT_PAUSED')"), null);
    }

    public final void startPlayback()
    {
        // Starting is skipped while already playing, so a repeated call sends no second
        // OBJECT_PLAYED.
        if (!this.getIsPlaying())
        {
            this.animator.start();

            // A paused position is applied after start() and the sentinel is then cleared, so
            // getCurrentTime goes back to reading the animator.
            if (this.pausedTime != -1L)
            {
                this.animator.setCurrentPlayTime(this.pausedTime);
                this.pausedTime = -1L;
            }

            ((ViewProxyManager)this.manager).evaluateScript(StringUtils.concat(new StringBuilder("window.core.triggerEvent('"), this.proxyId, "', 'OBJECT_PLAYED')"), null);
        }
    }

    /**
     * Mirror of skipForward: seconds become milliseconds and are subtracted before the completed
     * cycles are added back.
     */
    public void skipBackward(Number delta)
    {
        int n = (int)(delta.floatValue() * 1000.0f);
        this.setCurrentTime(this.getCurrentTime() - n + this.duration * this.repeatIndex);
    }


    /**
     * Cancels, then resets position and cycle count; silent only suppresses the OBJECT_STOPED
     * script event.
     */
    public final void stopPlayback(Boolean silent)
    {
        this.animator.cancel();
        this.pausedTime = -1L;
        this.repeatIndex = 0L;

        if (!silent)
        {
            ((ViewProxyManager)this.manager).evaluateScript(StringUtils.concat(new StringBuilder("window.core.triggerEvent('"), this.proxyId, "', 'OBJECT_STOPED')"), null);
        }
    }

    /**
     * Splits an absolute position into a cycle index and an offset inside that cycle. With
     * duration 2000 and repeatCount 2, 4500 gives repeatIndex 2 and 500; 7000 gives repeatIndex 3,
     * which is clamped to 2 with the position held at 2000. With repeatCount 1, exactly 2000 keeps
     * 2000 instead of wrapping to 0, so the end of the last cycle stays at the end.
     */
    public void setCurrentTime(long time)
    {
        long newTime = Math.max(0L, time);

        // A zero duration leaves the time unsplit, which also avoids dividing by zero.
        if (this.duration != 0L)
        {
            this.repeatIndex = (int)newTime / this.duration;
            if (this.repeatIndex != this.repeatCount || this.duration != newTime)
            {
                newTime %= this.duration;
            }
            // repeat
            if (this.repeatCount != -1 && this.repeatIndex > this.repeatCount)
            {
                this.repeatIndex = this.repeatCount;
                newTime = this.duration;
            }
        }
        // While playing the animator is moved; otherwise the value is stored as the paused
        // position for the next start.
        if (this.getIsPlaying())
        {
            this.animator.setCurrentPlayTime(newTime);
        }
        else
        {
            this.pausedTime = newTime;
        }
    }

    /**
     * Seconds to milliseconds: 1.5 becomes 1500.
     */
    public void setDuration(Number duration)
    {
        this.duration = (long)(1000L * duration.doubleValue());
        this.animator.setDuration(this.duration);
    }

    public void setIsAutoPlay(Boolean isAutoPlay)
    {
        // auto-play has no effect on this player
    }

    @Override
    public void setMarkers(Map<String,Object> map)
    {
        // Each entry's "data" value becomes the marker time key and the entry's own key becomes
        // the marker name.
        if (map != null && map.size() > 0)
        {
            for (Object key : map.keySet())
            {
                this.markers.put(((Map)map.get((String)key)).get("data"), key);
            }
        }
        else
        {
            this.markers = new HashMap();
        }
        final Set keySet = this.markers.keySet();

        ArrayList list = new ArrayList(keySet);

        this.markers2 = list;

        int i = AnimConfig.flags;

        Collections.sort(list, new SortComparator(8));
    }

    public void setRepeatCount(Number repeatCount)
    {
        this.repeatCount = repeatCount.intValue();
        // The animator loops without end; the cycle count is tracked in repeatIndex by the
        // listener and capped in setCurrentTime.
        this.animator.setRepeatCount(-1);
    }

    public abstract void onAnimatorUpdate(ValueAnimator animation);
}
