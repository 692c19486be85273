/*
 * Applies a just-prepared MediaPlayer to one of three targets chosen by kind, casting target to
 * match. For kind 0 the target is a DispatchTask whose own target is a PandaVideoWidget. The
 * player is stored, the video view is offset, and the saved position, volume and rate are
 * reapplied. Playback resumes if requested, and looping, a completion listener or a FadeViewState
 * controller are set up from the widget's data. Kind 1 updates a FensterVideoView, fits the
 * picture with a transform matrix, applies a pending seek, and starts playback or calls the
 * controller. Any other kind gives a PSCVideoViewActivity a controller and starts its video.
 */
package app.media;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.MediaPlayer;

import app.dispatch3.DispatchTask;
import app.overlay.FadeViewState;

import com.malmstein.fenster.controller.MediaFensterPlayerController;
import com.malmstein.fenster.view.FensterVideoView;
import com.dratazo.sdk.core.ui.activity.video.PSCVideoViewActivity;

import java.util.Map;

/**
 * Reacts to a prepared media player: kind 0 for a {@link PandaVideoWidget}, kind 1 for a
 * {@link FensterVideoView}, any other kind for a {@link PSCVideoViewActivity}.
 */
public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {

    public final int kind;
    public final Object target;

    public MediaPreparedListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        switch (this.kind) {
            case 0:
                // For kind 0 the target is a DispatchTask, and its own target is the
                // PandaVideoWidget.
                PandaVideoWidget v = (PandaVideoWidget) ((DispatchTask) this.target).target;
                v.mediaPlayer = mp;
                // The offset comes from the video size and the widget's current width and height,
                // so it fits the layout as it is at this moment.
                Point videoPoint = PandaVideoWidget.computeLetterboxOffset((float) mp.getVideoWidth(), (float) v.mediaPlayer.getVideoHeight(), (float) v.getWidth(), (float) v.getHeight());
                v.videoView.setX(videoPoint.x);
                v.videoView.setY(videoPoint.y);
                // A positionMs of -1 means no saved position and becomes 0. Otherwise milliseconds
                // become seconds: 12500 gives 12.5.
                v.setPosition(v.positionMs == -1 ? 0 : v.positionMs / 1000.0F);
                v.setVolume(v.volume);
                v.setRate(v.playbackRate);
                // play is called only when startPending or prepared is set; otherwise the player
                // stays at the restored position without being started here.
                if (v.startPending || v.prepared) {
                    v.play(false);
                }
                // A looping player does not report completion, so the completion listener is
                // installed only for non-looping playback.
                if (v.isLoop()) {
                    mp.setLooping(true);
                } else {
                    v.videoView.setOnCompletionListener(new VideoCompletionListener(0, this));
                }
                // A controller is built only when properties.isControls is true; a missing value
                // leaves controller unset.
                Object isControlsObj = ((Map) v.data.get("properties")).get("isControls");
                if (isControlsObj != null && ((Boolean) isControlsObj).booleanValue()) {
                    Context context = v.getContext();
                    v.controller = new FadeViewState(context);
                    v.controller.setMediaPlayer(v.videoView);
                    v.controller.setAnchorView(v.videoView);
                    v.controller.setEnabled(true);
                    return;
                }
                return;
            case 1:
                FensterVideoView fensterVideoView = (FensterVideoView) this.target;
                fensterVideoView.e = 2;
                fensterVideoView.G = true;
                fensterVideoView.H = true;
                fensterVideoView.I = true;
                MediaPlayer.OnPreparedListener onPreparedListener = fensterVideoView.A;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(fensterVideoView.x);
                }
                T4.a_2 playerController = fensterVideoView.y;
                if (playerController != null) {
                    playerController.setEnabled(true);
                }
                int videoWidth = mp.getVideoWidth();
                int videoHeight = mp.getVideoHeight();
                Q2.n_2 size = fensterVideoView.d;
                size.width = videoWidth;
                size.height = videoHeight;
                // The ordinal of s picks the fitting. 0 resets to the identity matrix, and 1
                // applies the aspect-preserving scale below. Any other ordinal leaves the current
                // transform unchanged.
                int ordinal = fensterVideoView.s.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        // Scale the texture so the video keeps its aspect ratio inside the view
                        float videoW = size.width;
                        float videoH = size.height;
                        float measuredWidth = fensterVideoView.getMeasuredWidth();
                        float measuredHeight = fensterVideoView.getMeasuredHeight();
                        float videoRatio = videoW / videoH;
                        float viewRatio = measuredWidth / measuredHeight;
                        // The axis on which the video is relatively longer is scaled up about the
                        // view centre, so the picture keeps its aspect ratio, fills the view and
                        // overflows on that axis. Example: a 1920x1080 video in a 1000x1000 view
                        // has ratio 1.78, above 1.0, so x scales by 1000/1080*1920/1000 = 1.78 and
                        // y stays 1.
                        if (videoRatio > viewRatio) {
                            Matrix matrix = new Matrix();
                            matrix.setScale(measuredHeight / videoH * videoW / measuredWidth, 1.0f, measuredWidth / 2.0f, measuredHeight / 2.0f);
                            fensterVideoView.setTransform(matrix);
                        } else if (videoRatio < viewRatio) {
                            Matrix matrix2 = new Matrix();
                            matrix2.setScale(1.0f, measuredWidth / videoW * videoH / measuredHeight, measuredWidth / 2.0f, measuredHeight / 2.0f);
                            fensterVideoView.setTransform(matrix2);
                        } else {
                            fensterVideoView.setTransform(new Matrix());
                        }
                    }
                } else {
                    fensterVideoView.setTransform(new Matrix());
                }
                int seekPosition = fensterVideoView.E;
                // A nonzero stored seek position is applied before playback is started below.
                if (seekPosition != 0) {
                    fensterVideoView.seekTo(seekPosition);
                }
                if (fensterVideoView.i == 3) {
                    fensterVideoView.start();
                    T4.a_2 playerController2 = fensterVideoView.y;
                    if (playerController2 != null) {
                        ((MediaFensterPlayerController) playerController2).d(5000);
                        return;
                    }
                    return;
                }
                // When no start was made above, a player that is not playing but has a seek or
                // some progress gets d(0) on its controller, if one exists.
                if (!fensterVideoView.isPlaying() && (seekPosition != 0 || fensterVideoView.getCurrentPosition() > 0)) {
                    T4.a_2 playerController3 = fensterVideoView.y;
                    if (playerController3 != null) {
                        ((MediaFensterPlayerController) playerController3).d(0);
                        return;
                    }
                    return;
                }
                return;
            default:
                PSCVideoViewActivity act = (PSCVideoViewActivity) this.target;
                Context context2 = act.videoView.getContext();
                // The controller is anchored to the activity's video view and enabled before start
                // is called.
                act.mediaController = new FadeViewState(context2);
                act.mediaController.setMediaPlayer(act.videoView);
                act.mediaController.setAnchorView(act.videoView);
                act.mediaController.setEnabled(true);
                act.videoView.start();
                return;
        }
    }
}
