/*
 * Playback-completion callback whose kind picks the reaction, and target must be of the matching
 * type or the cast fails. Kind 0 unwraps a PandaVideoWidget through a MediaPreparedListener and a
 * DispatchTask and pauses it. Kind 1 clears keep-screen-on on a FensterVideoView, sets its e and i
 * fields to 5, calls a() and passes the event on to z with x when z is set. Any other kind
 * finishes the video activity.
 */
package app.media;

import android.media.MediaPlayer;

import app.dispatch3.DispatchTask;
import com.malmstein.fenster.view.FensterVideoView;
import com.dratazo.sdk.core.ui.activity.video.PSCVideoViewActivity;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final Object target;

    public VideoCompletionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCompletion(final MediaPlayer mediaPlayer) {
        switch (kind) {
            case 0:
                ((PandaVideoWidget) ((DispatchTask) ((MediaPreparedListener) target).target).target).pausePlayback(false, true, true);
                break;
            case 1:
                FensterVideoView s = ((FensterVideoView) target);
                s.setKeepScreenOn(false);
                s.e = 5;
                s.i = 5;
                s.a();
                if (s.z != null) {
                    s.z.onCompletion(s.x);
                }
                break;
            default:
                ((PSCVideoViewActivity) target).finish();
                break;
        }
    }
}
