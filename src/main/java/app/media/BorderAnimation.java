/*
 * Animates a view's border weight and color from start to end values as progress p advances,
 * writing both to the target on every update. Mode 0 treats the target as a crop image view and
 * any other mode as a shape view, and update always returns true.
 */
package app.media;

import animation.Animation2;

public final class BorderAnimation extends Animation2 {
    public final int mode;
    public final EffectLayout target;

    public final float startWeight;
    public final float endWeight;
    public final int startColor;
    public final int endColor;

    public BorderAnimation(EffectLayout widget, float startWeight, float endWeight, int startColor, int endColor, int mode) {
        this.mode = mode;
        this.target = widget;
        this.startWeight = startWeight;
        this.endWeight = endWeight;

        this.startColor = startColor;
        this.endColor = endColor;
    }

    // The mode selects which kind of view the target is
    @Override public final boolean update(float p) {

        float val;

        switch(mode) {
            
            case 0: {
                // Weight is linear and unclamped, so weights 2 to 6 give 4 at p 0.5 and 8 at p
                // 1.5, while the color fraction is clamped to 0..1.
                val = (this.endWeight - this.startWeight) * p + this.startWeight;

                {
                    // With mode 0 the target must be a CropImageView, otherwise this cast throws.
                    CropImageView layout = (CropImageView) target;
                    layout.setBorderWeight(val);
                    layout.setBorderColor((Integer) layout.argbEvaluator.evaluate(Math.max(0.0F, Math.min(p, 1.0F)), startColor, endColor));
                    return true;
                }

            }
            default: {
                val = (this.endWeight - this.startWeight) * p + this.startWeight;

                {
                    ShapeView container = (ShapeView) target;
                    container.setBorderWeight(val);
                    container.setBorderColor((Integer) container.argbEvaluator.evaluate(Math.max(0.0F, Math.min(p, 1.0F)), startColor, endColor));
                    return true;
                }
            }
        }
    }
}
