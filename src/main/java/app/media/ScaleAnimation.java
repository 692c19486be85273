/*
 * Frame step that moves, scales and rotates an EffectLayout between fixed start and end values.
 * Each update sets position, scale and rotation for the given interpolation time, moving the
 * position so scaling stays around the view's pivot. Infinite values stop the step without
 * touching the view.
 */
package app.media;

import animation.Animation2;
import app.text.compat.TextViewHelper;

public final class ScaleAnimation extends Animation2 {

    public final EffectLayout target;
    public final float fromX;
    public final float toX;
    public final float fromY;
    public final float toY;
    public final float fromScaleX;
    public final float toScaleX;
    public final float fromScaleY;
    public final float toScaleY;
    public final float fromRotation;
    public final float toRotation;
    public final boolean finishOnEnd;

    public ScaleAnimation(EffectLayout effectLayout, float fromX, float toX, float fromY, float toY, float fromScaleX, float toScaleX, float fromScaleY, float toScaleY, float fromRotation, float toRotation, boolean finishOnEnd) {
        this.target = effectLayout;
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        this.fromScaleX = fromScaleX;
        this.toScaleX = toScaleX;
        this.fromScaleY = fromScaleY;
        this.toScaleY = toScaleY;
        this.fromRotation = fromRotation;
        this.toRotation = toRotation;
        this.finishOnEnd = finishOnEnd;
    }

    @Override
    public final boolean update(float interpolationTime) {
        float newX = com.eclipsesource.v8.a_2.d(this.toX, this.fromX, interpolationTime, this.fromX);
        float newY = com.eclipsesource.v8.a_2.d(this.toY, this.fromY, interpolationTime, this.fromY);
        float newScaleX = com.eclipsesource.v8.a_2.d(this.toScaleX, this.fromScaleX, interpolationTime, this.fromScaleX);
        float newScaleY = com.eclipsesource.v8.a_2.d(this.toScaleY, this.fromScaleY, interpolationTime, this.fromScaleY);
        // Any infinite value returns false before the view is changed.
        boolean isBadValue = Float.isInfinite(newX) || Float.isInfinite(newY) || Float.isInfinite(newScaleX) || Float.isInfinite(newScaleY);
        if (isBadValue) {
            TextViewHelper.getArrayPool().getClass();
            return false;
        }
        // position is corrected so that scaling happens around the pivot
        this.target.setX(newX - (this.target.getPivotX() * (1.0f - newScaleX)));
        this.target.setY(newY - (this.target.getPivotY() * (1.0f - newScaleY)));
        this.target.setScaleX(newScaleX);
        this.target.setScaleY(newScaleY);
        // Rotation is interpolated linearly; at time 0.5 from 0 to 90 it is 45.
        this.target.setRotation(((this.toRotation - this.fromRotation) * interpolationTime) + this.fromRotation);
        // When finishOnEnd is set, shadow bitmaps are recycled on every update, not just the last;
        // both paths return false.
        if (this.finishOnEnd) {
            this.target.recycleShadowBitmaps();
            return false;
        }
        return false;
    }
}
