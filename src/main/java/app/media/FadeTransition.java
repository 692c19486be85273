/*
 * Animation2 subclass that fades an EffectLayout by setting its alpha, on each update, to a linear
 * blend between fromAlpha and toAlpha; both mode branches compute the same value and return false.
 */
package app.media;

import animation.Animation2;

public final class FadeTransition extends Animation2 {
    public final EffectLayout view;
    public final float fromAlpha;
    public final float toAlpha;
    public final int mode;

    public FadeTransition(EffectLayout layout, float fromAlpha, float toAlpha, int mode)
    {
        super();
        this.mode = mode;

        this.view = layout;
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    @Override
    public boolean update(float time)
    {
        switch (this.mode) {
            case 0: {
                // With fromAlpha 0, toAlpha 1 and time 0.25 the alpha is 0 + 1 * 0.25 = 0.25; time
                // is not clamped, so values outside 0..1 go past the endpoints.
                float alpha = this.fromAlpha + (this.toAlpha - this.fromAlpha) * time;
                this.view.setAlpha(alpha);

                return false;
            }

            default: {
                float alpha = this.fromAlpha + (this.toAlpha - this.fromAlpha) * time;
                this.view.setAlpha(alpha);

                return false;
            }
        }
    }
}
