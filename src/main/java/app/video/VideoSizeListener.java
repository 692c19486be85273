/*
 * Records a video's new dimensions in the view's d holder and asks the view to lay itself out
 * again once both dimensions are positive.
 */
package app.video;

import Q2.n_2;

import android.media.MediaPlayer;

import com.malmstein.fenster.view.FensterVideoView;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final FensterVideoView view;

    public VideoSizeListener(FensterVideoView view) {
        this.view = view;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        FensterVideoView view = this.view;
        n_2 vs = view.d;
        // The dimensions are read back from the player rather than taken from the callback's width
        // and height arguments.
        vs.width = mp.getVideoWidth();
        vs.height = mp.getVideoHeight();
        n_2 videoSize = view.d;
        if (videoSize.width > 0 && videoSize.height > 0) {
            view.requestLayout();
        }
    }
}
