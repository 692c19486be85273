package com.dratazo.sdk.core.ui.manager;

import app.media.ArgsRunnable;

public final class FrameCallbackHolder {
    public final Runnable callback;

    public FrameCallbackHolder(ArgsRunnable callback) {
        this.callback = callback;
    }

    /**
     * t is ignored, and every frame runs the callback.
     */
    public final void onFrame(float t) {
        this.callback.run();
    }
}
