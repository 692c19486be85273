/*
 * Holds a node's parent and global offsets, its scales and its bounds, and exposes them as map
 * entries: the type plus four PointMap entries computed once in the constructor.
 */
package app.media;

import android.graphics.Rect;

import java.util.HashMap;

public final class RelativePositionMap extends HashMap {
    public final float offsetX;
    public final Number scale;
    public final float offsetY;
    public final Rect bounds;
    public final float globalOffsetX;
    public final float globalOffsetY;
    public final Number globalScaleX;
    public final Number globalScaleY;

    public RelativePositionMap(String type, float parentX, Number scale,
                               float parentY, Rect bounds,
                               float globalX, float globalY,
                               Number globalScaleX, Number globalScaleY) {
        super();
        this.offsetX = parentX;
        this.scale = scale;
        this.offsetY = parentY;
        this.bounds = bounds;
        this.globalOffsetX = globalX;
        this.globalOffsetY = globalY;
        this.globalScaleX = globalScaleX;
        this.globalScaleY = globalScaleY;

        // Each PointMap reads these fields while it is being constructed, so they are assigned
        // first; the resulting x and y numbers are fixed at that moment.
        this.put("type", type);
        this.put("parentOffset", new PointMap(this, 0));
        this.put("parentRatio", new PointMap(this, 1));
        this.put("globalOffset", new PointMap(this, 2));
        this.put("globalRatio", new PointMap(this, 3));
    }
}
