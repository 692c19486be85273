/*
 * Wraps an Android MediaPlayer for a scripted UI element and reports playback events and progress
 * to a JavaScript layer through the manager's script bridge. activate creates the player from url
 * and prepares it asynchronously. onPrepared then resolves the start and end times, seeks, applies
 * the volume, and plays if play was requested earlier. The state field tracks the lifecycle: 0
 * with no player, 1 while preparing, 2 once prepared, 3 while playing and 4 after a stop;
 * isPrepared gates the calls that touch the player. Progress and markers are shared as percentages
 * with a lazily created Syncable, and applySyncValue maps incoming percentages back to a time,
 * marker, volume or rate.
 */
package app.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;

import app.config.AnimConfig;
import app.bridge.AppHelper;
import app.contracts.MapSupport;
import app.contracts.UnitsObservable;
import app.sync.Syncable;
import text.StringUtils;

import com.dratazo.sdk.core.ui.manager.ScriptBridge;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

public final class AudioPlayer extends BaseUiElement implements MapSupport, UnitsObservable,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    public String url;
    /**
     * Position in milliseconds; clear sets it to -1, which makes onPrepared seek to startTime
     * instead.
     */
    public int positionMs;
    /**
     * Start time in seconds; stopPlayback rewinds here.
     */
    public float startTime;
    /**
     * End time in seconds; -1 means unresolved, and onPrepared fills it from data "end" or from
     * the media duration.
     */
    public float endTime;
    public float volume;
    public float playbackRate;
    public MediaPlayer mediaPlayer;
    /**
     * Set by onPause only when it paused active playback; onResume consumes it.
     */
    public boolean resumeOnForeground;
    /**
     * Records a play request made before preparation finished; onPrepared calls play when it is
     * set.
     */
    public boolean playWhenReady;
    /**
     * volumeMin/volumeMax and rateMin/rateMax bound the linear mapping applySyncValue uses for
     * percentages.
     */
    public float volumeMin;
    public float volumeMax;
    public float rateMin;
    public float rateMax;
    public boolean looping;
    /**
     * Fires MediaTimeTask every 50 ms while playing; each play replaces it and stopPlayback
     * cancels it.
     */
    public Timer progressTimer;
    public Syncable syncer;
    public Map observableUnits;
    /**
     * Marker times built from the dataMap keys and sorted ascending; fireMarkersBetween reverses
     * it temporarily.
     */
    public ArrayList markers;
    public long lastSeekTime;
    public int state;

    @Override
    public final void restoreData(Map data) {
        if(data != null && data.size() > 0) {
            for (String key : (Set<String>) data.keySet()) {
                Map value = (Map)data.get(key);
                // Inverts the entries: each inner "data" value becomes the key and the outer key
                // becomes the value, so fireMarkersBetween can look up a marker's name by its
                // time.
                this.dataMap.put(value.get("data"), key);
            }
        } else {
            this.dataMap = new HashMap();
        }

        int defaultValue = AnimConfig.defaultValue;
        // Built after either branch, so markers is empty when no data was given.
        this.markers = new ArrayList(this.dataMap.keySet());
        // Kind 0 compares the times as doubles, so markers less than one second apart keep their
        // order.
        Collections.sort(this.markers, new SortComparator(0));
    }

    @Override
    public final void activate() {
        super.activate();
        // Creates a player only once; calling again while a player exists does nothing.
        if(this.url != null && this.mediaPlayer == null) {
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setAudioStreamType(3);

            // After an IOException the player is released and set to null, so preparation is
            // skipped below.
            try {
                this.mediaPlayer.setDataSource(this.getContext(), Uri.parse(this.url));
            } catch (IOException e) {
                e.printStackTrace();
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }

            if(this.mediaPlayer != null) {
                // State 1 keeps isPrepared false until onPrepared runs.
                this.state = 1;
                this.mediaPlayer.setOnPreparedListener(this);
                this.mediaPlayer.setOnCompletionListener(this);
                this.mediaPlayer.prepareAsync();
            }

        }
    }

    @Override
    public final void onPause() {
        // Playback continues in the background only when data holds "bgAudio" true; a missing key
        // means pause on exit.
        boolean stopOnExit = this.data.containsKey("bgAudio") ? !((Boolean)this.data.get("bgAudio")).booleanValue() : true;
        if(stopOnExit && this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            // The player is paused rather than released, so onResume can resume it.
            this.resumeOnForeground = true;
            this.mediaPlayer.pause();
        }

    }

    @Override
    public final void onResume() {
        // Resumes only playback that onPause paused.
        if(this.mediaPlayer != null && this.resumeOnForeground) {
            this.mediaPlayer.start();
            this.resumeOnForeground = false;
        }

    }

    @Override
    public final void clear() {
        this.deactivate();
        if(this.url != null) {
            // Rewinds the player and notifies the script before the player is stopped, reset and
            // released.
            this.stopPlayback(Boolean.valueOf(false));
            if(this.mediaPlayer != null) {
                this.mediaPlayer.stop();
                this.mediaPlayer.reset();
                this.mediaPlayer.release();
                this.mediaPlayer = null;
                this.state = 0;
            }
        }

        // Restores the defaults; positionMs -1 lets the next preparation start from startTime.
        this.positionMs = -1;
        this.startTime = 0.0F;
        this.endTime = -1.0F;
        this.volume = 1.0F;
        this.playbackRate = 1.0F;
        this.volumeMax = 1.0F;
        this.volumeMin = 0.0F;
        this.rateMax = 2.0F;
        this.rateMin = 0.0F;
    }

    @Override
    public final void setObservableUnits(Map units) {
        this.observableUnits = units;
    }

    public final void notifyUnitsChanged() {
        // Asks the script side to run notifyUnits for this proxy, only once units have been
        // registered.
        boolean hasUnits = this.observableUnits != null;
        if(hasUnits) {
            String payload = StringUtils.concat(new StringBuilder("window.core.triggerFunction('"), this.proxyId, "', 'notifyUnits')");
            ((ScriptBridge) this.manager).evaluateScript(payload, null);
        }

    }

    public final void seekToSeconds(Number time) {
        int oldPos = this.positionMs;
        // Converts seconds to milliseconds, e.g. 2.5 → 2500; before preparation only the stored
        // value changes, and onPrepared seeks to it later.
        this.positionMs = (int)(time.floatValue() * 1000.0F);
        if(this.isPrepared()) {
            this.mediaPlayer.seekTo(this.positionMs);
            // Fires the markers passed over, e.g. moving from 1000 to 4000 ms checks markers in
            // that span.
            this.fireMarkersBetween(this.positionMs, oldPos, true);
        }

    }

    public final void setPlaybackRate(Number rate) {
        this.playbackRate = rate.floatValue();
        // The rate is always stored but applied only when prepared, above 0.01, and on API 23 or
        // later, where PlaybackParams exists.
        if(this.isPrepared() && (double)this.playbackRate > 0.01D && Build.VERSION.SDK_INT >= 23) {
            try {
                this.mediaPlayer.setPlaybackParams(this.mediaPlayer.getPlaybackParams().setSpeed(this.playbackRate));
            } catch (Exception e) {
            }
        }

    }

    public final void setVolumeLevel(Number level) {
        this.volume = level.floatValue();
        if(this.isPrepared()) {
            this.mediaPlayer.setVolume(this.volume, this.volume);
        }

    }

    public final void play() {
        // Before preparation only the request is recorded.
        if(!this.isPrepared()) {
            this.playWhenReady = true;
        } else if(this.state == 3) {
            // already playing
        } else {
            this.state = 3;
            this.playWhenReady = false;
            this.mediaPlayer.start();
            // Reapplies the stored rate, which may have been set while the player was not yet
            // prepared.
            this.setPlaybackRate(Float.valueOf(this.playbackRate));
            this.notifyUnitsChanged();
            String js = StringUtils.concat(new StringBuilder("window.core.triggerEvent('"), this.proxyId, "', 'OBJECT_PLAYED')");
            ((ScriptBridge) this.manager).evaluateScript(js, null);
            // Cancels any earlier timer so a single progress timer runs.
            if(this.progressTimer != null) {
                this.progressTimer.cancel();
                this.progressTimer = null;
            }

            this.progressTimer = new Timer();
            // First tick after 50 ms, then every 50 ms.
            this.progressTimer.schedule(new MediaTimeTask(0, this), 50L, 50L);
        }
    }

    public final void stopPlayback(Boolean sync) {
        // Acts only when playing or already stopped; from state 4 it rewinds again without
        // pausing.
        if(this.isPrepared() && (this.state == 3 || this.state == 4)) {
            if(this.state == 3) {
                this.mediaPlayer.pause();
            }

            // Rewinds to startTime, e.g. 1.5 s → 1500 ms.
            this.positionMs = (int)(this.startTime * 1000.0F);
            this.mediaPlayer.seekTo(this.positionMs);
            String js = StringUtils.concat(new StringBuilder("window.core.triggerEvent('"), this.proxyId, "', 'OBJECT_STOPED')");
            ((ScriptBridge) this.manager).evaluateScript(js, null);
            this.state = 4;
            this.notifyUnitsChanged();
            // Time and marker progress are reset to 0 for synced peers.
            this.getSyncable().update("time", 0.0F, true, false);
            this.getSyncable().update("markers", 0.0F, true, false);
        }

        // The timer is cancelled and syncing cleared even when nothing was playing.
        if(this.progressTimer != null) {
            this.progressTimer.cancel();
            this.progressTimer = null;
        }

        this.getSyncable().syncing = false;
    }

    public final void fireMarkersBetween(int newTime, int oldTime, boolean extending) {
        // When seeking backward the list is reversed, so markers fire in travel order; it is
        // restored at the end.
        boolean reverse = newTime < oldTime;
        if(reverse) {
            Collections.reverse(this.markers);
        }

        for (Object key : this.markers) {
            Number time;
            if(key instanceof String) {
                // Marker keys may be strings, which are parsed as floats.
                time = Float.parseFloat((String)key);
            } else if(key instanceof Number) {
                time = (Number)key;
            } else {
                time = null;
            }

            // Marker seconds become milliseconds; the range test also gets the duration, plus -1
            // when looping and 0 otherwise.
            if(time != null && AppHelper.isInRangeLong((long)(time.doubleValue() * 1000.0D), newTime, oldTime, this.mediaPlayer.getDuration(), this.looping?-1:0)) {
                String dataKey = (String)this.dataMap.get(key);
                String js = com.eclipsesource.v8.a_2.m(new StringBuilder("window.core.triggerEvent('"), this.proxyId,
                        "', 'MARKER', ['", dataKey, "'])");
                ((ScriptBridge) this.manager).evaluateScript(js, null);
                if(this.markers.size() > 1) {
                    int position = this.markers.indexOf(key);
                    if(reverse) {
                        position = this.markers.size() - 1 - position;
                    }

                    // The mirrored index keeps the percentage ascending, e.g. with 5 markers,
                    // reversed index 3 → 5-1-3 = 1 → 100·1/4 = 25.
                    float percentageTime = (float)(100 * position) / (this.markers.size() - 1);
                    this.getSyncable().update("markers", percentageTime, extending, false);
                }
            }
        }

        if(reverse) {
            Collections.reverse(this.markers);
        }
    }

    @Override
    public final boolean syncProgress(boolean fromView, boolean forced) {
        if(this.mediaPlayer != null) {
            // e.g. 30000 ms of a 120000 ms track → 25.
            float percentage = (float)(100 * this.positionMs) / this.mediaPlayer.getDuration();
            return this.getSyncable().update("time", percentage, fromView, forced);
        } else {
            return false;
        }
    }

    @Override
    public final void applySyncValue(String property, float percentage, boolean forceImmediate) {
        // stopPlayback clears this flag again.
        this.getSyncable().syncing = true;
        // Clamps to 0–100 so the derived index and values stay in range.
        percentage = Math.max(Math.min(percentage, 100.0F), 0.0F);
        Number scale;
        if(property.equals("time") && this.mediaPlayer != null) {
            // e.g. 25 % of 120000 ms → 30000.
            int time = Math.round(percentage * (float)this.mediaPlayer.getDuration() / 100.0F);
            this.lastSeekTime = System.currentTimeMillis();
            this.mediaPlayer.seekTo(time);
        } else if(property.equals("markers") && !this.markers.isEmpty()) {
            // e.g. 5 markers at 60 % → round(2.4) = 2.
            int index = Math.max(0, Math.round(percentage * (float)(this.markers.size() - 1) / 100.0F));
            index = Math.min(index, this.markers.size() - 1);
            scale = (Number)this.markers.get(index);
            // seekToSeconds also fires the markers passed over.
            this.seekToSeconds(scale);
        } else if(property.equals("volume")) {
            float value = this.volumeMax - this.volumeMin;
            // e.g. min 0, max 1 at 40 % → 0.4; rate uses the same formula, so min 0, max 2 at 75 %
            // → 1.5.
            scale = Float.valueOf(value * percentage / 100.0F + this.volumeMin);
            this.setVolumeLevel(scale);
        } else if(property.equals("rate")) {
            float value = this.rateMax - this.rateMin;
            scale = Float.valueOf(value * percentage / 100.0F + this.rateMin);
            this.setPlaybackRate(scale);
        }

    }

    // The player can be driven once it has been created and has finished preparing.
    public final boolean isPrepared() {
        // Excludes state 0 (no player) and state 1 (still preparing).
        return this.mediaPlayer != null && this.state != 0 && this.state != 1;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // Set first so that seekToSeconds and setVolumeLevel below act on the player.
        this.state = 2;
        if(this.endTime == -1.0F) {
            Object endValue = this.data.get("end");
            if(endValue instanceof Number && ((Number)endValue).floatValue() > 0.0F) {
                this.endTime = ((Number)endValue).floatValue();
            } else {
                // Duration in milliseconds → seconds, e.g. 90500 → 90.5.
                this.endTime = (float)mp.getDuration() / 1000.0F;
            }
        }

        Object startValue = this.data.get("start");
        // Read again on each preparation; an absent value means 0.
        this.startTime = startValue instanceof Number?((Number)startValue).floatValue():0.0F;
        this.notifyUnitsChanged();
        // Keeps an earlier requested position, e.g. 4200 ms → 4.2 s; otherwise starts at
        // startTime.
        float seekTime = this.positionMs == -1?this.startTime:(float)this.positionMs / 1000.0F;
        this.seekToSeconds(Float.valueOf(seekTime));
        this.setVolumeLevel(Float.valueOf(this.volume));
        if(this.looping) {
            mp.setLooping(true);
        }

        if(this.playWhenReady) {
            this.play();
        }

    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Only an active playback is stopped, rewinding to startTime, and reports the end event.
        if(this.state == 3) {
            this.stopPlayback(Boolean.valueOf(false));
            String js = StringUtils.concat(new StringBuilder("window.core.triggerEvent('"), this.proxyId, "', 'OBJECT_END')");
            ((ScriptBridge) this.manager).evaluateScript(js, null);
        }

        this.notifyUnitsChanged();
    }

    @Override
    public final Syncable getSyncable() {
        // Created on first use and shared afterwards.
        if(this.syncer == null) {
            this.syncer = new Syncable(this);
        }

        return this.syncer;
    }

    public AudioPlayer(Context context) {
        super(context);
    }

}
