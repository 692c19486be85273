/*
 * Animation step that scrolls a SnapScrollView's inner vertical and/or horizontal scroll views by
 * linear interpolation between fixed start and end offsets. delta acts as the progress fraction:
 * with startY 0, endY 400 and delta 0.25, the vertical scroll position becomes 100.
 */
package app.media;

import animation.Animation2;

public final class ScrollAnimation extends Animation2 {
    public final SnapScrollView target;
    public final boolean scrollVertical;
    public final int startY;
    public final int endY;
    public final boolean scrollHorizontal;
    public final int startX;
    public final int endX;

    public ScrollAnimation(SnapScrollView view, boolean scrollVertical, int startY, int endY, boolean scrollHorizontal, int startX, int endX) {
        this.target = view;
        this.scrollVertical = scrollVertical;
        this.startY = startY;
        this.endY = endY;
        this.scrollHorizontal = scrollHorizontal;
        this.startX = startX;
        this.endX = endX;
    }

    @Override
    public final boolean update(float delta) {
        if (this.scrollVertical) {
            // The interpolated offset is truncated to int, so positions between pixels round
            // toward zero.
            target.verticalScrollView.setScrollY((int) ((this.endY - this.startY) * delta + this.startY));
        }
        if (this.scrollHorizontal) {
            target.horizontalScrollView.setScrollX((int) (delta * (this.endX - this.startX) + this.startX));
        }
        // Returns false for every delta.
        return false;
    }
}
