/*
 * Animation step that, for each progress value, writes a value between from and to into the target
 * that kind selects. Every branch returns false.
 */
package app.media;

import animation.Animation2;

public final class FloatAnimationTask extends Animation2 {

    // 0 animates audio volume, 1 animates playback speed, otherwise animates view alpha.
    public final int kind;

    public final Object target;

    public final float from;

    public final float to;

    public FloatAnimationTask(Object obj, float f, float f2, int i) {
        this.kind = i;
        this.target = obj;
        this.from = f;
        this.to = f2;
    }

    @Override
    public final boolean update(float f) {
        switch (this.kind) {
            case 0:
                // This is a linear interpolation. For example, from 0.2 to 1.0 at progress 0.5
                // gives 0.2 + 0.8 × 0.5 = 0.6. The playback-rate branch below uses the same
                // formula.
                Float valueOf = Float.valueOf(((this.to - this.from) * f) + this.from);
                ((AudioPlayer) target).setVolumeLevel(valueOf);
                return false;
            case 1:
                Float valueOf2 = Float.valueOf(((this.to - this.from) * f) + this.from);
                ((AudioPlayer) target).setPlaybackRate(valueOf2);
                return false;
            default:
                // The alpha comes from a helper that receives to, from, the progress and from
                // again, in that order.
                float alpha = com.eclipsesource.v8.a_2.d(this.to, this.from, f, this.from);
                ((PageWebView) target).setAlpha(alpha);
                return false;
        }
    }
}
