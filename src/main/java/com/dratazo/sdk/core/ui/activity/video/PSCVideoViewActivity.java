/*
 * An activity that plays the video whose URL arrives in the "EXTRA_VideoViewActivityUrl" extra.
 * The static current field points at the most recently created instance. Only that same instance
 * clears it on destroy, so an older instance that finishes later does not wipe out a newer one.
 * Playback pauses when the activity pauses, and destroy releases the controller's anchor and nulls
 * both view fields.
 */
package com.dratazo.sdk.core.ui.activity.video;

import app.media.MediaPreparedListener;
import app.media.VideoCompletionListener;

import listeners.VideoErrorListener;

import android.os.Bundle;

import com.dratazo.sdk.R;
import com.dratazo.sdk.core.ui.vendor.mediacontroller.PSCPandaVideoView;

import g.m_2;

import app.overlay.FadeViewState;

public class PSCVideoViewActivity extends m_2 {

    /**
     * Latest created instance; null once that instance has been destroyed.
     */
    public static PSCVideoViewActivity current;

    public PSCPandaVideoView videoView = null;
    public FadeViewState mediaController = null;

    /* Lifecycle Override */

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        setContentView(R.layout.psc_v_video_view);

        String url = getIntent().getStringExtra("EXTRA_VideoViewActivityUrl");
        videoView = findViewById(R.id.psc_video_view);

        // Without a URL the view gets no video and no listeners.
        if (url != null) {
            videoView.setVideo(url);

            videoView.setOnCompletionListener(new VideoCompletionListener(2, this));
            videoView.setOnPreparedListener(new MediaPreparedListener(2, this));
            videoView.setOnErrorListener(new VideoErrorListener(this, 1));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (videoView != null) {
            // Pauses only a video that is actually playing, so a paused or unprepared view is left
            // untouched.
            if(videoView.isPlaying()) {
                videoView.pause();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // The comparison keeps a newer instance that is already stored in current from being
        // cleared.
        if (current  == this) {
            current = null;
        }

        if (mediaController != null) {
            mediaController.setAnchorView(null);
        }
        videoView = null;
        mediaController = null;

        super.onDestroy();
    }

}
