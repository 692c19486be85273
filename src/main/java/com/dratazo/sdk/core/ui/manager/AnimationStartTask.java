package com.dratazo.sdk.core.ui.manager;

import animation.ProxyResult;

/**
 * Kind 1: starts an animation group built by startAnimation (for the script's animate call), on
 * the thread it is posted to. A null group (nothing to animate) is skipped.
 */
public final class AnimationStartTask implements Runnable {
    public final int kind;
    public final ProxyResult group;

    public AnimationStartTask(int kind, ProxyResult group) {
        this.kind = kind;
        this.group = group;
    }

    @Override
    public final void run() {
        if (group != null) {
            group.prepare();
            group.start();
        }
    }
}
