/*
 * Builds one point entry for RelativePositionMap: a map with type Point and a value map of x and
 * y, both computed from the owner's fields. The mode chooses which offset pair is used and what it
 * is divided by.
 */
package app.media;

import java.util.AbstractMap;
import java.util.HashMap;

public final class PointMap extends HashMap {
    public final RelativePositionMap owner;

    public PointMap(RelativePositionMap owner, int mode) {
    super();
    this.owner = owner;

    // Mode 0 and any unmatched value use the default branch, which divides the parent offset by
    // the scale: offsetX 30 with scale 2 gives x 15. Mode 1 divides by the bounds width and
    // height, so offsetX 50 over width 200 gives 0.25; float division by a zero size yields
    // infinity or NaN, not an exception.
    switch (mode) {
        default -> {
            this.put("type", "Point");
            AbstractMap coords = new ScaleParams();
            coords.put("x", owner.offsetX / owner.scale.floatValue());
            coords.put("y", owner.offsetY / owner.scale.floatValue());
            this.put("value", coords);
        }
        case 1 -> {
            this.put("type", "Point");
            AbstractMap coords = new ScaleParams();
            coords.put("x", owner.offsetX / owner.bounds.width());
            coords.put("y", owner.offsetY / owner.bounds.height());
            this.put("value", coords);
        }
        case 2 -> {
            this.put("type", "Point");
            AbstractMap coords = new ScaleParams();
            float scaleVal = owner.scale.floatValue();
            // Modes 2 and 3 both use the global offsets, divided by the single scale here and by
            // the separate per-axis global scales in mode 3.
            coords.put("x", owner.globalOffsetX / scaleVal);
            coords.put("y", owner.globalOffsetY / scaleVal);
            this.put("value", coords);
        }
        case 3 -> {
            this.put("type", "Point");
            AbstractMap coords = new ScaleParams();
            coords.put("x", owner.globalOffsetX / owner.globalScaleX.floatValue());
            coords.put("y", owner.globalOffsetY / owner.globalScaleY.floatValue());
            this.put("value", coords);
        }
        }
    }
}
