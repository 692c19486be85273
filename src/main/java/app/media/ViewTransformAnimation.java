/*
 * Animation2 step that sets a view transform from the fraction f, with the float fields used
 * differently by each kind. Kind 0 slides a CropImageView's crop view from startX, startY toward
 * the origin and scales it. Kind 1 moves and uniformly scales a PandaVideoWidget's video view. Any
 * other kind zooms a ZoomContainer's zoomView. update returns false in every branch.
 */
package app.media;

import android.view.View;

import animation.Animation2;

import com.eclipsesource.v8.a_2;

public final class ViewTransformAnimation extends Animation2 {
    public final int kind;
    public final EffectLayout owner;
    public final float startX;
    public final float startY;
    public final float fromScaleX;
    public final float toScaleX;
    public final float fromScaleY;
    public final float toScaleY;

    public ViewTransformAnimation(EffectLayout owner, float startX, float startY, float fromScaleX, float toScaleX, float fromScaleY, float toScaleY, int i) {
        this.kind = i;
        this.owner = owner;
        this.startX = startX;
        this.startY = startY;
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
                if (cropImageView.cropView != null) {
                    float x = this.startX;
                    // x runs from startX at f 0 to 0 at f 1; for example, startX 40 and f 0.5 give
                    // 20.
                    cropImageView.cropView.setX((0.0f - x) * f + x);
                    View view = cropImageView.cropView;
                    float y = this.startY;
                    view.setY((0.0f - y) * f + y);
                    float targetScaleX = this.fromScaleX;
                    // An infinite value leaves this axis unchanged; otherwise the scale runs from
                    // toScaleX at f 0 to fromScaleX at f 1.
                    if (targetScaleX != Float.POSITIVE_INFINITY && targetScaleX != Float.NEGATIVE_INFINITY) {
                        float initialScaleX = this.toScaleX;
                        cropImageView.cropView.setScaleX((targetScaleX - initialScaleX) * f + initialScaleX);
                    }
                    float targetScaleY = this.fromScaleY;
                    // The Y axis follows the same rule, running from toScaleY to fromScaleY.
                    if (targetScaleY != Float.POSITIVE_INFINITY && targetScaleY != Float.NEGATIVE_INFINITY) {
                        float initialScaleY = this.toScaleY;
                        cropImageView.cropView.setScaleY((targetScaleY - initialScaleY) * f + initialScaleY);
                    }
                }
                return false;
            case 1:
                PandaVideoWidget videoWidget = (PandaVideoWidget) this.owner;
                if (videoWidget.videoView != null) {
                    // In this branch the fields pair up differently: x runs from startX to startY,
                    // y from fromScaleX to toScaleX, and scale from fromScaleY to toScaleY.
                    videoWidget.videoView.setX((this.startY - this.startX) * f + this.startX);
                    View view2 = videoWidget.videoView;
                    view2.setY((this.toScaleX - this.fromScaleX) * f + this.fromScaleX);
                    // One factor is applied to both axes, so the video keeps its aspect ratio.
                    float videoScale = (this.toScaleY - this.fromScaleY) * f + this.fromScaleY;
                    videoWidget.videoView.setScaleX(videoScale);
                    videoWidget.videoView.setScaleY(videoScale);
                }
                return false;
            default:
                // The zoom comes from the startX/startY pair and the focus point from the two
                // scale pairs, each passed to a_2.d with f.
                float zoom = a_2.d(this.startY, this.startX, f, this.startX);
                float focusX = a_2.d(this.toScaleX, this.fromScaleX, f, this.fromScaleX);
                // Both focus values are divided by the zoom before zoomTo; for example, a focus of
                // 300 at zoom 2 is passed as 150.
                float focusY = a_2.d(this.toScaleY, this.fromScaleY, f, this.fromScaleY);
                ((ZoomContainer) this.owner).zoomView.zoomTo(zoom, focusX / zoom, focusY / zoom);
                return false;
        }
    }
}
