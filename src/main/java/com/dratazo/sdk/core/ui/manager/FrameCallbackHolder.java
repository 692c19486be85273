/*
 * Adapts a runnable into a DynamicAnimation end listener. The runnable runs once for every end
 * event, whether the animation finished or was canceled.
 */
package com.dratazo.sdk.core.ui.manager;

import app.media.ArgsRunnable;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class FrameCallbackHolder implements DynamicAnimation.OnAnimationEndListener {
    public final Runnable callback;

    public FrameCallbackHolder(ArgsRunnable callback) {
        this.callback = callback;
    }

    /**
     * The spring's end runs the callback, whatever the end value.
     */
    @Override
    public final void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        this.callback.run();
    }
}
