/*
 * Animation callback that releases the tap guard: when the fade-in ends, it clears the holder's
 * animation.
 */
package app.qualaren;

import android.view.animation.Animation;

public final class AnimationEndListener implements Animation.AnimationListener {
    public final PublicationClickListener listener;

    public AnimationEndListener(PublicationClickListener owner) {
        listener = owner;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // A null animation lets the click and long-click listeners act again.
        listener.holder.animation = null;
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
}
