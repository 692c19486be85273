// Stand-in for the map SDK copy's MapController (app.maprender.ZoomController, outside code).
package app.maprender;

import app.mapview.MapView;

public class ZoomController {
    public final MapView target;
    public boolean animating;
    /** A centre to apply once the view is laid out. */
    public c5.b_2 f;

    public ZoomController(MapView target) {
        this.target = target;
    }

    public void stopAnimation() {
        animating = false;
    }

    public void scrollBy(int x, int y, boolean animated) {
        target.c(target.centerX + x, target.centerY + y);
    }
}
