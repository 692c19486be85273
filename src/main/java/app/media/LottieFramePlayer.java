/*
 * Frame-based player that shows an animation through an AnimationView and maps the base animator's
 * 0 to 1 fraction onto frames 0 to frameCount - 1. The animation view is created on the first seek
 * while active, via FrameSeekTask and loadAnimation, from a cached folder named in data
 * "resources" and a file named by the "animationPath" property. Seeking updates currentFrame,
 * fires markers between the old and new frame and reports a "frame" sync percentage. Incoming sync
 * values for "frame" and "speed" are turned back into a seek or a new speed, and a speed change is
 * done by rescaling the base duration.
 */
package app.media;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.anim.AnimationView;
import app.anim.CompositionFactory;
import app.anim.CompositionLoader;
import app.bridge.AppHelper;
import app.config.AnimConfig;

public final class LottieFramePlayer extends AbstractAnimationPlayer
{
    /**
     * Index of the frame now shown, from 0 to frameCount - 1.
     */
    public int currentFrame;
    public int frameCount;
    public AnimationView lottieView;
    /**
     * Last applied playback rate, already clamped to the minSpeed and maxSpeed properties.
     */
    public float speed;

    public LottieFramePlayer(Context context)
    {
        super(context);
    }

    /**
     * Finds the "animationFolder" resource whose path ends in "-extract/" and returns the cache
     * file of the matching zip, so "anim-extract/" is looked up as "anim.zip"; returns null when
     * no such entry or file exists.
     */
    private String getAnimationFolderPath()
    {
        Object resourcesObj = data.get("resources");
        if (resourcesObj instanceof ArrayList)
        {
            ArrayList resources = (ArrayList) resourcesObj;
            if (resources.size() > 0)
            {
                for (Map item : (ArrayList<Map>)resources)
                {
                    if (item.get("id").equals("animationFolder"))
                    {
                        String itemPath = (String)item.get("path");
                        if (itemPath.endsWith("-extract/"))
                        {
                            final File file = AppHelper.getCacheFile(itemPath.replace("-extract/", ".zip"));
                            if (file.exists()) {
                                return file.getPath();
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * The AnimationView is created only once. When a view exists, transform is null or properties
     * is not a Map, the method returns at once through onDone. Otherwise CompositionListener
     * runs onDone, or the IOException path does.
     */
    public static void loadAnimation(LottieFramePlayer player, DispatchRunnable onDone)
    {
        Object propObj = player.data.get("properties");
        if (player.lottieView != null || player.transform == null || !(propObj instanceof Map))
        {
            onDone.run();
            return;
        }
        // The view is assigned before loading starts, so later calls take the early return above.
        player.lottieView = new AnimationView(player.getContext());
        String animationFolderPath = player.getAnimationFolderPath();
        player.lottieView.setImageAssetDelegate(new ImageAssetFolderDelegate(animationFolderPath));
        try
        {
            String animationPath = animationFolderPath + "/" + ((Map)propObj).get("animationPath");
            FileInputStream animationInput = new FileInputStream(animationPath);
            String proxyId = player.getProxyId();
            CompositionFactory.load(proxyId, new CompositionLoader(animationInput, 0, proxyId)).addListener(new CompositionListener(player, (Map) propObj, onDone));
        }
        catch (IOException e)
        {
            onDone.run();
        }
        // The view fills the player and is added in each path that creates it, including the
        // IOException one.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        player.addView(player.lottieView, layoutParams);
    }

    @Override
    public final void clear()
    {
        super.clear();
        this.currentFrame = 0;
        this.frameCount = 0;
        this.speed = 1.0f;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event)
    {
        // Touches reach the children only while user interaction is enabled; otherwise the event
        // is reported as not handled.
        return this.getUserInteraction() && super.dispatchTouchEvent(event);
    }

    @Override
    public final void fireMarkers(long from, long to, boolean isSyncOnly)
    {
        boolean isRunningPositively = from < to;

        if (isRunningPositively)
        {
            Collections.reverse(this.markers2);
        }

        // Marker keys come from data ids and may be strings or numbers; strings are parsed, so
        // "12.7" counts as frame 12, and any other type is skipped.
        for (Object marker : this.markers2)
        {
            final Number markerValue;
            if (marker instanceof String)
            {
                markerValue = Double.parseDouble((String)marker);
            }
            else if (marker instanceof Number)
            {
                markerValue = (Number)marker;
            }
            else
            {
                continue;
            }

            if (isMarkerDue(markerValue.longValue(), from, to))
            {
                // The name is looked up with the original key object, not the parsed number.
                String markerName = (String)this.markers.get(marker);
                ((ViewProxyManager)this.manager).evaluateScript(com.eclipsesource.v8.a_2.m(new StringBuilder("window.core.triggerEvent('"), this.proxyId, "', 'MARKER', ['", markerName, "'])"), null);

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
     * Percentage of progress over all frames. Endless: frame 59 of 60 gives 100 * 59 / 59 = 100.
     * With repeatCount 1, repeatIndex 1 and frame 59 of 60, it is 100 * 119 / 119 = 100, the last
     * frame of the last cycle.
     */
    @Override
    public final boolean syncProgress(boolean b, boolean b2)
    {
        float percentage;
        if (this.repeatCount == -1)
        {
            percentage = (float)(100 * this.currentFrame) / (this.frameCount - 1);
        }
        else
        {
            long totalTime = this.currentFrame + this.repeatIndex * this.frameCount;
            long totalDuration = this.frameCount * (1 + this.repeatCount);
            percentage = (float)(100L * totalTime) / (totalDuration - 1);
        }

        return this.getSyncable().update("frame", percentage, b, b2);
    }

    @Override
    public final boolean isMarkerDue(long markerTime, long startTime, long endTime)
    {
        // Frames are checked against the last frame index and the repeat count instead of
        // milliseconds.
        return AppHelper.isInRangeLong(markerTime, startTime, endTime, this.frameCount - 1, this.repeatCount);
    }

    @Override
    public long getCurrentTime()
    {
        final long currentTime = super.getCurrentTime();

        // When the base time is 0 the position is derived from the frame: frame 30 of 60 with
        // duration 2000 gives 30 * 2000 / 59 = 1016.
        return currentTime == 0L ? this.currentFrame * this.duration / (this.frameCount - 1) : currentTime;
    }

    public int getFrame()
    {
        return currentFrame;
    }

    @Override
    public final void onAnimatorUpdate(ValueAnimator animation)
    {
        // Fraction to frame index: 0.5 with 60 frames gives Math.round(29.5) = 30; an equal frame
        // does no work.
        final int frame = Math.round(((Number)animation.getAnimatedValue()).floatValue() * (this.frameCount - 1));

        if (frame != this.currentFrame)
        {
            this.seekToFrame(frame, this.currentFrame, false);
        }
    }

    @Override
    public final void deactivate()
    {
        super.deactivate();
        // DispatchRunnable mode 0 runs on the UI thread, directly on the main thread or posted
        // otherwise.
        DispatchRunnable runnable = new DispatchRunnable(0, this);
        if (Thread.currentThread() == Looper.getMainLooper().getThread())
        {
            runnable.run();
            return;
        }
        this.post(runnable);
    }

    @Override
    public final void onAttach(Map stats)
    {
        // Reshowing the current frame needs both flags, so onAttach checks active and activate
        // checks attached; -1 stands for no previous frame.
        if (this.active)
        {
            this.seekToFrame(this.currentFrame, -1, false);
        }
        super.onAttach(stats);
    }

    /**
     * When inactive only the state, markers and sync are updated and no view work is done; when
     * active the seek goes through FrameSeekTask on the UI thread so the animation view is loaded
     * first.
     */
    public final void seekToFrame(int frame, int previousFrame, boolean updateParent)
    {
        if (!this.active)
        {
            fireMarkers(frame, previousFrame, updateParent);
            this.currentFrame = frame;
            syncProgress(updateParent, false);
            return;
        }
        FrameSeekTask runnable = new FrameSeekTask(this, frame, previousFrame, updateParent);
        if (Thread.currentThread() == Looper.getMainLooper().getThread())
        {
            runnable.run();
        }
        else
        {
            post(runnable);
        }
    }

    @Override
    public final void activate()
    {
        super.activate();
        if (this.attached)
        {
            this.seekToFrame(this.currentFrame, -1, false);
        }
    }

    @Override
    public final void applySyncValue(String forStatValue, float value, boolean isFromJava)
    {
        // Flags the syncable as syncing before the incoming value is applied.
        this.getSyncable().syncing = true;
        float clippedValue = Math.max(Math.min(value, 100.0f), 0.0f);
        if (forStatValue.equals("frame"))
        {
            // The sync range covers every cycle and is folded back into one cycle: 60 frames with
            // repeatCount 1 give maxRange 119, so 75 maps to 89.25 % 60 = 29.25, frame 29.
            int frameOffset = 0;
            if (this.repeatCount != -1)
            {
                frameOffset = this.frameCount * this.repeatCount;
            }
            int maxRange = this.frameCount + frameOffset - 1;
            int rawFrame = Math.max(0, (int)(clippedValue * maxRange / 100.0f % this.frameCount));
            this.seekToFrame(Math.min(rawFrame, this.frameCount - 1), this.currentFrame, true);
        }
        else if (forStatValue.equals("speed"))
        {
            Map props = (Map)this.data.get("properties");
            final float minSpeed = ((Number) props.get("minSpeed")).floatValue();
            final float maxSpeed = ((Number)props.get("maxSpeed")).floatValue();
            // Linear map of the unclipped value from minSpeed to maxSpeed: with 0.5 and 2, 50
            // gives 1.25; setSpeed clamps the result.
            float newSpeed = minSpeed + ((maxSpeed - minSpeed) * value / 100.0f);
            setSpeed(newSpeed);
        }
    }

    @Override
    public void setCurrentTime(long time)
    {
        super.setCurrentTime(time);
        // While playing, frames follow from onAnimatorUpdate, so only a stopped player derives the
        // frame here from the stored paused position: 1000 ms of 2000 with 60 frames gives
        // Math.round(29.5) = 30.
        if(!this.getIsPlaying())
        {
            int previousFrame = this.currentFrame;
            this.currentFrame = (int)Math.round((double)(super.getCurrentTime() * (this.frameCount - 1)) / this.duration);
            if(this.attached)
            {
                this.seekToFrame(this.currentFrame, previousFrame, true);
            }
        }
    }

    public void setFrame(Number frame)
    {
        int lastFrame = this.frameCount - 1;
        // The frame is clamped to 0 to the last frame and turned into milliseconds: frame 30 of 60
        // with duration 2000 gives 1016.
        int frefferedFrame = Math.min(Math.max(0, frame.intValue()), lastFrame);
        long fferedTime = this.duration * frefferedFrame / lastFrame;
        this.setCurrentTime(fferedTime);
    }

    @Override
    public void setMarkers(Map<String,Object> map)
    {
        if (map != null && map.size() > 0)
        {
            for (Object key : map.keySet())
            {
                if(((Map)map.get((String)key)).get("ps_type").equals("marker"))
                {
                    this.markers.put(((Map)((Map)map.get((String)key)).get("data")).get("id"), key);
                }
            }
        }
        else
        {
            this.markers = new HashMap();
        }

        ArrayList markerList = new ArrayList();
        if (map != null)
        {
            for (Object key : map.keySet())
            {
                ArrayList element = new ArrayList();
                element.add(key);
                element.add(map.get((String)key));
                markerList.add(element);
            }
        }
        final Set keySet = this.markers.keySet();
        ArrayList list = new ArrayList(keySet);

        this.markers2 = list;

        int i = AnimConfig.flags;
        Collections.sort(list, new SortComparator(1));
    }

    /**
     * Does nothing until the animation view exists, since its duration is needed.
     */
    public void setSpeed(float speed)
    {
        if (this.lottieView == null)
        {
            return;
        }
        Map props = (Map)this.data.get("properties");
        final float minSpeed = ((Number) props.get("minSpeed")).floatValue();
        final float maxSpeed = ((Number) props.get("maxSpeed")).floatValue();
        float newSpeed = Math.min(Math.max(speed, minSpeed), maxSpeed);
        final int frame = this.currentFrame;
        // setDuration takes seconds and multiplies by 1000, so the view duration divided by speed
        // is divided by 1000 here; the saved frame is then reapplied so the same frame stays shown
        // under the new duration.
        this.setDuration((this.lottieView.getDuration() / newSpeed) / 1000.0f);
        this.setFrame(frame);
        this.speed = newSpeed;
    }
}
