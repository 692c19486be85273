/*
 * Adapts MediaPlayer info callbacks for a video view; the mode passed at construction is final and
 * stays fixed for the listener's lifetime.
 */
package app.video;

import android.media.MediaPlayer;

import com.malmstein.fenster.view.FensterVideoView;

public final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    public VideoInfoListener(FensterVideoView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    public final int mode;

    public final FensterVideoView view;

    // Mode 0 swallows info events; any other mode forwards them to the view's listener.
    @Override
    public final boolean onInfo(MediaPlayer mp, int arg1, int arg2) {
        switch (mode) {
            case 0: {
                return false;
            }
            default:
                MediaPlayer.OnInfoListener onInfoListener = view.C;
                if (onInfoListener != null) {
                    onInfoListener.onInfo(mp, arg1, arg2);
                }
                // Returns true, which tells MediaPlayer the event was handled, even when C holds
                // no listener. Mode 0 returns false and so reports the event unhandled.
                return true;
        }
    }
}
