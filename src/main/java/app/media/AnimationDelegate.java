/*
 * Adapts a MapOverlay to the Animation2 type by forwarding each update call, and its result, to
 * the overlay.
 */
package app.media;

import animation.Animation2;
import animation.MapOverlay;

public final class AnimationDelegate extends Animation2 {
    public final MapOverlay delegate;

    public AnimationDelegate(MapOverlay MapOverlay2) {
        this.delegate = MapOverlay2;
    }

    @Override
    public final boolean update(float f) {
        return this.delegate.update(f);
    }
}
