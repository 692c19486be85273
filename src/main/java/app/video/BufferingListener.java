/*
 * Copies each MediaPlayer buffering percentage, 0 to 100 per the Android callback, into the video
 * view's F field, replacing the previous value.
 */
package app.video;

import android.media.MediaPlayer;

import com.malmstein.fenster.view.FensterVideoView;

public final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    public final FensterVideoView view;

    public BufferingListener(FensterVideoView view) {
        this.view = view;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        this.view.F = percent;
    }
}
