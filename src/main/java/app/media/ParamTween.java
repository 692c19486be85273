/*
 * Linearly interpolates from startValue to endValue by the fraction t given to update, and applies
 * the result to the target widget as volume for kind 0 or as playback rate for any other kind.
 */
package app.media;

import animation.Animation2;

/** Animates a video's volume (kind 0) or playback rate (other kinds) from startValue to endValue. */
public final class ParamTween extends Animation2 {

    public final int kind;
    public final PandaVideoWidget target;
    public final float startValue;
    public final float endValue;

    public ParamTween(PandaVideoWidget target, float startValue, float endValue, int kind) {
        this.kind = kind;
        this.target = target;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    public final boolean update(float t) {
        switch (this.kind) {
            case 0:
                // Example: start 0.2, end 1.0 and t 0.5 give 0.2 + 0.8 * 0.5 = 0.6; t outside 0..1
                // is not clamped.
                Float value = Float.valueOf(((this.endValue - this.startValue) * t) + this.startValue);
                this.target.setVolume(value);
                return false;
            default:
                Float value2 = Float.valueOf(((this.endValue - this.startValue) * t) + this.startValue);
                this.target.setRate(value2);
                return false;
        }
    }
}
