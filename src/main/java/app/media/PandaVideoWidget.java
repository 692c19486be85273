/*
 * Shows a video from a resource map, runs its playback, and tells the script side about play,
 * pause, stop, end and marker events by evaluating triggerEvent strings through the manager.
 * initialize reads the source; activate creates the video view on the main thread if it is missing
 * and loads the source, and deactivate posts a task of its own. applySyncValue maps a 0–100 sync
 * value onto seek time, a marker, volume or rate, using the min/max fields for volume and rate.
 * play starts a 50 ms timer when markers or synchronisable properties exist, and pausePlayback
 * cancels it and clears the syncing flag.
 */
package app.media;

import android.content.Context;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Looper;
import android.view.MotionEvent;

import app.bridge.AppHelper;
import app.dispatch3.DispatchTask;
import app.text.compat.TextViewHelper;

import com.dratazo.sdk.core.ui.manager.ScriptBridge;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;
import com.dratazo.sdk.core.ui.vendor.mediacontroller.PSCPandaVideoView;

import app.contracts.MapSupport;
import animation.MapOverlay;
import app.binding.BindResult;
import app.text.StringUtils;
import app.sync.Syncable;
import app.overlay.FadeViewState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

public final class PandaVideoWidget extends BaseCropView implements MapSupport {
    public Syncable syncable;
    public String source;
    public PSCPandaVideoView videoView;
    public MediaPlayer mediaPlayer;
    public FadeViewState controller;
    public Map dimensions = null;
    /**
     * Last volume set, applied to both channels whenever a player exists.
     */
    public float volume;
    /**
     * Stored even when no player exists, so play can apply it again later.
     */
    public float playbackRate;
    public boolean prepared;
    /**
     * Set by play when it is called before a MediaPlayer is present.
     */
    public boolean startPending;
    public Timer progressTimer;
    /**
     * Marker names in the order SortComparator gives them in setMarkers, so a sync value can pick
     * a marker by index.
     */
    public ArrayList markerTimes;
    /**
     * Last position set, in milliseconds; getPosition falls back to it when there is no player or
     * the player throws.
     */
    public int positionMs;
    /**
     * These four bounds set the ranges that volume and rate sync values are mapped onto in
     * applySyncValue.
     */
    public float minVolume;
    public float maxVolume;
    public float minRate;
    public float maxRate;

    public PandaVideoWidget(Context context) {
        super(context);
    }

    // Offset that centres a video of the given size inside the frame.
    public static Point computeLetterboxOffset(float videoWidth, float videoHeight, float frameWidth, float frameHeight) {
        Point point = new Point(0, 0);
        float scaleY = frameHeight / videoHeight;
        // A video 1920x1080 in a 1000x1000 frame, fitted to the width, is 562.5 high, which is
        // below 1000, so y = (int)437.5 / 2 = 218. A video 1000x2000 takes the else branch with
        // scaleY 0.5, giving x = (1000 - 500) / 2 = 250.
        if ((frameWidth / videoWidth) * videoHeight < frameHeight) {
            point.y = (int) (frameHeight - videoHeight * ((frameWidth / videoWidth))) / 2;
        } else {
            point.x = (int) (frameWidth - scaleY * videoWidth) / 2;
        }
        return point;
    }

    public static String extractSource(Map<String, Object> map) {
        ArrayList<Map<String, Object>> arrayList;
        // Walks the "ressourceVideo" list in order and returns the first entry that yields a
        // non-null path.
        if (map != null && (arrayList = (ArrayList) map.get("ressourceVideo")) != null) {
            for (Map<String, Object> map2 : arrayList) {
                String str = (String) map2.get("data");
                Boolean external = (Boolean) map2.get("external");
                Boolean local = (Boolean) map2.get("local");
                // Only external, non-local resources are used as they are.
                if (external == null || !external || local == null || local) {
                    str = AppHelper.getCachedFilePath(str);
                }
                // A null data value, or a null from the cache lookup, moves on to the next entry;
                // if no entry yields a path, the method returns null.
                if (str != null) {
                    return str;
                }
            }
        }
        return null;
    }

