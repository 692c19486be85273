/*
 * Periodic timer tick whose kind selects the work. For an audio player, it clamps the position to
 * the configured end, fires markers crossed since the last tick, syncs progress and stops at the
 * end. For a video widget, it fires crossed markers into the page's script and reports marker and
 * time percentages. Any other kind hands off to the main thread. Each media branch keeps the last
 * seen position in the owner's positionMs, so work happens only when the position moved while
 * playing.
 */
package app.media;

import android.media.MediaPlayer;
import android.util.Log;

import com.malmstein.fenster.view.FensterVideoView;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import java.util.Iterator;
import java.util.Map;
import java.util.TimerTask;

import app.bridge.AppExecutors;
import app.bridge.AppHelper;

public final class MediaTimeTask extends TimerTask {

    // 0 tracks audio playback, 1 tracks video playback, otherwise dispatches to the UI thread.
    public final int kind;

    public final Object target;

    public MediaTimeTask(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        boolean z2 = true;
        Object target = this.target;
        switch (i) {
            case 0:
                AudioPlayer audioPlayer = (AudioPlayer) target;
                // When there is no player, the tick only logs a warning and does nothing else.
                if (audioPlayer.mediaPlayer == null) {
                    Log.w("PSCAudioView", "mediaPlayer is null on time update schedule");
                    return;
                }
                // endTime is in seconds. For example, 12.5 becomes 12500 ms, and a player position
                // of 12530 is clamped to 12500 with z set to true.
                int currentPosition = (int) (audioPlayer.endTime * 1000.0f);
                int currentPosition2 = audioPlayer.mediaPlayer.getCurrentPosition();
                boolean z = currentPosition2 > currentPosition;
                if (z) {
                    currentPosition2 = currentPosition;
                }
                if (currentPosition2 != audioPlayer.positionMs) {
                    MediaPlayer mediaPlayer = audioPlayer.mediaPlayer;
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        int i3 = audioPlayer.positionMs;
                        // z2 stays true only when a seek was recorded (not -1) less than 100 ms
                        // ago. The same flag goes to both marker firing and progress sync.
                        if (audioPlayer.lastSeekTime == -1 || System.currentTimeMillis() - audioPlayer.lastSeekTime >= 100) {
                            z2 = false;
                        }
                        audioPlayer.fireMarkersBetween(currentPosition2, i3, z2);
                        // The position is stored only after firing markers, so fireMarkersBetween
                        // sees both the new and the previous position.
                        audioPlayer.positionMs = currentPosition2;
                        audioPlayer.syncProgress(z2, false);
                        audioPlayer.notifyUnitsChanged();
                    }
                }
                // Reaching the end is checked even when not playing. Without looping, playback
                // stops and the page receives OBJECT_END; with looping, nothing more happens here.
                if (z && !audioPlayer.looping) {
                    audioPlayer.stopPlayback(Boolean.FALSE);
                    ((ViewProxyManager) audioPlayer.manager).evaluateScript(String.format("window.core.triggerEvent('%1$s', 'OBJECT_END')", audioPlayer.proxyId), null);
                    return;
                }
                return;
            case 1:
                PandaVideoWidget videoWidget = (PandaVideoWidget) target;
                FensterVideoView fensterVideoView = videoWidget.videoView;
                if (fensterVideoView == null) {
                    return;
                }
                int currentPosition3 = fensterVideoView.getCurrentPosition();
                // Any exception ends this tick silently. A zero duration skips the time percentage.
                try {
                    if (currentPosition3 != videoWidget.positionMs && videoWidget.videoView != null && videoWidget.videoView.isPlaying()) {
                        Iterator it = videoWidget.markers.entrySet()
                                .iterator();
                        while (it.hasNext()) {
                            Map.Entry entry = (Map.Entry) it.next();
                            // Marker times are in seconds; the range check works in milliseconds.
                            if (AppHelper.isInRangeLong((int) (((Number) entry.getValue())
                                    .floatValue() * 1000.0f), currentPosition3, videoWidget.positionMs, videoWidget.videoView.getDuration(), videoWidget.isLoop()
                                    .booleanValue() ? -1 : 0)) {
                                String str = (String) entry.getKey();
                                ((ViewProxyManager) videoWidget.manager).evaluateScript(String.format("window.core.triggerEvent('%1$s', 'MARKER', ['%2$s'])", videoWidget.proxyId, str), null);
                                // With a single marker, the formula would divide by zero, so the
                                // percentage is sent only for two or more markers. Example: of
                                // three markers, the one at index 1 reports 1 × 100 / 2 = 50.
                                if (videoWidget.markerTimes.size() > 1) {
                                    videoWidget.getSyncable()
                                            .update("markers", (videoWidget.markerTimes.indexOf(str) * 100) / (videoWidget.markerTimes.size() - 1), false, false);
                                }
                            }
                        }
                        // Example: 4500 ms of 9000 ms reports 50. Integer division truncates.
                        if (videoWidget.videoView.getDuration() > 0) {
                            videoWidget.getSyncable()
                                    .update("time", (currentPosition3 * 100) / videoWidget.videoView.getDuration(), false, false);
                        }
                        // This is updated only while playing, so after a pause the next move fires
                        // markers starting from the old position.
                        videoWidget.positionMs = currentPosition3;
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                // Other kinds do their work on the main thread through a DispatchRunnable.
                AppExecutors.runOnMainThread(new DispatchRunnable(16, this));
                return;
        }
    }
}
