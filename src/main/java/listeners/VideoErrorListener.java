package listeners;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * Kind 1: a full-screen video that cannot be played closes its screen (PSCVideoViewActivity).
 */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final Activity activity;
    public final int kind;

    public VideoErrorListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        if (kind == 1) {
            activity.finish();
        }
        return true;
    }
}