    @Override
    public final void onFirstLayout() {
        // Loads only if the view exists and the widget is active; otherwise activate or setSource
        // does the loading.
        if (videoView == null || !this.active) { return; }
        loadSource(source);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // With user interaction off, the event is not consumed, so it goes to views underneath.
        if (getUserInteraction()) { return super.dispatchTouchEvent(event); }
        else { return false; }
    }

    @Override
    public final boolean shouldHandleEvent(boolean isDragMode, boolean isLongTap) { return false; }

    public float getPosition() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        try {
            if (mediaPlayer != null) {
                // Player time is in milliseconds; for example, 2500 becomes 2.5 seconds.
                return mediaPlayer.getCurrentPosition() / 1000.0F;
            }
        } catch (Exception ex) {
            TextViewHelper.getArrayPool();
        }
        return this.positionMs / 1000.0F;
    }

    public String getSource() { return this.source; }

    @Override
    public Syncable getSyncable() {
        // Created lazily and then shared, so the syncing flag set in applySyncValue is the one
        // pausePlayback clears.
        if (syncable == null) { syncable = new Syncable(this); }
        return syncable;
    }

    public final Boolean isLoop() {
        // Expects data to hold a "properties" map; a missing isLoop flag counts as false.
        Boolean loop = (Boolean) ((Map<String, Object>) this.data.get("properties")).get("isLoop");
        return loop != null && loop;
    }

    public final void loadSource(String src) {
        DispatchTask task = new DispatchTask(this, src, 14, false);
        // The task runs inline on the main thread, or is posted to it from any other thread;
        // deactivate, setSource and activate follow the same pattern.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) { task.run(); }
        else { this.post(task); }
    }

    @Override
    public final void deactivate() {
        super.deactivate();
        VideoViewTask task = new VideoViewTask(this, 0);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) { task.run(); }
        else { this.post(task); }
    }

    @Override
    public final BindResult initialize(ScriptBridge scriptBridge, String name, Map map) {
        super.initialize(scriptBridge, name, map);
        // The source comes from the "resources" entry and stays null when no entry yields a path.
        this.source = extractSource((Map) map.get("resources"));
        return null;
    }

    public void setRate(Number rate) {
        this.playbackRate = rate.floatValue();
        MediaPlayer mediaPlayer = this.mediaPlayer;
        // Speed is changed only while playing, for rates above 0.01, and on API 23 or later, where
        // setPlaybackParams exists; otherwise only the stored rate changes.
        if (mediaPlayer != null && this.playbackRate > 0.01 && mediaPlayer.isPlaying() && Build.VERSION.SDK_INT >= 23) {
            try {
                MediaPlayer mediaPlayer2 = this.mediaPlayer;
                mediaPlayer2.setPlaybackParams(mediaPlayer2.getPlaybackParams().setSpeed(this.playbackRate));
            } catch (Exception ex) {

            }
        }
    }

    public void setMaxVolume(Number maxVolume) {
        this.maxVolume = maxVolume.floatValue();
    }

    public void setMinVolume(Number minVolume) {
        this.minVolume = minVolume.floatValue();
    }

    @Override
    public void setMarkers(Map<String, Object> map) {
        super.setMarkers(map);
        // Builds [name, time] pairs so the marker names can be sorted and then kept apart from
        // their times.
        ArrayList arrayList = new ArrayList();
        for (String str : (Set<String>) this.markers.keySet()) {
            ArrayList arrayList2 = new ArrayList();
            arrayList2.add(str);
            arrayList2.add(this.markers.get(str));
            arrayList.add(arrayList2);
        }
        Collections.sort(arrayList, new SortComparator(9));
        ArrayList arrayList3 = new ArrayList((int) (arrayList.size() + 5 + (arrayList.size() / 10)));
        for (ArrayList arrayList4 : (ArrayList<ArrayList>) arrayList) {
            arrayList3.add((String) arrayList4.get(0));
        }
        this.markerTimes = arrayList3;
    }

    public void setMinRate(Number minRate) {
        this.minRate = minRate.floatValue();
    }

    public void setMaxRate(Number maxRate) {
        this.maxRate = maxRate.floatValue();
    }

    public void setSource(Map<String, Object> newSource) {
        String extracted = extractSource(newSource);
        // A null result or the current source leaves everything as it is, so the same video is not
        // loaded twice.
        if (extracted != null && !extracted.equals(this.source)) {
            this.source = extracted;
            // The view must exist before loading, so it is created first when missing.
            if (this.videoView == null) {
                VideoViewTask task = new VideoViewTask(this, 1);
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) { task.run(); }
                else { this.post(task); }
            }
            loadSource(this.source);
        }
    }

    @Override
    public final void applySyncValue(final String type, final float value, boolean animate) {
        // Marks the widget as syncing until pausePlayback clears the flag.
        this.getSyncable().syncing = true;
        float clamped = Math.max(Math.min(value, 100.0F), 0.0F);
        if (type.equals("time") && this.videoView != null) {
            // With value 50 and a duration of 120000 ms, the seek goes to 60000 ms.
            this.videoView.seekTo(Math.round(clamped * this.videoView.getDuration() / 100.0F));
            return;
        }
        if (type.equals("markers") && markerTimes != null && !markerTimes.isEmpty()) {
            // The list holds the marker names in time order; the chosen one's time is sought.
            ArrayList arrayList = markerTimes;
            // The index uses the raw value and is then clamped; with 5 markers, value 60 gives
            // round(2.4) = 2, the third name, and value 150 gives 6, which is cut down to 4.
            Number cuePoint = (Number) this.markers.get(arrayList.get(Math.min(Math.max(0, Math.round((value * (arrayList.size() - 1)) / 100.0F)), markerTimes.size() - 1)));
            setPosition(cuePoint);
        } else if (type.equals("volume")) {
            float maxVal = this.maxVolume;
            float minVal = this.minVolume;
            // With min 0.2, max 1.0 and value 50, the volume becomes 0.2 + 0.4 = 0.6; rate is
            // mapped the same way.
            this.setVolume(minVal + (((clamped * (maxVal - minVal)) / 100.0F)));
        } else if (type.equals("rate")) {
            float maxVal = this.maxRate;
            float minVal = this.minRate;
            this.setRate(minVal + (((clamped * (maxVal - minVal)) / 100.0F)));
        }
    }

    public void setPosition(Number positionSeconds) {
        // Seconds become whole milliseconds, cut down: 1.2345 becomes 1234.
        this.positionMs = (int) (positionSeconds.floatValue() * 1000.0F);
        PSCPandaVideoView videoView = this.videoView;
        if (videoView != null) {
            videoView.seekTo(this.positionMs);
            String cuePointName = null;
            for (Object item : this.markers.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                // A marker fires only if its time times 1000 equals positionMs exactly; the first
                // match in map order wins.
                if (((Number) entry.getValue()).floatValue() * 1000.0F == this.positionMs) {
                    cuePointName = (String) entry.getKey();
                    break;
                }
            }
            if (cuePointName != null) {
                ((ViewProxyManager) this.manager).evaluateScript(com.eclipsesource.v8.a_2.m(new StringBuilder("window.core.triggerEvent('"), this.proxyId, "', 'MARKER', ['", cuePointName, "'])"), null);
            }
        }
    }

    public void setVolume(Number volume) {
        this.volume = volume.floatValue();
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(this.volume, this.volume);
        }
    }

    public final void play(boolean alreadyStarted) {
        if (this.mediaPlayer != null) {
            // Reapplies the stored rate, since setRate may have been called before the player
            // existed.
            this.startPending = false;
            setRate(this.playbackRate);
            // When alreadyStarted is true, start is skipped but OBJECT_PLAYED is still reported.
            if (!alreadyStarted) { this.videoView.start(); }
            ((ViewProxyManager) this.manager).evaluateScript(StringUtils.build(new StringBuilder("window.core.triggerEvent('"), this.proxyId, "', 'OBJECT_PLAYED')"), null);
        } else {
            // No player yet, so the start request is only recorded.
            this.startPending = true;
        }
        Timer timer = this.progressTimer;
        // Cancels any earlier timer so that only one progress timer runs.
        if (timer != null) {
            timer.cancel();
            this.progressTimer = null;
        }
        // Polling every 50 ms, after a 50 ms delay, is needed only for markers or synced
        // properties.
        if (this.markers.size() > 0 || this.getSyncable().synchronisableProperties.size() > 0) {
            this.progressTimer = new Timer();
            this.progressTimer.schedule(new MediaTimeTask(1, this), 50, 50L);
        }
    }

    public final void pausePlayback(boolean autoplay, Boolean stopped, Boolean playOnStart) {
        if (this.videoView != null) {
            // Pause is called only when autoplay is false.
            if (!autoplay) { this.videoView.pause(); }
            if (stopped) {
                // Rewinds to zero unless playOnStart is set, which keeps the position.
                if (!playOnStart) {
                    this.videoView.seekTo(0);
                    positionMs = 0;
                }
                ((ViewProxyManager) this.manager).evaluateScript(StringUtils.build(new StringBuilder("window.core.triggerEvent('"), this.proxyId, "', 'OBJECT_STOPED')"), null);
                // With playOnStart, OBJECT_END is reported as well; otherwise the time and marker
                // sync values are pushed back to 0.
                if (playOnStart) {
                    ((ViewProxyManager) this.manager).evaluateScript(StringUtils.build(new StringBuilder("window.core.triggerEvent('"), this.proxyId, "', 'OBJECT_END')"), null);
                } else {
                    getSyncable().update("time", 0.0F, true, false);
                    getSyncable().update("markers", 0.0F, true, false);
                }
            } else {
                ((ViewProxyManager) this.manager).evaluateScript(StringUtils.build(new StringBuilder("window.core.triggerEvent('"), this.proxyId, "', 'OBJECT_PAUSED')"), null);
            }
        }
        Timer timer = this.progressTimer;
        // The timer is cancelled even when there is no video view.
        if (timer != null) {
            timer.cancel();
            this.progressTimer = null;
        }
        this.getSyncable().syncing = false;
    }

    @Override
    public final void activate() {
        super.activate();
        // Creates the video view only when it is missing and a source is known.
        if (videoView == null && source != null) {
            VideoViewTask task = new VideoViewTask(this, 1);
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) { task.run(); }
            else { post(task); }
        }
        // When firstLayout is set, loading is left to onFirstLayout.
        if (!firstLayout) { loadSource(source); }
    }

    @Override
    public final MapOverlay animateScaleWhenLaidOut(Map updates) {
        MapOverlay transition = super.animateScaleWhenLaidOut(updates);
        if (transition == null) { return null; }
        // Without a player there is no video size to compute an offset, so the base transition is
        // returned unchanged.
        if (videoView == null || mediaPlayer == null) { return transition; }
        float x = videoView.getScaleX();
        float y = videoView.getScaleY();
        // Compares the target size with the view's unscaled size; a 400x300 view at scale 1 with a
        // target of 800x450 gives min(2, 1.5) = 1.5.
        float scale = Math.min(((Number) updates.get("width")).floatValue() / (videoView.getWidth() / x), ((Number) updates.get("height")).floatValue() / (videoView.getHeight() / y));
        Point offset = computeLetterboxOffset(
                mediaPlayer.getVideoWidth(),
                mediaPlayer.getVideoHeight(),
                ((Number) updates.get("width")).floatValue(),
                ((Number) updates.get("height")).floatValue()
        );
        float fromX = videoView.getX();
        float toX = offset.x;
        float fromY = videoView.getY();
        float toY = offset.y;
        // Adds the end task and the position/scale interpolation only when scale or position
        // actually changes.
        if (x != scale || fromX != toX || fromY != toY) {
            transition.endActions.add(new VideoViewTask(this, 3));
            transition.updateListeners.add(new ViewTransformAnimation(this, fromX, toX, fromY, toY, x, scale, 1));
        }
        return transition;
    }
}
