/*
 * Runs one step of a PandaVideoWidget's video-view lifecycle, chosen by step. Step 1 builds the
 * PSCPandaVideoView and adds it. Step 2 stops and releases its player and removes the view. Step 0
 * saves the position and playing state and then runs step 2. Any other step hides the controller.
 */
package app.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.FrameLayout;

import app.core.MultiCallbackAdapter;
import com.dratazo.sdk.core.ui.vendor.mediacontroller.PSCPandaVideoView;

public final class VideoViewTask implements Runnable{
    public final int step;
    public final PandaVideoWidget host;

    public VideoViewTask(PandaVideoWidget host, int step) {
        this.step = step;
        this.host = host;
    }

    @Override
    public void run() {
        switch (step) {
            case 0:
                if (host.videoView != null) {
                    final int pos = host.videoView.getCurrentPosition();
                    final boolean prepared = host.videoView.isPlaying();

                    host.pausePlayback(false, true, false);

                    VideoViewTask task = new VideoViewTask(host, 2);

                    // Views must be removed on the main thread, so the teardown runs inline there
                    // and is posted to the host otherwise; when it is posted, it runs after the
                    // fields below are set.
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        task.run();
                    }else {
                        host.post(task);
                    }

                    // Uses the values read before pausing, because the teardown releases the
                    // player they came from.
                    host.positionMs = pos;
                    host.prepared = prepared;
                }
                break;

            case 1:
                Context context = host.getContext();
                host.videoView = new PSCPandaVideoView(context, null);
                // A top-left pivot makes later scaling or rotation keep the view's top-left corner
                // fixed.
                host.videoView.setPivotX(0);
                host.videoView.setPivotY(0);
                host.videoView.setOnControlsListener(new MultiCallbackAdapter(2, this));
                FrameLayout.LayoutParams lp;
                // Width and height must be Numbers in dimensions; without dimensions both are -1,
                // which is MATCH_PARENT.
                if (host.dimensions != null) {
                    int width = ((Number) host.dimensions.get("width")).intValue();
                    int height = ((Number) host.dimensions.get("height")).intValue();
                    lp = new FrameLayout.LayoutParams(width, height);
                } else {
                    lp = new FrameLayout.LayoutParams(-1, -1);
                }
                host.addView(host.videoView, lp);
                break;

            case 2:
                if (host.videoView != null) {
                    final MediaPlayer mp = host.videoView.x;
                    if (mp != null) {
                        mp.stop();
                        host.videoView.x.release();
                        host.videoView.x = null;
                        host.videoView.setKeepScreenOn(false);
                        host.videoView.e = 0;
                        host.videoView.i = 0;
                    }
                    host.removeView(host.videoView);
                }
                // Cleared even when no view existed, so a second run finds nothing to release and
                // only resets these fields.
                host.videoView = null;
                host.mediaPlayer = null;
                break;

            default:
                if (host.controller != null) {
                    host.controller.hide();
                }
                break;
        }
    }
}
