/*
 * Animation2 step that sets a view's position and scale, or its bounds, from the fraction f, with
 * the target chosen by kind. Kind 0 moves a CropImageView's crop view in a straight line, sitting
 * at fromX, fromY when f is 0 and at toX, toY when f is 1. Any other kind drives a ShapeView's
 * left, top, width and height, reusing the two scale pairs as width and height values. update
 * returns false in every branch.
 */
package app.media;

import android.view.View;

import animation.Animation2;

import com.eclipsesource.v8.a_2;

public final class BoundsAnimation extends Animation2 {
    public final int kind;
    public final EffectLayout owner;
    public final float fromX;
    public final float toX;
    public final float fromY;
    public final float toY;
    public final float fromScaleX;
    public final float toScaleX;
    public final float fromScaleY;
    public final float toScaleY;

    public BoundsAnimation(EffectLayout owner, float fromX, float toX, float fromY, float toY, float fromScaleX, float toScaleX, float fromScaleY, float toScaleY, int i) {
        this.kind = i;
        this.owner = owner;
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        this.fromScaleX = fromScaleX;
        this.toScaleX = toScaleX;
        this.fromScaleY = fromScaleY;
        this.toScaleY = toScaleY;
    }

    @Override
    public final boolean update(float f) {
        switch (this.kind) {
            case 0:
                CropImageView cropImageView = (CropImageView) this.owner;
                // Without a crop view there is nothing to move, and the frame still returns false.
                if (cropImageView.cropView != null) {
                    // Linear interpolation: with fromX 10, toX 50 and f 0.25 this sets x to 40 *
                    // 0.25 + 10 = 20.
                    cropImageView.cropView.setX((this.toX - this.fromX) * f + this.fromX);
                    View view = cropImageView.cropView;
                    view.setY((this.toY - this.fromY) * f + this.fromY);
                    float targetScaleX = this.fromScaleX;
                    // An infinite value skips this axis so the view keeps its current scale;
                    // otherwise the scale runs from toScaleX at f 0 to fromScaleX at f 1.
                    if (targetScaleX != Float.POSITIVE_INFINITY && targetScaleX != Float.NEGATIVE_INFINITY) {
                        float initialScaleX = this.toScaleX;
                        cropImageView.cropView.setScaleX((targetScaleX - initialScaleX) * f + initialScaleX);
                    }
                    float targetScaleY = this.fromScaleY;
                    // Same rule for Y: infinity leaves the axis alone, and the scale runs from
                    // toScaleY at f 0 to fromScaleY at f 1.
                    if (targetScaleY != Float.POSITIVE_INFINITY && targetScaleY != Float.NEGATIVE_INFINITY) {
                        float initialScaleY = this.toScaleY;
                        cropImageView.cropView.setScaleY((targetScaleY - initialScaleY) * f + initialScaleY);
                    }
                }
                return false;
            default:
                // In this branch the X scale pair feeds the width and the Y scale pair feeds the
                // height, each passed to a_2.d with f in the same order as the position pairs.
                ShapeView shapeView = (ShapeView) this.owner;
                shapeView.setShapeBoundsLeft(a_2.d(this.toX, this.fromX, f, this.fromX));
                shapeView.setShapeBoundsTop(a_2.d(this.toY, this.fromY, f, this.fromY));
                shapeView.setShapeBoundsWidth(a_2.d(this.toScaleX, this.fromScaleX, f, this.fromScaleX));
                shapeView.setShapeBoundsHeight(a_2.d(this.toScaleY, this.fromScaleY, f, this.fromScaleY));
                return false;
        }
    }
}
