/*
 * Makes pause and start on the Fenster video view also drive a host widget reached through the
 * controls listener, after the base playback call has run.
 */
package com.dratazo.sdk.core.ui.vendor.mediacontroller;

import app.core.MultiCallbackAdapter;

import app.media.VideoViewTask;
import app.media.PandaVideoWidget;

import android.content.Context;
import android.util.AttributeSet;

import com.malmstein.fenster.view.FensterVideoView;

import controls.ControlsListener;

public class PSCPandaVideoView extends FensterVideoView {

    /**
     * Null until setOnControlsListener runs; while it is null, pause and start only do the base
     * call.
     */
    public ControlsListener controlsListener = null;

    public PSCPandaVideoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnControlsListener(final ControlsListener controlsListener) {
        this.controlsListener = controlsListener;
    }

    @Override
    public final void pause() {
        super.pause();

        if (controlsListener != null) {
            // The listener wraps the task whose widget updates the controls
            PandaVideoWidget widget = ((VideoViewTask) ((MultiCallbackAdapter) controlsListener).target).host;
            widget.pausePlayback(true, Boolean.FALSE, Boolean.FALSE);
        }
    }

    @Override
    public final void start() {
        super.start();

        if (controlsListener != null) {
            ((VideoViewTask) ((MultiCallbackAdapter) controlsListener).target).host.play(true);
        }
    }

}
