/*
 * Animation step that interpolates an integer between startValue and endValue and applies it to
 * the owning StacksView on each frame; from 2 to 10 at progress 0.5 it applies round(6.0) = 6.
 */
package app.media;

import animation.Animation2;

public final class ProgressSliderHandler extends Animation2 {
    public final StacksView owner;
    public final int startValue;
    public final int endValue;

    public ProgressSliderHandler(StacksView h, int s, int e) {
        this.owner = h;
        this.startValue = s;
        this.endValue = e;
    }

    @Override
    public boolean update(float progress) {
        final Integer v = Math.round(startValue + progress * (endValue - startValue));
        owner.applyIndex(v, true);
        return false;
    }
}
