/*
 * Watches an Animator for ViewProxyManager. A cancel removes this animation's key from the owner's
 * animationGroups map. Android's Animator reports an end after a cancel, so the end action runs in
 * both cases.
 */
package com.dratazo.sdk.core.ui.manager;

import app.media.ArgsRunnable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.Map;

public final class AnimatorCallbackListener extends AnimatorListenerAdapter {
    public final ViewProxyManager owner;
    /**
     * The key under which this animation is stored in the owner's animationGroups map.
     */
    public final String key;
    public final Runnable endAction;

    public AnimatorCallbackListener(ViewProxyManager owner, String key, ArgsRunnable endAction) {
        this.owner = owner;
        this.key = key;
        this.endAction = endAction;
    }

    public final void onAnimationEnd(Animator animation) {
        this.endAction.run();
    }

    public final void onAnimationCancel(Animator animation) {
        Map animations = this.owner.animationGroups;
        // When the owner has no map, a cancel removes nothing.
        if (animations != null) {
            animations.remove(this.key);
        }
    }
}
