package app.media;

import android.view.ViewGroup;

import animation.Animation2;

/**
 * Moves, resizes and rotates an EffectLayout towards a clip rect. Positions and sizes are given
 * without the shadow offset and the start sizes include the shadow bounds. With useScale the size
 * change is shown by scaling the laid-out size, otherwise the layout size is written on each frame.
 */
public final class ClipRectTransition extends Animation2 {
    public final EffectLayout target;
    public final float fromLeft;
    public final float toLeft;
    public final float fromTop;
    public final float toTop;
    public final float fromRotation;
    public final float toRotation;
    public final float fromWidth;
    public final float toWidth;
    public final float fromHeight;
    public final float toHeight;
    public final boolean recycleShadows;
    public final boolean useScale;

    public ClipRectTransition(EffectLayout target, float fromLeft, float toLeft, float fromTop, float toTop, float fromRotation, float toRotation, float fromWidth, float toWidth, float fromHeight, float toHeight, boolean recycleShadows, Boolean useScale) {
        this.target = target;
        this.fromLeft = fromLeft;
        this.toLeft = toLeft;
        this.fromTop = fromTop;
        this.toTop = toTop;
        this.fromRotation = fromRotation;
        this.toRotation = toRotation;
        this.fromWidth = fromWidth;
        this.toWidth = toWidth;
        this.fromHeight = fromHeight;
        this.toHeight = toHeight;
        this.recycleShadows = recycleShadows;
        this.useScale = useScale != null && useScale;
    }

    @Override
    public final boolean update(float t) {
        EffectLayout view = this.target;
        float left = (this.toLeft - this.fromLeft) * t + this.fromLeft;
        float top = (this.toTop - this.fromTop) * t + this.fromTop;
        float width = (this.toWidth + view.shadowBounds.width() - this.fromWidth) * t + this.fromWidth;
        float height = (this.toHeight + view.shadowBounds.height() - this.fromHeight) * t + this.fromHeight;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (this.useScale && params != null) {
            // The size change is shown by scaling the laid-out size; the end action lays out the final size.
            float baseWidth = params.width > 0 ? params.width : this.fromWidth;
            float baseHeight = params.height > 0 ? params.height : this.fromHeight;
            float scaleX = t >= 1.0f || baseWidth <= 0 ? 1.0f : width / baseWidth;
            float scaleY = t >= 1.0f || baseHeight <= 0 ? 1.0f : height / baseHeight;
            view.setX(left + view.shadowBounds.left - view.getPivotX() * (1.0f - scaleX));
            view.setY(top + view.shadowBounds.top - view.getPivotY() * (1.0f - scaleY));
            view.setScaleX(scaleX);
            view.setScaleY(scaleY);
        } else {
            if (params != null) {
                params.width = Math.round(width);
                params.height = Math.round(height);
                view.setLayoutParams(params);
            }
            view.setX(left + view.shadowBounds.left);
            view.setY(top + view.shadowBounds.top);
        }
        view.setRotation((this.toRotation - this.fromRotation) * t + this.fromRotation);
        if (this.recycleShadows) {
            view.recycleShadowBitmaps();
        }
        return false;
    }
}
